/*
 * Opens the post detail screen for a tapped row of the attention list. It passes the whole BBS
 * object as the "bbs_item" extra and starts the activity through the fragment.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

class AttentionItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AttentionFragment fragment;

    AttentionItemClickListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap that ClickUtil flags as too quick is dropped, so one post is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        BBS bbsItem = (BBS) adapterView.getItemAtPosition(i);
        // The cast assumes the adapter holds BBS items, and a null item starts nothing.
        if (bbsItem != null) {
            // 跳转到帖子（话题）详情
            Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
            // 把整个BBS作为一个数据对象传递过去
            intent.putExtra("bbs_item", bbsItem);
            fragment.startActivity(intent);
        }
    }

}
