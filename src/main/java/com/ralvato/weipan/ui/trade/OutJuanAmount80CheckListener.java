/*
 * Handles the 80 amount box on the buy screen that does not use coupons. When the box is checked,
 * it becomes the only checked and only locked box, and only its label is highlighted. It then
 * records productCode, volume, minBalance, the fee text and tradeKind on the fragment, where
 * OutJuanOrderCallback picks up productCode and volume. When the box is unchecked, nothing
 * happens.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

class OutJuanAmount80CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithOutJuanFragment fragment;

    OutJuanAmount80CheckListener(BuyWithOutJuanFragment buyWithOutJuanFragment) {
        this.fragment = buyWithOutJuanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // The other three boxes are unchecked so that only one amount is selected at a time.
            this.fragment.price2000CheckBox.setChecked(false);
            this.fragment.price200CheckBox.setChecked(false);
            this.fragment.price8CheckBox.setChecked(false);
            this.fragment.price2000CheckBox.setClickable(true);
            this.fragment.price200CheckBox.setClickable(true);
            // Locking this box stops a repeat tap from leaving no amount selected.
            this.fragment.price80CheckBox.setClickable(false);
            this.fragment.price8CheckBox.setClickable(true);
            this.fragment.price2000CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>2000元</big></big></big><br>波动盈亏40.0元</font>"));
            this.fragment.price200CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>200元</big></big></big><br>波动盈亏4.0元</font>"));
            this.fragment.price80CheckBox.setText(Html.fromHtml("<font color=\'#f55151\'><big><big><big>80元</big></big></big><br>波动盈亏1.0元</font>"));
            this.fragment.price8CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>8元</big></big></big><br>波动盈亏0.1元</font>"));
            // The 80 and 8 tiers set the same priceBigText, while the 2000 and 200 tiers use a
            // different one.
            this.fragment.priceBigText.setText(Html.fromHtml("约<font color=\'#f55151\'>40倍</font>"));
            if(this.fragment.commodityType.equals("silver")) {
                // The market value is priceValue itself. For example, a priceValue of 4000
                // shows 4000.
                this.fragment.buyText.setText(Html.fromHtml("白银1.0千克，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue) + "元</font>"));
                // Product codes "10" and "13" match those the 80 coupon tier sends.
                this.fragment.productCode = "10";
            }
            else {
                this.fragment.buyText.setText(Html.fromHtml("石化宝1.0吨，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue) + "元</font>"));
                this.fragment.productCode = "13";
            }

            // Volume "1" goes unchanged into the order details request.
            this.fragment.volume = "1";
            // minBalance is set to this tier's amount, 80.0.
            this.fragment.minBalance = 80.0;
            // The fee text of 6.00 for this tier is ten times the 8 tier's 0.60.
            this.fragment.poundageText.setText("6.00元");
            // tradeKind 3 is this tier's place in the 2000, 200, 80, 8 order.
            this.fragment.tradeKind = 3;
        }
    }
}
