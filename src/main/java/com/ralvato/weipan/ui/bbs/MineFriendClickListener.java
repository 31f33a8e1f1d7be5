/*
 * Opens the MyFriendActivity screen on click, starting it through the fragment's context field
 * rather than the fragment itself. It has no fast-click guard.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.ui.activity.MyFriendActivity;

class MineFriendClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineFriendClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, MyFriendActivity.class);
        fragment.context.startActivity(intent);
    }
}
