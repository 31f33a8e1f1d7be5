/*
 * Fills the activity's shared quanList from the response's "result" array and then shows either
 * the list or the empty layout. Gson decodes the array's text into CantUseQuan objects, and the
 * activity's adapter and listView are wired to that list. Because the list is cleared before each
 * decode, every response replaces the earlier items instead of adding to them.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.ralvato.weipan.entity.CantUseQuan;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已过期和已使用的银元券：result 中的列表放进适配器并挂到列表上，没有券时显示空页面。
 */
class QuanListCallback extends ResponseCallback<JSONObject> {
    final CantUseQuanActivity activity;

    QuanListCallback(CantUseQuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        // Clearing before decoding means a missing or bad "result" falls through with zero items,
        // not stale ones from an earlier response.
        activity.quanList.clear();
        try {
            activity.quanList.addAll(Arrays.asList(new Gson().fromJson(
                    response.getJSONArray("result").toString(), CantUseQuan[].class)));
        } catch (JSONException e) {
            // result 不是列表：按没有券显示
        }
        // The adapter is set again on every non-empty response. With 3 coupons the list shows and
        // the empty layout hides; with 0 the two swap.
        if (activity.quanList.size() != 0) {
            activity.adapter.setItems(activity.quanList);
            activity.listView.setAdapter(activity.adapter);
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }

    /**
     * 出错时页面保持原样。
     */
    @Override
    public void onError(Context context, String msg) {
    }
}
