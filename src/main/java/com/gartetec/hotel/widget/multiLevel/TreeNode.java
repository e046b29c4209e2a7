/*
 * Mutable tree node linking a label and data of any type to its parent and ordered children;
 * HotelMultiLevelView walks parents for depth and adapter keys.
 */
package com.gartetec.hotel.widget.multiLevel;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * 树节点
 */
public class TreeNode {

    @NonNull
    private ArrayList<TreeNode> children      = new ArrayList<>();
    public  String              label;
    public  Object              data;
    public  int                 selectedIndex = 0;
    public  int                 index;

    private TreeNode parent;

    public TreeNode getParent() {
        return parent;
    }

    /**
     * 往children列表中添加子节点
     */
    public void addChild(@NonNull TreeNode child) {
        child.setParent(this);
        // index is the child's position when added and goes into adapter keys; after clearChildren
        // the numbering restarts at 0.
        child.index = children.size();
        children.add(child);
    }

    @NonNull
    public ArrayList<TreeNode> getChildren() {
        return children;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    /**
     * 清空children
     */
    public void clearChildren() {
        children.clear();
    }
}
