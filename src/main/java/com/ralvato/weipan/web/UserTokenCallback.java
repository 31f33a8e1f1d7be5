/*
 * Receives the member/setUserToken reply for setUserToken and does nothing on start, success or
 * error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

final class UserTokenCallback extends ResponseCallback<Object> {

    @Override
    public void onStart(Context context) {
        // ignore
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // ignore
    }

    @Override
    public void onError(Context context, String error) {
        // ignore
    }
}
