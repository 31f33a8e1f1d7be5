/*
 * When the friend adapter reports that the list is near its end, asks MyToFriendFragment for the
 * next "pull_up" page, unless it is already loading.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.FriendListAdapter;

class MyToFriendLoadMoreListener implements FriendListAdapter.FriendListNearEndListener {

    final MyToFriendFragment fragment;

    MyToFriendLoadMoreListener(MyToFriendFragment fragment) {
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
