// Stand-in for the WDK class com.documentum.web.form.control.Button: a button.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Button extends Control
{
}
