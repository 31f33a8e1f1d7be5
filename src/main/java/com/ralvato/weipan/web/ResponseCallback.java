/*
 * Base for request callbacks: a subclass names its result type as the type argument and implements
 * onStart, onSuccess and onError, while onFailure and onMessage are optional no-op hooks.
 * responseType is fixed at construction from the concrete class's generic superclass, so
 * AppStartCallback yields AppStart and an anonymous ResponseCallback<List<Gainer>> yields
 * List<Gainer>.
 */
package com.ralvato.weipan.web;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<T> {
    /**
     * 响应类型
     */
    public final Type responseType = getResponseType(getClass());

    public abstract void onStart(Context context);

    /**
     * 请求成功时调用
     *
     * @param result 返回结果
     */
    public abstract void onSuccess(Context context, T result);

    /**
     * 请求失败时调用
     *
     * @param msg 错误消息
     */
    public abstract void onError(Context context, String msg);

    /**
     * 获取响应类型
     */
    public Type getResponseType(Class<?> subClass) {
        Type superClass = subClass.getGenericSuperclass();

        // A subclass declared without a type argument has a plain Class as its superclass here, so
        // constructing it throws.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) superClass;

        return parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 得到后台返回的详细code详细错误信息
     * @param context
     * @param url
     * @param code
     * @param msg
     */
    public void onFailure(Context context, String url, String code, String msg) {
    }
    /**
     * 后台返回成功的同时还返回了响应的msg
     * @param msg
     */
    public void onMessage(String msg) {
    }
}
