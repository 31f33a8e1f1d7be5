/*
 * When the topic adapter signals that the list end is near, asks the mine fragment for the next
 * page in "pull_up" mode, unless a load is in progress.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.BbsListAdapter;

class MineLoadMoreListener implements BbsListAdapter.ListEndListener {

    final MineFragment fragment;

    MineLoadMoreListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEnd(Integer position) {
        // 避免重复触发
        if (fragment.loading) {
            return;
        }
        fragment.loadData("pull_up");
    }

}
