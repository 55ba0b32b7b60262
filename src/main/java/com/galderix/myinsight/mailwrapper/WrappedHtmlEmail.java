/*
 * Builds and sends an HTML email through Commons Email by forwarding each call to one HtmlEmail
 * instance. The host name, sender, recipients, subject, body and any attachments accumulate on
 * that instance and are then used by send. Attachments come in as IWrappedDataSource and are
 * unwrapped to activation DataSources.
 */
package com.galderix.myinsight.mailwrapper;

import com.galderix.myinsight.activationwrapper.IWrappedDataSource;

import org.apache.commons.mail2.core.EmailException;
import org.apache.commons.mail2.javax.HtmlEmail;

public final class WrappedHtmlEmail {
    private final HtmlEmail htmlEmail;

    public WrappedHtmlEmail() {
        htmlEmail = new HtmlEmail();
    }

    /**
     * The unwrapped DataSource is attached under the given file name and description.
     */
    public void attach(IWrappedDataSource dataSource, String name, String description) throws EmailException {
        this.htmlEmail.attach(dataSource.getDataSource(), name, description);
    }

    public void addTo(String... emails) throws EmailException {
        this.htmlEmail.addTo(emails);
    }

    /**
     * Uses every value set so far on this instance, so the setters and attach must be called
     * first.
     */
    public void send() throws EmailException {
        this.htmlEmail.send();
    }

    public void setFrom(String email) throws EmailException {
        this.htmlEmail.setFrom(email);
    }

    public void setHtmlMsg(String message) throws EmailException {
        this.htmlEmail.setHtmlMsg(message);
    }

    public void setHostName(String hostname) {
        this.htmlEmail.setHostName(hostname);
    }

    public void setSubject(String subject) {
        this.htmlEmail.setSubject(subject);
    }
}
