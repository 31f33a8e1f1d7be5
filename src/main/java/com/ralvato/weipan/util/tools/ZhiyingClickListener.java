/*
 * After addOverlay removes the Zhiying layer, this sets isHuoquZhiyingZhishun so showZhiyingGuide
 * stops showing it.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;

class ZhiyingClickListener implements View.OnClickListener {

    final ZhiyingOverlayTask task;

    ZhiyingClickListener(ZhiyingOverlayTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        SharedPrefs.setBoolean(task.activity,
                "isHuoquZhiyingZhishun", true);
    }
}
