/*
 * On pull-down, clears isEnd and resets the cursor to "0", so the mine fragment reloads its topics
 * from the first page in "pull_down" mode. Pull-up is left empty.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class MineRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The reload is skipped while a request is still in flight.
        if (fragment.loading) {
            return;
        }
        fragment.isEnd = false;
        fragment.nextCursor = "0";
        fragment.loadData("pull_down");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
