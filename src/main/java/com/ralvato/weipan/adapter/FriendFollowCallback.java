/*
 * Reply handler for FriendFollowClickListener: it calls the forum refresh listener if one is
 * registered, applies the server message to the row icon and the UserList model, then broadcasts a
 * friend-count refresh.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the row after a follow or unfollow, based on the server message.
 */
class FriendFollowCallback extends ResponseCallback<JSONObject> {
    /**
     * Source of the holder whose icon changes and of the user model whose follow flag is kept in
     * step.
     */
    final FriendFollowClickListener followClick;

    FriendFollowCallback(FriendFollowClickListener followClick) {
        this.followClick = followClick;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, JSONObject resultStr) {
        try {
            // The forum is refreshed before the message is parsed, so it refreshes even if "msg"
            // is missing.
            if (ForumListenerManager.getInstance().getRefreshListener() != null) {
                ForumListenerManager.getInstance().getRefreshListener().onRefresh();
            }
            // A missing "msg" throws here and skips both the icon update and the broadcast.
            String result = resultStr.getString("msg");
            // Only these two exact messages change the icon and follow. Any other message leaves
            // the row as it was.
            if (result.equals("取消关注成功")) {
                followClick.holder.followIcon.setImageResource(R.drawable.add_recommend);
                followClick.user.follow = "0";
            } else if (result.equals("关注成功")) {
                followClick.holder.followIcon.setImageResource(R.drawable.already_recommend);
                followClick.user.follow = "1";
            }
            // MyFriendActivity counts again.
            LocalBroadcastHelper.sendLocalBroadcast(context, LocalBroadcastHelper.ACTION_REFRESH_FRIENDCOUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, String error) {
        // Shows the server error text as is.
        ToastUtils.show(error);
    }
}
