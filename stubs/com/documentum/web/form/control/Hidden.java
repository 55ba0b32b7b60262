// Stand-in for the WDK class com.documentum.web.form.control.Hidden: a hidden value.
package com.documentum.web.form.control;

public class Hidden extends StringInputControl
{
}
