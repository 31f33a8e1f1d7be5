/*
 * Posted after the last scheduled roll to set the owner's rollReady flag, so later setText calls
 * roll at once.
 */
package com.app.commonlibrary.views.rolltext;

class EnableRollRunnable implements Runnable {

    final LastRollOneByOneTextView owner;

    EnableRollRunnable(LastRollOneByOneTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rollReady = true;
    }
}
