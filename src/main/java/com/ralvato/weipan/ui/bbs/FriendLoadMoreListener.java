/*
 * When the friend adapter reports that the list is near its end, loads the next page of friends in
 * "pull_up" mode, skipping the call while a load is running.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.FriendListAdapter;

class FriendLoadMoreListener implements FriendListAdapter.FriendListNearEndListener {

    final FriendToMyFragment fragment;

    FriendLoadMoreListener(FriendToMyFragment fragment) {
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
