/*
 * Asks the message tab for its next page when the adapter reports the list end is near;
 * loadData(false) skips the request while loading or on the last page.
 */
package com.ralvato.weipan.ui.discovery;

import com.ralvato.weipan.adapter.ImportantMessageAdapter;

class ImportAdapterListener implements ImportantMessageAdapter.ArticleNearEndListener {
    final ImportMessageFragment fragment;

    ImportAdapterListener(ImportMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEnd(Integer position) {
        fragment.loadData(false);
    }
}
