package com.gartetec.androidcommon.ui;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView adapter with one group a data item; subclasses give the children and
 * make the views.
 */
public abstract class BaseExpandableAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<T> data;

    public BaseExpandableAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Replaces the groups; with notify the list is redrawn at once. */
    public void setData(List<T> data, boolean notify) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
