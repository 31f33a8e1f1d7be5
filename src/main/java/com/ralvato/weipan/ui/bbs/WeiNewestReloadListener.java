package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.manager.ForumListenerManager;

class WeiNewestReloadListener implements ForumListenerManager.DismissListener {
    final WeiNewestFragment fragment;

    WeiNewestReloadListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // noMore is left as is, so after the last page was reached, loadData's guard skips this
        // reload.
        fragment.lastTopicId = "0";
        fragment.loadData("pull_down");
    }
}
