/*
 * Runs one scheduled roll: takes character index of the owner's currentText as it is at run time
 * and rolls the slot at that index, unless fewer slots now exist.
 */
package com.app.commonlibrary.views.rolltext;

import android.widget.TextView;

class RollCharRunnable implements Runnable {

    final int index;
    final LastRollOneByOneTextView owner;

    RollCharRunnable(LastRollOneByOneTextView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (index<owner.textViews.size()){
            this.owner.rollChar(this.owner.currentText.substring(this.index, this.index + 1), this.owner.textViews.get(this.index));
        }
    }

}
