/*
 * Removes a temporary roll copy from the owner; the parent check skips a copy already detached,
 * for example by clearViews removing every child.
 */
package com.app.commonlibrary.views.rolltext;

import android.widget.TextView;

class RemoveViewRunnable implements Runnable {

    final TextView view;
    final LastRollOneByOneTextView owner;

    RemoveViewRunnable(LastRollOneByOneTextView owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (view!=null&&view.getParent()!=null){
            owner.removeView(this.view);
        }
    }
}
