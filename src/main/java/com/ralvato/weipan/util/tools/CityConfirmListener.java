/*
 * Handles the confirm button of the province and city picker built by DialogUtils.showCityPicker.
 * It dismisses the dialog, reads the current items of the two static wheels, stores the chosen
 * province on the ProvinceDataLoader singleton and passes the province and city names to the
 * callback.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.view.View;

import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ProvinceDataLoader;

final class CityConfirmListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogUtils.CityPickerCallback callback;

    CityConfirmListener(Dialog dialog, DialogUtils.CityPickerCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        // Any other view id only dismisses the dialog, and the callback is not called.
        if (v.getId() == R.id.dialog_choose_city_left_btn) {

            int pCurrent = DialogUtils.provinceWheel.getCurrentItem();
            ProvinceDataLoader.getInstance().selectedProvince = ProvinceDataLoader.getInstance().provinces[pCurrent];
            String[] cities = ProvinceDataLoader.getInstance().cityMap.get(ProvinceDataLoader.getInstance().selectedProvince);

            // The city index comes from cityWheel, which updateCityWheel filled from this same
            // cityMap entry, so both indexes refer to one province.
            callback.onCitySelected(ProvinceDataLoader.getInstance().selectedProvince, cities[DialogUtils.cityWheel.getCurrentItem()]);
        }
    }
}
