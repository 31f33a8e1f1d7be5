/*
 * Used by GuideOverlays.addOverlay: on a tap it removes the layer and then passes the same click
 * to the guide's own listener. That listener sets its flag and may open the next guide.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class OverlayWrapperClickListener implements View.OnClickListener {

    final FrameLayout decorView;
    final RelativeLayout relativeLayout;
    final View.OnClickListener listener;

    OverlayWrapperClickListener(FrameLayout decorView, RelativeLayout relativeLayout,
            View.OnClickListener listener) {
        this.decorView = decorView;
        this.relativeLayout = relativeLayout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        decorView.removeView(relativeLayout);
        listener.onClick(v);
    }
}
