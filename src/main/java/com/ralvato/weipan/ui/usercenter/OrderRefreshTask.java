/*
 * Reloads the user centre's orders and reposts itself on the fragment's handler every 1000 ms. The
 * refresh repeats until the task is removed from that handler.
 */
package com.ralvato.weipan.ui.usercenter;

class OrderRefreshTask implements Runnable{
    final UserCenterFragment fragment;

    OrderRefreshTask(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadOrders();
        fragment.handler.postDelayed(this, 1000);
    }
}
