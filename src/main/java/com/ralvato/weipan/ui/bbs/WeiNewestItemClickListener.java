/*
 * Opens BBSDetailActivity for the tapped post in WeiNewestFragment's list, passing the BBS under
 * "bbs_item". Fast repeat taps are dropped before the item is looked up, and a null item opens
 * nothing.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

class WeiNewestItemClickListener implements AdapterView.OnItemClickListener {
    final WeiNewestFragment fragment;

    WeiNewestItemClickListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtil.isFastClick()) {
            // parent's getItemAtPosition counts the header row, and a header added without data
            // gives null, so a tap on the header is skipped below.
            BBS item = (BBS) parent.getItemAtPosition(position);
            if (item != null) {
                Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
                intent.putExtra("bbs_item", item);

                fragment.startActivity(intent);
            }
        }
    }
}
