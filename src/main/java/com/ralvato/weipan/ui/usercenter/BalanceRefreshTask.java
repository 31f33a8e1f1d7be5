package com.ralvato.weipan.ui.usercenter;

class BalanceRefreshTask implements Runnable{
    final UserCenterFragment fragment;

    BalanceRefreshTask(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadOrders();
        fragment.handler.postDelayed(this, 1000);
    }
}
