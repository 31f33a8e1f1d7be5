/*
 * Removes a guide layer from the decor view when it is tapped and records no flag, as used for the
 * layer from showMaiZhangGuide.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class OverlayDismissListener implements View.OnClickListener {

    final FrameLayout decorView;
    final RelativeLayout relativeLayout;

    OverlayDismissListener(FrameLayout decorView, RelativeLayout relativeLayout) {
        this.decorView = decorView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        decorView.removeView(relativeLayout);
    }
}
