// Stand-in for the WDK class com.documentum.web.form.control.Panel: a group of controls shown or hidden together.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Panel extends Control
{
}
