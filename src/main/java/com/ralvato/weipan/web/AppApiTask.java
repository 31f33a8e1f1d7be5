/*
 * Runs one GET against either ApiConfig.baseUrl or a fixed app service address and hands the
 * outcome to a callback on completion. fetchAppData fills the shared RequestState as ApiTask does,
 * with the same success-only data parsing and the same NET_ERROR or UNKOWN fallbacks. onFinished
 * adds session handling: the two token error codes clear the stored token, restart the app start
 * request and open the registration page before onError runs.
 */
package com.ralvato.weipan.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.commonlibrary.json.JsonParser;
import com.app.commonlibrary.logging.LogChunker;
import com.app.commonlibrary.task.BaseAsyncTask;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.google.gson.GsonBuilder;
import com.ralvato.weipan.ui.activity.RegistWebActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AppApiTask extends BaseAsyncTask {

    final String param;
    final String path;
    /**
     * True sends the request to ApiConfig.baseUrl, which must already be set; false uses the fixed
     * app address passed through ApiConfig.local.
     */
    final boolean useBaseUrl;
    /**
     * Kept as given, unlike the application context in RequestState, for the preference, app start
     * and activity calls on token errors.
     */
    final Context context;

    AppApiTask(String param, boolean useBaseUrl, String path, Context context) {
        super();
        this.param = param;
        this.useBaseUrl = useBaseUrl;
        this.path = path;
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return fetchAppData(params);
    }

    public WebRequest.RequestState fetchAppData(Object... params) {
        WebRequest.RequestState requestState = (WebRequest.RequestState) params[0];
        try {
            Map args = new HashMap();
            // param travels as the query key p; an empty param gives a bare URL, since buildUrl
            // skips empty maps.
            if (!TextUtils.isEmpty(param)) {
                args.put("p", param);
            }
            String responseStr;
            if (useBaseUrl) {
                responseStr = HttpUtil.getWithParams(ApiConfig.baseUrl + path, args);
            } else {
                responseStr = HttpUtil.getWithParams(ApiConfig.local("http://203.0.113.10:8086/app-api/") + path, args);
            }
            LogChunker.printChunked("responseStr:" + responseStr);
            if (!TextUtils.isEmpty(responseStr)) {
                requestState.response = JsonParser.parse(responseStr, BaseResponse.class);
                if (requestState.response.code.equals(ResultCode.SUCCESS.code)) {
                    // 用户自定义解析
                    if (requestState.callback.responseType.toString().contains("org.json.JSONObject")) {
                        requestState.data = new JSONObject(responseStr);
                    } else if (!TextUtils.isEmpty(requestState.response.result.toString())||"\"\"".equals(requestState.response.result)) {
                        // 基类自动解析
                        requestState.data = new GsonBuilder().create().fromJson(requestState.response.result.toString(), requestState.callback.responseType);
                    }
                }
            }
        } catch (Exception e) {
            // 其它错误
            if (requestState.response == null) {
                // 网络异常（3G/Wifi关闭）、连接超时、连接不上
                requestState.response = new BaseResponse();
                requestState.response.code = ResultCode.NET_ERROR.code;
                requestState.response.msg = ResultCode.NET_ERROR.msg;
            }
            // There is no separate unknown host branch here: that case lands in this catch and
            // gives NET_ERROR when nothing was parsed yet.
            return requestState;
        } finally {
            if (requestState.response == null) {
                // 未知异常
                requestState.response = new BaseResponse();
                requestState.response.code = ResultCode.UNKOWN.code;
                requestState.response.msg = ResultCode.UNKOWN.msg;
            }
        }
        return requestState;
    }

    @Override
    public void onFinished(Object o, String errorMsg) {
        super.onFinished(o, errorMsg);
        WebRequest.RequestState requestState = (WebRequest.RequestState) o;
        // fetchAppData always returns with response set, which this lookup relies on.
        ResultCode resultCode = ResultCode.getEnum(requestState.response.code);
        if (resultCode == ResultCode.SUCCESS) {
            requestState.callback.onSuccess(requestState.context, requestState.data);
            // For a JSONObject responseType, the full reply also goes to onFailure after
            // onSuccess, as result with each double backslash removed, then msg and code. A
            // missing key throws JSONException and skips that call.
            if (requestState.response != null && requestState.callback.responseType.toString().contains("org.json.JSONObject")) {
                JSONObject jsonObject = (JSONObject) requestState.data;
                try {
                    requestState.callback.onFailure(requestState.context,String.valueOf(jsonObject.get("result")).replace("\\\\", ""),jsonObject.get("msg").toString(),jsonObject.get("code").toString());
                } catch (JSONException e) {
                }
            }
        } else {
            if (resultCode == ResultCode.TOKEN_ERROR_FIRST_REASON || resultCode == ResultCode.TOKEN_ERROR_SECOND_REASON) {
                // 登录过期，清除用户信息
                ToastUtils.show(ResultCode.TOKEN_ERROR_FIRST_REASON.msg);
                SharedPrefs.remove(context, "user_token");
                ApiRequests.requestAppStart(context);
                // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                context.startActivity(new Intent(context, RegistWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            requestState.callback.onError(requestState.context,requestState.response.msg);
        }
        // onStart runs last on both paths, after the result callbacks.
        requestState.callback.onStart(requestState.context);
    }
}
