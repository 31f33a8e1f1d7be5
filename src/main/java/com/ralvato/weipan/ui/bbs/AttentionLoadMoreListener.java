/*
 * When the list adapter reports that the end is near, asks the attention fragment for the next
 * page in "pull_up" mode, unless a load is already running.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.BbsListAdapter;

class AttentionLoadMoreListener implements BbsListAdapter.ListEndListener {

    final AttentionFragment fragment;

    AttentionLoadMoreListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEnd(Integer position) {
        if (fragment.loading) {
            return;
        }
        fragment.loadData("pull_up");
    }

}
