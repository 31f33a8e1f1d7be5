/*
 * Advances the container's snap animation one step per message, moving offsetY by 25 toward the
 * target page. On arrival it clamps the offset, records the page, tells indexListener and sets
 * snapState to 2.
 */
package com.ralvato.weipan.ui.trade;

import android.os.Handler;
import android.os.Message;

class ScrollViewContainerHandler extends Handler {
    final ScrollViewContainer owner;

    ScrollViewContainerHandler(ScrollViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 自动滑动到下一屏 ，或者自动还原
        if (this.owner.offsetY != 0) {
            // snapState 0 heads to -scrollRange (page 1) and 1 heads to 0 (page 0); any other
            // state stops the scroller. Example: with scrollRange 100, an offsetY of -90 steps to
            // -115 and is clamped to -100.
            if (this.owner.snapState == 0) {
                this.owner.offsetY -= 25.0F;
                if (this.owner.offsetY <= -this.owner.scrollRange) {
                    this.owner.offsetY = -this.owner.scrollRange;
                    this.owner.snapState = 2;
                    this.owner.currentIndex = 1;
                    this.owner.indexListener.onIndexChanged(this.owner.currentIndex);
                }

            } else if (this.owner.snapState == 1) {
                this.owner.offsetY += 25.0F;
                if (this.owner.offsetY >= 0) {
                    this.owner.offsetY = 0;
                    this.owner.snapState = 2;
                    this.owner.currentIndex = 0;
                    this.owner.indexListener.onIndexChanged(this.owner.currentIndex);
                }
            } else {
                this.owner.scroller.stop();
            }
        }
        this.owner.requestLayout();
    }
}
