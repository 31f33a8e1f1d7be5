/*
 * Title listener that hands each title reported by the browser fragment, unchanged, to
 * LocalWebActivity.showTitle.
 */
package com.ralvato.weipan.ui.activity;

import com.ralvato.weipan.zmbb.BaseBrowserFragment;

/**
 * Shows the page title in LocalWebActivity's title bar.
 */
class LocalWebTitleListener implements BaseBrowserFragment.TitleListener {
    final LocalWebActivity activity;

    LocalWebTitleListener(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(String title) {
        activity.showTitle(title);
    }
}
