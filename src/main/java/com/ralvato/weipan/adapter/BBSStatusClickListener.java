/*
 * Opens OtherDetailActivity for the post's author, passing uid as fid and user_name. Unlike the
 * avatar handler, it has no fast-click check and no sign-in check, and it takes its Context from
 * the tapped view.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;

class BBSStatusClickListener implements View.OnClickListener {
    final BBSAdapter.BBSHolder holder;
    final BBS bbs;

    BBSStatusClickListener(BBSAdapter.BBSHolder holder, BBS bbs) {
        this.holder = holder;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), OtherDetailActivity.class);
        intent.putExtra("fid", bbs.uid);
        intent.putExtra("user_name", bbs.user_name);
        v.getContext().startActivity(intent);
    }
}
