/*
 * Asks NewestFragment for the next page in "pull_up" mode when its BbsListAdapter reports that the
 * list is near its end, unless a load is already running.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.BbsListAdapter;

class NewestLoadMoreListener implements BbsListAdapter.ListEndListener {
    final NewestFragment fragment;

    NewestLoadMoreListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEnd(Integer position) {
        if(!fragment.loading) {
            fragment.loadData("pull_up");
        }
    }
}
