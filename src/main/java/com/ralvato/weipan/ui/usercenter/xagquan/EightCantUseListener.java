/*
 * Click handler for the fragment's tv_cantUse text; it starts CantUseQuanActivity from the
 * fragment's host activity with no extras in the Intent.
 */
package com.ralvato.weipan.ui.usercenter.xagquan;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.ui.activity.CantUseQuanActivity;

class EightCantUseListener implements View.OnClickListener {
    final EightFragment fragment;

    EightCantUseListener(EightFragment eightFragment) {
        this.fragment = eightFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), CantUseQuanActivity.class);
        this.fragment.startActivity(intent);
    }
}
