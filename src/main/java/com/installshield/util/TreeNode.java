package com.installshield.util;

/**
 * A node of a tree of beans. Its icon resources (treeNode16.gif, treeNode32.gif)
 * are the default icons of beans that have none of their own.
 */
public class TreeNode {
}
