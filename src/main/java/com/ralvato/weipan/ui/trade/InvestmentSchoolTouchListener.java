package com.ralvato.weipan.ui.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralvato.weipan.manager.ForumListenerManager;

/**
 * 投资学校listview
 */
class InvestmentSchoolTouchListener implements View.OnTouchListener {
    final InvestmentSchoolFragment owner;

    InvestmentSchoolTouchListener(InvestmentSchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The list counts as being at its top when it is empty or its first item is shown with
        // its top at 0. Only then does the toggle allow the outer container to be dragged.
        View firstChild = ((ListView) view).getChildAt(0);
        if (firstChild == null || (((ListView) view).getFirstVisiblePosition() == 0 && firstChild.getTop() == 0)) {
            if (ForumListenerManager.getInstance().getToggleListener() != null) {
                ForumListenerManager.getInstance().getToggleListener().onToggle(true);
            }

        } else {
            if (ForumListenerManager.getInstance().getToggleListener() != null) {
                ForumListenerManager.getInstance().getToggleListener().onToggle(false);
            }
        }
        // Returns false so the list still receives and handles the touch itself.
        return false;
    }
}
