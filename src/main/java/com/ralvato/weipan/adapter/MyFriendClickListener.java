/*
 * Opens MyFriendActivity from the HeadImageAdapter's context on any tap, ignoring which view was
 * tapped.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.ui.activity.MyFriendActivity;

class MyFriendClickListener implements View.OnClickListener {
    final HeadImageAdapter adapter;

    MyFriendClickListener(HeadImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
public void onClick(View view) {
    adapter.context.startActivity(new Intent(adapter.context, MyFriendActivity.class));
}
}
