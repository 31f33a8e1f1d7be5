/*
 * Callback for MyFriendActivity's friend-count request; on success it rewrites both tab titles in
 * place.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.entity.GetFriends;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Puts the counts into the tab titles: total1 whom I follow, total2 my fans.
 */
class FriendCountCallback extends ResponseCallback<GetFriends> {

    final MyFriendActivity activity;

    FriendCountCallback(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, GetFriends result) {
        // E.g. total1 3 and total2 12 give the titles "关注(3)" and "粉丝(12)".
        activity.myFriendTab.setText("关注(" + result.total1 + ")");
        activity.friendMyTab.setText("粉丝(" + result.total2 + ")");
    }

    @Override
    public void onError(Context context, String msg) {
        // The titles keep the last counts.
    }
}
