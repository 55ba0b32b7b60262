// Stand-in for the WDK class com.documentum.web.form.control.TreeNode: a node of a tree; a node made with a parent
// becomes one of its children.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TreeNode extends Control
{
    private final Tree m_tree;
    private final String m_id;
    private final String m_icon;
    private final String m_label;
    private final TreeNode m_parent;
    private final List<TreeNode> m_children = new ArrayList<TreeNode>();
    private int m_nodeState;

    public TreeNode(Tree tree, String id, String icon, String label, TreeNode parent)
    {
        m_tree = tree;
        m_id = id;
        m_icon = icon;
        m_label = label;
        m_parent = parent;
        if (parent != null)
            parent.m_children.add(this);
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    public String getIcon()
    {
        return m_icon;
    }

    public String getLabel()
    {
        return m_label;
    }

    public TreeNode getParent()
    {
        return m_parent;
    }

    public Tree getTree()
    {
        return m_tree;
    }

    public Iterator<TreeNode> getChildren()
    {
        return m_children.iterator();
    }

    public void setNodeState(int state)
    {
        m_nodeState = state;
    }

    /** Orders the children by label. */
    public void sortData()
    {
        m_children.sort(Comparator.comparing(TreeNode::getLabel, String.CASE_INSENSITIVE_ORDER));
    }

    /** Loads the children; a plain node has none to load. */
    public void getData()
    {
    }

    public boolean mayHaveChildren()
    {
        return !m_children.isEmpty();
    }
}
