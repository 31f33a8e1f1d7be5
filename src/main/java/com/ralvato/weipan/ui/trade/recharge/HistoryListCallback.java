/*
 * Appends one page of account records to the history list, then updates the paging state and the
 * visible layouts from the combined list.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.Account;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

/**
 * 一页最多 20 条；不满 20 条即最后一页，底部换成"没有更多"。一条也没有时显示空页面。
 */
class HistoryListCallback extends ResponseCallback<List<Account>> {
    final History_Fragment fragment;

    HistoryListCallback(History_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // Clears the fragment's loading flag and hides the full-page loader. According to the page
        // listener's note, loadRecords checks this flag, so clearing it lets later page requests
        // go out.
        fragment.loading = false;
        fragment.hideLoadingPage();
    }

    @Override
    public void onSuccess(Context context, List<Account> accounts) {
        // A null page counts as zero records.
        int size = accounts == null ? 0 : accounts.size();
        fragment.adapter.addAccounts(accounts);
        // Offset advances by the rows actually received, so the next request continues after them.
        fragment.offset += size;
        // A page with fewer than 20 rows marks the last page. For example, 20 rows keeps paging
        // open, while 7 rows sets finished, hides the loading footer and shows the no-more text.
        fragment.finished = size < 20;

        // Emptiness is judged on the adapter's total, not on this page. An empty later page
        // therefore still leaves the earlier rows showing.
        boolean empty = fragment.adapter.getCount() == 0;
        fragment.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.haveDataLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.loadingFootLayout.setVisibility(fragment.finished ? View.GONE : View.VISIBLE);
        fragment.noDataText.setVisibility(fragment.finished ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
