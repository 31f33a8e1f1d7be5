/*
 * Handles the reply that lists the member's coupon counts. Each entry's COUPONID selects which of
 * the fragment's three count fields receives its NUM. The button state is then set for the 200
 * tier. The tier listeners later copy these count fields into juanMax, so they use whatever values
 * this callback stored last. An error shows a toast, and onStart does nothing.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.JuanNumberEntity;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class JuanListCallback extends ResponseCallback<List<JuanNumberEntity>> {
    final BuyWithJuanFragment fragment;

    JuanListCallback(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onError(Context context, String message) {
        ToastUtils.showError(message);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<JuanNumberEntity> list) {
        int index;
        // Ids other than 1, 2 and 3 are skipped. A repeated id overwrites the earlier value, so
        // the last entry wins. An empty list leaves all three counts as they were.
        for(index = 0; index < list.size(); ++index) {
            switch (list.get(index).COUPONID) {
                case 1: {
                    this.fragment.juan8Count = list.get(index).NUM;
                    break;
                }
                case 2: {
                    this.fragment.juan80Count = list.get(index).NUM;
                    break;
                }
                case 3: {
                    this.fragment.juan200Count = list.get(index).NUM;
                    break;
                }
            }
        }

        // The screen opens on the 200 tier, so juan200Count (id 3) sets juanMax here.
        this.fragment.juanMax = this.fragment.juan200Count;
        this.fragment.juanNumText.setText("(可用" + this.fragment.juanMax + "张)");
        // The tier listeners apply the same rule. With coupons, one is preselected and the button
        // colour follows buyType. With none, the button is grey and unclickable and buyText is
        // replaced.
        if(this.fragment.juanMax > 0) {
            this.fragment.juanUseText.setText("1");
            this.fragment.selectButton.setBackgroundColor(this.fragment.buyType.equals("2") ? this.fragment.getResources().getColor(R.color.red) : this.fragment.getResources().getColor(R.color.green));
            this.fragment.selectButton.setClickable(true);
        }
        else {
            this.fragment.selectButton.setBackgroundColor(this.fragment.getResources().getColor(R.color.grey));
            this.fragment.juanUseText.setText("0");
            this.fragment.buyText.setText("你当前还没有200元银元券哦！");
            this.fragment.selectButton.setClickable(false);
        }
    }
}
