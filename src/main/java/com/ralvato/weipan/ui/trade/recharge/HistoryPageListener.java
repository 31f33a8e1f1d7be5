/*
 * Forwards the adapter's load-more request to loadRecords. The page number passed in is not used,
 * because paging runs on the fragment's offset.
 */
package com.ralvato.weipan.ui.trade.recharge;

import com.ralvato.weipan.adapter.AccountAdapter;

class HistoryPageListener implements AccountAdapter.AccountPageListener {
    final History_Fragment fragment;

    HistoryPageListener(History_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(Integer page) {
        // 正在加载或已到最后一页时 loadRecords 不再请求
        fragment.loadRecords("all");
    }
}
