/*
 * Forwards every adapter data change to Banner.refreshPages, which rebuilds the dots and recentres
 * the pager.
 */
package com.app.commonlibrary.views.banner;

import android.database.DataSetObserver;

class BannerDataObserver extends DataSetObserver {

    final Banner owner;

    BannerDataObserver(Banner owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.refreshPages();
    }
}
