/*
 * Pushes follow-state updates from ForumListenerManager into BBSDetailActivity. A BBS that matches
 * the shown post by uid has only its follow flag copied, and the topic is then rebound; a null BBS
 * or another uid is ignored.
 */
package com.ralvato.weipan.ui.activity;

import android.text.TextUtils;

import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.manager.ForumListenerManager;

class BBSFollowCallback implements ForumListenerManager.BbsListener {

    final BBSDetailActivity activity;

    BBSFollowCallback(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBbsLoaded(BBS bbs) {
        if (bbs != null && TextUtils.equals(activity.bbs.uid, bbs.uid)) {
            activity.bbs.follow = bbs.follow;
            activity.bindTopic(activity.bbs);
        }
    }
}
