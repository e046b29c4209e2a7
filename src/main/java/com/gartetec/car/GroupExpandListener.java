package com.gartetec.car;

import android.widget.ExpandableListView;

/**
 * Keeps one car type open at a time; once the user opens one, the preselected type is no longer
 * expanded on reload.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final CarEstimateListActivity activity;

    GroupExpandListener(CarEstimateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.mIsFirstLoad = false;
        int count = activity.mEstimateAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition && activity.mEstimateList.isGroupExpanded(i)) {
                activity.mEstimateList.collapseGroup(i);
            }
        }
    }
}
