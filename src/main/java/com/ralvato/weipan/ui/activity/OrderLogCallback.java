/*
 * Callback for one closed-order page requested by NetAssetActivity.loadPage, carrying the page
 * number and date range the request was made with.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ralvato.weipan.entity.NetAsset;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

/**
 * 一页平仓记录：接在列表后面，下次取下一页。回来的不是当前要的那一页（同一页取了两次，或者中途换了时间筛选）
 * 时丢掉。
 */
class OrderLogCallback extends ResponseCallback<List<NetAsset>> {
    final NetAssetActivity activity;
    final int page;
    final String dateStart;
    final String dateEnd;

    OrderLogCallback(NetAssetActivity activity, int page, String dateStart, String dateEnd) {
        this.activity = activity;
        this.page = page;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<NetAsset> list) {
        // E.g. page 2 is requested, then a new filter sets pageIndex back to 0: the late reply has
        // page 2, not 0, and is dropped. TextUtils.equals treats two nulls as equal, so an
        // unfiltered request still matches. An empty page returns without advancing.
        if (page != activity.pageIndex || !TextUtils.equals(dateStart, activity.dateStart)
                || !TextUtils.equals(dateEnd, activity.dateEnd) || list == null || list.isEmpty()) {
            return;
        }
        activity.orderAdapter.addOrders(list);
        // Advancing only here means loadPage asks for the same page again until one arrives.
        activity.pageIndex++;
    }

    @Override
    public void onError(Context context, String msg) {
    }
}
