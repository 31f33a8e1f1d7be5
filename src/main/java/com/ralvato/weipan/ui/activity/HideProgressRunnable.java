/*
 * Runnable that hides the progress view of the fragment owning the given page holder, reached
 * through the holder's fragment field.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final NetAssetDescActivity.NetAssetDescFragment.Page holder;

    HideProgressRunnable(NetAssetDescActivity.NetAssetDescFragment.Page holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.progressView.setVisibility(View.GONE);
    }
}
