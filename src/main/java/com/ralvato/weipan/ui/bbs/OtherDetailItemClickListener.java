/*
 * Opens BBSDetailActivity for the tapped post in OtherDetailActivity's list, passing the BBS under
 * "bbs_item". Taps inside ClickUtil's fast-click window and null items open nothing.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

class OtherDetailItemClickListener implements AdapterView.OnItemClickListener {
    final OtherDetailActivity activity;

    OtherDetailItemClickListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBS item = (BBS) parent.getItemAtPosition(position);
        // isFastClick runs before the null check, so every tap counts toward its window, even one
        // on a null item.
        if (!ClickUtil.isFastClick() && item != null) {
            Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
            intent.putExtra("bbs_item", item);

            activity.startActivity(intent);
        }
    }
}
