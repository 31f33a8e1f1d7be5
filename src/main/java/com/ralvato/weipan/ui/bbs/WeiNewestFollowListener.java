/*
 * Receives follow-state changes from ForumListenerManager. Each adapter entry of WeiNewestFragment
 * whose topic_id matches gets the new follow value, and the list redraws once per match. A null
 * item list is skipped.
 */
package com.ralvato.weipan.ui.bbs;

import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.manager.ForumListenerManager;

import java.util.List;

class WeiNewestFollowListener implements ForumListenerManager.InputListener {
    final WeiNewestFragment fragment;

    WeiNewestFollowListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(String topicId, String follow) {
        List<BBS> bbses = fragment.adapter.getItems();
        if(bbses != null) {
            for (BBS bbs : bbses) {
                if(bbs.topic_id.equals(topicId)) {
                    bbs.follow = follow;
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
