/*
 * When the recommend adapter reports a change, reloads the list from the start in "pull_down"
 * mode, with nextCursor cleared to null and isEnd reset.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.adapter.RecommendAdapter;

class MyToFriendReloadListener implements RecommendAdapter.RecommendChangeListener {
    final MyToFriendFragment fragment;

    MyToFriendReloadListener(MyToFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendChanged() {
        fragment.nextCursor = null;
        fragment.isEnd = false;
        fragment.loadData("pull_down");
    }

}
