// Stand-in for the WDK class com.documentum.web.form.control.OptionTag: the tag of a list option.
package com.documentum.web.form.control;

import com.documentum.web.form.ControlTag;

public class OptionTag extends ControlTag
{
}
