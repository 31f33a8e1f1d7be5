/*
 * Change listener attached to both picker wheels. It refreshes the city wheel through
 * DialogUtils.updateCityWheel only when the changed wheel is the same object as the static
 * province wheel.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;

import com.app.commonlibrary.views.wheelview.OnWheelChangedListener;
import com.app.commonlibrary.views.wheelview.WheelView;

final class ProvinceWheelListener implements OnWheelChangedListener {

    final Context context;

    ProvinceWheelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel == DialogUtils.provinceWheel) {
            DialogUtils.updateCityWheel(context);
        }
    }
}
