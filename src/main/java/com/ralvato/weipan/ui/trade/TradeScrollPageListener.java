/*
 * Watches the scroll container's view index. When the view returns to index 0, it asks the
 * fragment to reset the icons on both tab buttons.
 */
package com.ralvato.weipan.ui.trade;

import android.widget.RadioButton;

class TradeScrollPageListener implements ScrollViewContainer.OnIndexChangeListener {
    final TradeNewFragment fragment;
    final RadioButton firstButton;
    final RadioButton secondButton;

    TradeScrollPageListener(TradeNewFragment fragment, RadioButton firstButton, RadioButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onIndexChanged(int index) {
        // back on the first view: refresh the tab icons
        if (index == 0) {
            // Other indexes leave the icons as the tab click listeners last set them.
            fragment.resetTabDrawables(firstButton, secondButton);
        }
    }
}
