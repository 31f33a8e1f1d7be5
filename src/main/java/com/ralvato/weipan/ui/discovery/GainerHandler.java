/*
 * Drives the gainer ticker. Each what==0 message shows the gainer at currentIndex in the owner's
 * switcher and posts the next message 5000 ms later, so a single message keeps the loop running
 * until GainerSwitcher removes it.
 */
package com.ralvato.weipan.ui.discovery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvato.weipan.entity.Gainer;

class GainerHandler extends Handler {
    final GainerSwitcher owner;

    GainerHandler(GainerSwitcher owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (owner.gainers != null && owner.gainers.size() > 0) {
                owner.switcher.setupAnimationListeners();
                // the list may have been replaced by a shorter one since the last tick
                if (owner.currentIndex >= owner.gainers.size()) {
                    owner.currentIndex = 0;
                }
                Gainer gainer = owner.gainers.get(owner.currentIndex);
                owner.switcher.setOnClickListener(new GainerClickListener(this));
                // The next view is bound before showNext, so the view switched in already holds
                // the new item.
                View view = owner.switcher.getNextView();
                owner.switcher.setVisibility(View.VISIBLE);
                owner.bindItem(view, gainer.url, gainer.text);
                owner.switcher.showNext();

                // With 3 gainers the index runs 0, 1, 2 and then wraps to 0.
                ++owner.currentIndex;
                if (owner.currentIndex >= owner.gainers.size()) {
                    owner.currentIndex = 0;
                }
            }
            // Rescheduled even when the list is empty, so items start showing on the first tick
            // after GainerListCallback fills gainers.
            owner.handler.sendEmptyMessageDelayed(0, 5000);
        }
    }
}
