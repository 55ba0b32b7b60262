// Stand-in for the WDK class com.documentum.web.form.control.DropDownList: a drop-down list.
package com.documentum.web.form.control;

public class DropDownList extends ListBox
{
}
