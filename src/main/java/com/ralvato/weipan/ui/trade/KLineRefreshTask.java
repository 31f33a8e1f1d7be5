/*
 * Reloads the fragment's data and re-posts itself to the fragment's handler, so each run schedules
 * the next one a minute later.
 */
package com.ralvato.weipan.ui.trade;

class KLineRefreshTask implements Runnable {

    final ExtendKLineFragment fragment;

    KLineRefreshTask(ExtendKLineFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void run() {
        fragment.reload();
        // 推迟1分钟后再次执行
        fragment.handler.postDelayed(this, 60000);
    }
}
