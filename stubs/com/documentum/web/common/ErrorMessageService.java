// Stand-in for the WDK class com.documentum.web.common.ErrorMessageService: non-fatal errors shown on a form; the
// host prints them with the NLS text.
package com.documentum.web.common;

import com.documentum.nls.NlsResourceBundle;
import com.documentum.web.form.Form;
import com.documentum.web.formext.component.Component;

import java.text.MessageFormat;

public class ErrorMessageService
{
    private static final ErrorMessageService SERVICE = new ErrorMessageService();

    public static ErrorMessageService getService()
    {
        return SERVICE;
    }

    public void setNonFatalError(Form form, String key, Throwable e)
    {
        add(key, form.getString(key), e);
    }

    public void setNonFatalError(Component component, String key, Object[] args, Throwable e)
    {
        add(key, format(component.getString(key), args), e);
    }

    public void setNonFatalError(NlsResourceBundle bundle, String key, Component component, Object[] args, Throwable e)
    {
        String text = bundle.stringExists(key, LocaleService.getLocale()) ? bundle.getString(key, LocaleService.getLocale()) : key;
        add(key, format(text, args), e);
    }

    private static String format(String text, Object[] args)
    {
        return args == null ? text : MessageFormat.format(text, args);
    }

    private static void add(String key, String text, Throwable e)
    {
        Form.hostOutput().add("error " + key + ": " + text + (e == null ? "" : " (" + e.getMessage() + ")"));
    }
}
