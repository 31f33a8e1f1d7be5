/*
 * Collapses the previously expanded group whenever another group expands, then records the new
 * one. For example, with expandedGroup 2, expanding 5 collapses 2 and records 5; a negative value
 * means no group is recorded.
 */
package com.ralvato.weipan.ui.activity;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final NetAssetActivity activity;

    ExclusiveGroupExpandListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (activity.expandedGroup >= 0 && groupPosition != activity.expandedGroup) {
            activity.expandableList.collapseGroup(activity.expandedGroup);
        }

        activity.expandedGroup = groupPosition;
    }
}
