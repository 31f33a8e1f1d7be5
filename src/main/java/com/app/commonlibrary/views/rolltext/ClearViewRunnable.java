/*
 * Clears the text of the view held by the given listener, then detaches that view from the
 * listener's owner layout.
 */
package com.app.commonlibrary.views.rolltext;

class ClearViewRunnable implements Runnable {

    final RollAnimationListener listener;

    ClearViewRunnable(RollAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setText("");
        if (this.listener.view != null) {
            this.listener.owner.removeView(this.listener.view);
        }
    }
}
