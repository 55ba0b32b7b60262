// Stand-in for the WDK class com.documentum.web.form.control.Tabbar: a bar of tabs.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.util.Iterator;

public class Tabbar extends Control
{
    /** The tabs (the contained controls). */
    public Iterator<Control> getTabs()
    {
        return getContainedControls();
    }
}
