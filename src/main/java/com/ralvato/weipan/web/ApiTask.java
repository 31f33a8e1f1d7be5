/*
 * Runs one POST to the fixed service off the main thread and turns the reply into a result for a
 * callback. fetchData fills the shared ResponseState with the parsed BaseResponse. On a success
 * code it also fills data, shaped by the callback's responseType. onFinished then reads that state
 * to pick the success or error callbacks. Every exit leaves response non-null, and failing calls
 * get NET_ERROR or UNKOWN.
 */
package com.ralvato.weipan.web;

import android.text.TextUtils;

import com.app.commonlibrary.json.JsonParser;
import com.app.commonlibrary.logging.LogChunker;
import com.app.commonlibrary.task.BaseAsyncTask;
import com.google.gson.GsonBuilder;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ApiTask extends BaseAsyncTask {
    final String param;
    final String path;

    ApiTask(String param, String path) {
        super();
        this.param = param;
        this.path = path;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return fetchData(params);
    }

    /**
     * params[0] must be the ResponseState from WebRequest.requestApi; it is filled in place and
     * returned as the task result.
     */
    public WebRequest.ResponseState fetchData(Object... params) {
        WebRequest.ResponseState requestState = ((WebRequest.ResponseState) params[0]);
        try {
            Map args = new HashMap();
            if (!TextUtils.isEmpty(param)) {
                args.put("p", param);
            }
            String url = ApiConfig.local("http://api.demo-service.example/") + path;
            // The body is sent only when the state's param is non-empty; otherwise null args
            // encode to an empty body.
            String responseStr = HttpUtil.postWithParams(url, TextUtils.isEmpty(requestState.param) ? null : args);
            LogChunker.printChunked("responseStr" + responseStr);
            if (!TextUtils.isEmpty(responseStr)) {
                requestState.response = JsonParser.parse(responseStr, BaseResponse.class);
                if (requestState.response.code.equals(ResultCode.SUCCESS.code)) {

                    // A JSONObject responseType receives the whole reply text, code and msg
                    // included, not only result.
                    if (requestState.callback.responseType.toString().contains("org.json.JSONObject")) {
                        requestState.data = new JSONObject(responseStr);
                    } else if (!TextUtils.isEmpty(requestState.response.result.toString())||"\"\"".equals(requestState.response.result)) {
                        requestState.data = new GsonBuilder().create().fromJson(requestState.response.result.toString(), requestState.callback.responseType);
                    }
                }
            }
        } catch (UnknownHostException e) {
            // An unresolvable host always reports NET_ERROR, replacing any response already
            // parsed.
            requestState.response = new BaseResponse();
            requestState.response.code = ResultCode.NET_ERROR.code;
            requestState.response.msg = ResultCode.NET_ERROR.msg;
            return requestState;
        } catch (Exception e) {
            // 其它错误
            if (requestState.response == null) {
                // 网络异常（3G/Wifi关闭）、连接超时、连接不上
                requestState.response = new BaseResponse();
                requestState.response.code = ResultCode.NET_ERROR.code;
                requestState.response.msg = ResultCode.NET_ERROR.msg;
            }
            // A response parsed before the failure is kept, for example when Gson rejects result,
            // so the caller sees the server code with null data.
            return requestState;
        } finally {
            // This runs after the returns too; with no exception, an empty reply leaves response
            // null and ends here as UNKOWN.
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
        try {
            WebRequest.ResponseState state = (WebRequest.ResponseState) o;
            if(state != null) {
                // getEnum maps any unlisted code to UNKOWN, so every code but SUCCESS takes the
                // error path with the server msg and raw code.
                if (ResultCode.getEnum(state.response.code) == ResultCode.SUCCESS) {
                    state.callback.onSuccess(state.context, state.data);
                } else {
                    state.callback.onError(state.context,state.response.msg);
                    state.callback.onMessage(state.response.code);
                }
                state.callback.onStart(state.context);
            }
        } catch (Exception e) {
        }
    }
}
