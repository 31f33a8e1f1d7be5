/*
 * Re-runs HListView.fillItems whenever the adapter reports a data change, so the row stays in step
 * with the data.
 */
package com.app.commonlibrary.views.hlistview;

import android.database.DataSetObserver;

class HListDataObserver extends DataSetObserver {

    final HListView owner;

    HListDataObserver(HListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.fillItems();
    }
}
