/*
 * Lets toggle events from ForumListenerManager set whether the container's bottom page may be
 * dragged; true allows the drag.
 */
package com.ralvato.weipan.ui.trade;

import com.ralvato.weipan.manager.ForumListenerManager;

class ScrollViewContainerScrollListener implements ForumListenerManager.ToggleListener {
    final ScrollViewContainer owner;

    ScrollViewContainerScrollListener(ScrollViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean enable) {
        this.owner.bottomDraggable = enable;
    }
}
