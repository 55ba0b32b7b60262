// Stand-in for the WDK class com.documentum.web.form.control.Text: a text input.
package com.documentum.web.form.control;

public class Text extends StringInputControl
{
}
