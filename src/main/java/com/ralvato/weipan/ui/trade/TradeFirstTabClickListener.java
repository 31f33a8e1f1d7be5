/*
 * Handles clicks on the first bottom tab. From the top view it scrolls the container down and puts
 * the top_toogle icon on the first button. From the lower view it scrolls back up only if tab 0 is
 * already current; otherwise it swaps the icons. In every case it then checks the first button and
 * selects tab 0.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import com.ralvato.weipan.R;

/**
 * Bottom tab listener
 */
class TradeFirstTabClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final RadioButton firstButton;
    final RadioButton secondButton;

    TradeFirstTabClickListener(TradeNewFragment fragment, RadioButton firstButton, RadioButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v) {
        if (fragment.scrollContainer.getCurrentViewIndex() == 0) {
            fragment.scrollContainer.scrollToBottom();
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.top_toogle);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            firstButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clicking the tab already shown on the lower view works as a toggle back to the top.
            if (fragment.bottomTabGroup.getCurrentPosition() == 0) {
                fragment.scrollContainer.scrollToTop();
                fragment.resetTabDrawables(firstButton, secondButton);
            } else {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.top_toogle);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                firstButton.setCompoundDrawables(null, null, drawable, null);
                fragment.resetTabDrawable(secondButton);
            }
        }

        firstButton.setChecked(true);
        secondButton.setChecked(false);

        // Tab 0 is selected even when the click only scrolled the container.
        fragment.bottomTabGroup.setCurrentTab(0);
    }
}
