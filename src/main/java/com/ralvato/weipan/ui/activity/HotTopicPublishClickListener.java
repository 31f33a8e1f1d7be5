/*
 * Publish button handler for the hot topic screen. With no stored user id (an empty string by
 * default), it opens registration. Otherwise it opens the publish screen with the topic's id and
 * subject as the hot_id and title extras.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.util.tools.SharedPrefs;

class HotTopicPublishClickListener implements View.OnClickListener{

    final HotTopicActivity activity;

    HotTopicPublishClickListener(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(SharedPrefs.getString(activity, "user_id", ""))) {
            activity.startActivity(new Intent(activity, RegistActivity.class));
        } else {
            Intent intent = new Intent(activity, PublishActivity.class);
            intent.putExtra("hot_id", activity.hotId);
            intent.putExtra("title", activity.subject);
            activity.startActivity(intent);
        }
    }
}
