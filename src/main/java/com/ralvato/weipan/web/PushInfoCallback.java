/*
 * Receives the member/setPushInfo reply for setPushInfo and does nothing on start, success or
 * error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

final class PushInfoCallback extends ResponseCallback<String> {

    @Override
    public void onStart(Context context) {
        // ignore
    }

    @Override
    public void onSuccess(Context context, String data) {
        // ignore
    }

    @Override
    public void onError(Context context, String error) {
        // ignore
    }
}
