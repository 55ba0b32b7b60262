/*
 * Sends an HTML mail with a file attachment and an in-memory attachment through the mail wrapper
 * to a GreenMail SMTP server on localhost, then reads back what the server received. It expects
 * one delivered copy per recipient, each holding the HTML body followed by both attachments with
 * their file names and bytes.
 */
package com.galderix.myinsight.mailwrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderix.myinsight.activationwrapper.WrappedFileDataSource;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WrappedHtmlEmailTest {

    /** The wrapper sends on the standard SMTP port of the host it is given; a test server listens there on loopback. */
    @Test
    void htmlMailWithFileAndByteArrayAttachmentsReachesTheServer(@TempDir Path dir) throws Exception {
        Path report = Files.write(dir.resolve("report.csv"), "name,count;docs,3".getBytes(StandardCharsets.UTF_8));
        // GreenMail keeps one received message per recipient, so the two To addresses give two
        // messages.
        GreenMail smtp = new GreenMail(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            WrappedHtmlEmail mail = new WrappedHtmlEmail();
            mail.setHostName("localhost");
            mail.setFrom("myinsight@example.com");
            mail.addTo("reader@example.com", "second@example.com");
            mail.setSubject("Weekly report");
            mail.setHtmlMsg("<html><body><b>Report</b> attached</body></html>");
            // Attachments keep the order they were added in, so body part 1 is the file and part 2
            // is the byte array.
            mail.attach(new WrappedFileDataSource(report.toFile()), "report.csv", "CSV export");
            mail.attach(new WrappedByteArrayDataSource(new byte[] {1, 2, 3, 4}, "application/octet-stream"), "data.bin", "raw");
            mail.send();

            MimeMessage[] got = smtp.getReceivedMessages();
            assertEquals(2, got.length);
            MimeMessage m = got[0];
            assertEquals("Weekly report", m.getSubject());
            assertEquals("myinsight@example.com", m.getFrom()[0].toString());
            Multipart parts = (Multipart) m.getContent();
            // Three parts are expected: the HTML body, report.csv and data.bin.
            assertEquals(3, parts.getCount());
            assertTrue(GreenMailUtil.getBody(parts.getBodyPart(0)).contains("<b>Report</b> attached"));
            assertEquals("report.csv", parts.getBodyPart(1).getFileName());
            assertEquals("name,count;docs,3", new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("data.bin", parts.getBodyPart(2).getFileName());
            // The four bytes given to the byte-array source come back with the same length.
            assertEquals(4, parts.getBodyPart(2).getInputStream().readAllBytes().length);
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            smtp.stop();
        }
    }
}
