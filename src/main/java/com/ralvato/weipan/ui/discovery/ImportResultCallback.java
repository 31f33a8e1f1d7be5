package com.ralvato.weipan.ui.discovery;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.ArticleResult;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

class ImportResultCallback extends ResponseCallback<ArticleResult> {
    final ImportMessageFragment fragment;
    final boolean refresh;

    ImportResultCallback(ImportMessageFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, ArticleResult entity) {
        fragment.loading = false;
        // A null or empty page is reported as NO_DATA through onError.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            fragment.totalPages = entity.totalPages;
            // A first page, or any page into an empty adapter, replaces the list. Other pages
            // append.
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
        // Any error, on any page, shows the empty view only when nothing is loaded. Loaded items
        // are kept; a later page is moved back, so the next near-end call asks for it again.
        if (!refresh) {
            fragment.page--;
        }
        if (fragment.adapter.getCount() == 0) {
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
