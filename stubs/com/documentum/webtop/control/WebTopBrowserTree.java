// Stand-in for the Webtop class com.documentum.webtop.control.WebTopBrowserTree: the browser tree of Webtop.
package com.documentum.webtop.control;

import com.documentum.web.form.control.Tree;

public class WebTopBrowserTree extends Tree
{
}
