/*
 * Asks OtherDetailActivity for the next page in "pull_up" mode when its BbsListAdapter reports
 * that the list is near its end, unless a load is already running.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.BbsListAdapter;

class OtherDetailLoadMoreListener implements BbsListAdapter.ListEndListener {
    final OtherDetailActivity activity;

    OtherDetailLoadMoreListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNearEnd(Integer position) {
        if(!activity.loading) {
            activity.loadData("pull_up");
        }
    }
}
