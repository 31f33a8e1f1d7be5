/*
 * Handles clicks on the second bottom tab. From the top view it scrolls down and shows the
 * top_toogle icon on the first button. From the lower view it scrolls back up only when tab 1 is
 * already current, and otherwise swaps the icons. In every case it then selects tab 1.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import com.ralvato.weipan.R;

class TradeSecondTabClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final RadioButton firstButton;
    final RadioButton secondButton;

    TradeSecondTabClickListener(TradeNewFragment fragment, RadioButton firstButton, RadioButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is the top view, where a click always scrolls down first, whichever tab is
        // current.
        if (fragment.scrollContainer.getCurrentViewIndex() == 0) {
            fragment.scrollContainer.scrollToBottom();
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.top_toogle);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            firstButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            // A second click on tab 1 while the lower view is showing returns to the top. The
            // reset gets the second button first.
            if (fragment.bottomTabGroup.getCurrentPosition() == 1) {
                fragment.scrollContainer.scrollToTop();
                fragment.resetTabDrawables(secondButton, firstButton);
            } else {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.top_toogle);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                firstButton.setCompoundDrawables(null, null, drawable, null);
                fragment.resetTabDrawable(secondButton);
            }
        }

        secondButton.setChecked(false);
        firstButton.setChecked(true);

        // Tab 1 is selected in every branch, after the icons and checked states are updated.
        fragment.bottomTabGroup.setCurrentTab(1);
    }
}
