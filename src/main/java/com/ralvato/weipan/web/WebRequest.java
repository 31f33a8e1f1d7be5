/*
 * Entry points that wrap the caller's arguments and callback in a state object and start a
 * background task. requestApi posts through ApiTask, while requestBase and requestWithMode send
 * GET requests through AppApiTask. The same state object carries the parsed response and data back
 * to the task's onFinished.
 */
package com.ralvato.weipan.web;

import android.content.Context;

// http请求入口
public class WebRequest {

    public static <T> void requestApi(Context context, String path, String param, ResponseCallback<T> callback) {
        ResponseState<T> requestState = new ResponseState<>(context, param, callback);
        new ApiTask(param, path).startTask(requestState);
    }

    public static <T> void requestBase(Context context, String path, String param, ResponseCallback<T> callback) {
        // Same as requestWithMode with useBaseUrl true, so ApiConfig.baseUrl must be set first.
        requestWithMode(context, true, path, param, callback);
    }
    //获取app接口
    public static <T> void requestWithMode(Context context, boolean useBaseUrl, String path, String param, ResponseCallback<T> callback) {
        RequestState<T> requestState = new RequestState<>(context, param, callback);
        new AppApiTask(param, useBaseUrl, path, context).startTask(requestState);
    }

    static class ResponseState<T> {
        String param;
        ResponseCallback<T> callback;
        BaseResponse response;
        Context context;
        T data;
        private ResponseState(Context context, String param, ResponseCallback<T> callback) {
            this.param = param;
            this.callback = callback;
            // Only the application context is kept, so a finished Activity is not held while the
            // task runs; a null context stays null.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }
    }
    static class RequestState<T> {
        String param;
        ResponseCallback<T> callback;
        BaseResponse response;
        Context context;
        T data;
        private RequestState(Context context, String param, ResponseCallback<T> callback) {
            this.param = param;
            this.callback = callback;
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }
    }
}
