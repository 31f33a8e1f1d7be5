/*
 * Switches the discover page's tab group to index 0, the ImportMessageFragment tab, which is added
 * first in DiscoverFragment.initViews.
 */
package com.ralvato.weipan.ui.discovery;

import android.view.View;

class ImportTabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    ImportTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tabGroup.setCurrentTab(0);
    }
}
