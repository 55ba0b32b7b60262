// Stand-in for the WDK class com.documentum.web.formext.control.docbase.DocbaseAttributeList: the attribute rows of an object.
package com.documentum.web.formext.control.docbase;

import com.documentum.web.form.Control;

public class DocbaseAttributeList extends Control
{
}
