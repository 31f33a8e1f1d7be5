/*
 * Moves the shared BaseTabGroup to the tab at a position fixed when the listener is built, one
 * listener per tab button.
 */
package com.app.commonlibrary.views.tab;

import android.view.View;

class TabButtonClickListener implements View.OnClickListener {
    final BaseTabGroup tabGroup;
    final int position;

    TabButtonClickListener(BaseTabGroup tabGroup, int position) {
        this.tabGroup = tabGroup;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabGroup.setCurrentTab(position);
    }
}
