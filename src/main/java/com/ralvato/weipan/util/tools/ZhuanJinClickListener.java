/*
 * Closes the ZhuanJin step: sets isZhuanJinShow so showZhuanJinGuide stops, then opens the
 * MaiZhang guide. It uses the tabGroup and contentLayout kept on the ZhuanJinScrollTask two links
 * up.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;

class ZhuanJinClickListener implements View.OnClickListener {

    final ZhuanJinOverlayStep step;

    ZhuanJinClickListener(ZhuanJinOverlayStep step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        SharedPrefs.setBoolean(step.step.task.activity,
                "isZhuanJinShow", true);
        GuideOverlays.showMaiZhangGuide(step.step.task.activity, step.step.task.tabGroup,
                step.step.task.contentLayout);
    }
}
