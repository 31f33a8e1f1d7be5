/*
 * Writes the province and city chosen in the city picker into the withdrawal form's province and
 * city fields.
 */
package com.ralvato.weipan.ui.trade.recharge;

import com.ralvato.weipan.util.tools.DialogUtils;

class WithdrawCityCallback implements DialogUtils.CityPickerCallback {
    final Out1_Fragment fragment;

    WithdrawCityCallback(Out1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCitySelected(String province, String city) {
        fragment.provinceText.setText(province);
        fragment.cityText.setText(city);
    }
}
