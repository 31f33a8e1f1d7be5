/*
 * Opens BBSDetailActivity for a tapped post, dropping taps that ClickUtil flags as too quick.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

class BbsItemClickListener implements View.OnClickListener{
    final BbsListAdapter.BbsHolder holder;
    final BBS bbs;

    BbsItemClickListener(BbsListAdapter.BbsHolder holder, BBS bbs) {
        this.holder = holder;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        // 详情页
        if (bbs != null) {
            Intent intent = new Intent(v.getContext(),
                    BBSDetailActivity.class);
            // The whole BBS object is put in a Bundle under "bbs_item" with putSerializable, so
            // the detail screen gets the post without fetching it; BBS must therefore be
            // Serializable.
            Bundle b = new Bundle();
            b.putSerializable("bbs_item", bbs);
            intent.putExtras(b);
            v.getContext().startActivity(intent);
        }
    }
}
