/*
 * A ResponseCallback that AboutUsActivity hands to its request; it returns nothing and writes
 * straight into the activity's fields.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们：result 的 desc、qq、mail 填入页面后收起加载页；失败时加载页显示错误和重试。
 */
class AboutUsCallback extends ResponseCallback<JSONObject> {
    final AboutUsActivity activity;

    AboutUsCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        // A missing result, desc, qq or mail key throws JSONException and leads to the same error
        // page as a network failure, with a fixed message; fields set before the missing key keep
        // their new text.
        try {
            JSONObject about = response.getJSONObject("result");
            activity.descText.setText(about.getString("desc"));
            activity.qqText.setText(about.getString("qq"));
            activity.mailText.setText(about.getString("mail"));
            activity.hideLoadingPage();
        } catch (JSONException e) {
            activity.showLoadingError("数据异常");
        }
    }

    @Override
    public void onError(Context context, String msg) {
        activity.showLoadingError(msg);
    }
}
