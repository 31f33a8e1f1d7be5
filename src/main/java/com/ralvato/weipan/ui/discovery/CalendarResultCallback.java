package com.ralvato.weipan.ui.discovery;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.ArticleResult;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

/**
 * refresh carries the isFirst flag of the request.
 */
class CalendarResultCallback extends ResponseCallback<ArticleResult> {
    final EconomicCalendarFragment fragment;
    final boolean refresh;

    CalendarResultCallback(EconomicCalendarFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, ArticleResult entity) {
        fragment.loading = false;
        // A null or empty page is treated as NO_DATA and routed to onError.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            fragment.totalPages = entity.totalPages;
            // A first page, or any page arriving while the adapter is empty, replaces the
            // contents. Later pages append.
            if (refresh || fragment.adapter.getCount() == 0) {
                fragment.adapter.replaceItems(entity.data);
            } else {
                fragment.adapter.addItems(entity.data);
            }
        } else {
            onError(context, ResultCode.NO_DATA.msg);
        }
    }

    @Override
    public void onError(Context context, String msg) {
        fragment.loading = false;
        // Only a first-page NO_DATA shows the empty view and clears the list; errors on later
        // pages keep the loaded items and move the page back, so the next near-end call asks for
        // the same page again.
        if (refresh) {
            if (msg.equals(ResultCode.NO_DATA.msg)) {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
                fragment.adapter.clear();
            }
        } else {
            fragment.page--;
        }
    }
}
