package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.manager.ForumListenerManager;

class WeiNewestReloadListener implements ForumListenerManager.DismissListener {
    final WeiNewestFragment fragment;

    WeiNewestReloadListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // noMore is cleared too, so the reload also runs after the last page was reached.
        fragment.noMore = false;
        fragment.lastTopicId = "0";
        fragment.loadData("pull_down");
    }
}
