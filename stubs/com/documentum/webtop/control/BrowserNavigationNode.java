// Stand-in for the Webtop class com.documentum.webtop.control.BrowserNavigationNode: a node of the browser tree
// that belongs to a docbase and may have children.
package com.documentum.webtop.control;

import com.documentum.web.form.control.TreeNode;

public class BrowserNavigationNode extends TreeNode
{
    protected boolean m_bMayHaveChildren = true;

    private final String m_docbase;

    public BrowserNavigationNode(WebTopBrowserTree tree, String id, String icon, String label, String docbase, TreeNode parent)
    {
        super(tree, id, icon, label, parent);
        m_docbase = docbase;
    }

    public String getDocbaseName()
    {
        return m_docbase;
    }

    public void setMayHaveChildren(boolean mayHaveChildren)
    {
        m_bMayHaveChildren = mayHaveChildren;
    }

    @Override
    public boolean mayHaveChildren()
    {
        return m_bMayHaveChildren;
    }
}
