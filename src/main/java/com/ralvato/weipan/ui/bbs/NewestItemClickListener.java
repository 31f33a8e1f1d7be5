/*
 * Opens the post detail screen for a tapped row of the newest list, passing the whole BBS object
 * as the "bbs_item" extra and launching through the fragment.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

class NewestItemClickListener implements AdapterView.OnItemClickListener {

    final NewestFragment fragment;

    NewestItemClickListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps that ClickUtil flags as too quick are dropped, so a post is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        BBS bbsItem = (BBS) adapterView.getItemAtPosition(i);
        // The adapter must supply BBS items for this cast, and a null item opens nothing.
        if (bbsItem != null) {
            // 跳转到帖子（话题）详情
            Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
            // 把整个BBS作为一个数据对象传递过去
            intent.putExtra("bbs_item", bbsItem);
            fragment.startActivity(intent);
        }
    }

}
