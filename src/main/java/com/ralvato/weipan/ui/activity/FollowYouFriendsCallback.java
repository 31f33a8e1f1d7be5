/*
 * Handles the friends request for FollowYouActivity. On success with a non-null result, it puts
 * total3 in the title bar's action text and gives the user list to the follow adapter. Errors and
 * the start event are ignored, so a failed request leaves the screen unchanged.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.entity.GetFriends;
import com.ralvato.weipan.web.ResponseCallback;

class FollowYouFriendsCallback extends ResponseCallback<GetFriends> {

    final FollowYouActivity activity;

    FollowYouFriendsCallback(FollowYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context mContext, GetFriends friends) {
        if (friends != null) {
            activity.titleBar2.setActionText(friends.total3);
            activity.followAdapter.setItems(friends.userList);
        }
    }

    @Override
    public void onError(Context mContext, String msg) {

    }

    @Override
    public void onStart(Context mContext) {

    }
}
