/*
 * Replays a setText call that arrived during a roll; on run it goes through the full setText check
 * again.
 */
package com.app.commonlibrary.views.rolltext;

class SetTextRunnable implements Runnable {

    final String text;
    final LastRollOneByOneTextView owner;

    SetTextRunnable(LastRollOneByOneTextView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.setText(this.text);
    }
}
