// Stand-in for the WDK class com.documentum.web.form.control.databound.DataSortLinkTag: the tag of a column's sort link.
package com.documentum.web.form.control.databound;

import com.documentum.web.form.ControlTag;

public class DataSortLinkTag extends ControlTag
{
}
