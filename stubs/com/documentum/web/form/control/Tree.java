// Stand-in for the WDK class com.documentum.web.form.control.Tree: a tree of nodes, with its icons per depth.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

public class Tree extends Control
{
    /** The icon of a node at a depth for a kind of object: the kind's own icon name. */
    public String getIconForDepth(int depth, String kind)
    {
        return "icons/type/t_" + kind + "_16.gif";
    }
}
