// Stand-in for the WDK class com.documentum.webcomponent.library.messages.MessageService: messages to the user; the
// host prints them with the NLS text.
package com.documentum.webcomponent.library.messages;

import com.documentum.nls.NlsResourceBundle;
import com.documentum.web.common.LocaleService;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;

import java.text.MessageFormat;

public class MessageService
{
    public static void addMessage(Form form, String key)
    {
        add(key, form.getString(key), null);
    }

    public static void addMessage(Component component, String key, Object[] args)
    {
        add(key, component.getString(key), args);
    }

    public static void addMessage(NlsResourceBundle bundle, String key, Component component, Object[] args)
    {
        add(key, bundle.stringExists(key, LocaleService.getLocale()) ? bundle.getString(key, LocaleService.getLocale()) : key, args);
    }

    private static void add(String key, String text, Object[] args)
    {
        Form.hostOutput().add("message " + key + ": " + (args == null ? text : MessageFormat.format(text, args)));
    }
}
