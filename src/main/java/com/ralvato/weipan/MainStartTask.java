/*
 * Opens MainActivity from the splash screen and finishes the splash so it leaves the back stack.
 * AppStartCallback posts this task after the padding delay.
 */
package com.ralvato.weipan;

import android.content.Intent;

import com.ralvato.weipan.ui.MainActivity;

class MainStartTask implements Runnable {
    final AppStartCallback callback;

    MainStartTask(AppStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
