/*
 * Handles the 200 amount box on the buy screen that does not use coupons. When the box is checked,
 * the other three boxes are cleared and unlocked, this box is locked, and only its label is
 * highlighted. It then stores productCode, volume, minBalance, the fee text and tradeKind on the
 * fragment, where OutJuanOrderCallback picks up productCode and volume. When the box is unchecked,
 * nothing happens.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

class OutJuanAmount200CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithOutJuanFragment fragment;

    OutJuanAmount200CheckListener(BuyWithOutJuanFragment buyWithOutJuanFragment) {
        this.fragment = buyWithOutJuanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Clearing the other three boxes keeps exactly one amount selected.
            this.fragment.price2000CheckBox.setChecked(false);
            this.fragment.price80CheckBox.setChecked(false);
            this.fragment.price8CheckBox.setChecked(false);
            this.fragment.price2000CheckBox.setClickable(true);
            // This box becomes unclickable so that tapping it again cannot deselect every tier.
            this.fragment.price200CheckBox.setClickable(false);
            this.fragment.price80CheckBox.setClickable(true);
            this.fragment.price8CheckBox.setClickable(true);
            this.fragment.price2000CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>2000元</big></big></big><br>波动盈亏40.0元</font>"));
            this.fragment.price200CheckBox.setText(Html.fromHtml("<font color=\'#f55151\'><big><big><big>200元</big></big></big><br>波动盈亏4.0元</font>"));
            this.fragment.price80CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>80元</big></big></big><br>波动盈亏1.0元</font>"));
            this.fragment.price8CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>8元</big></big></big><br>波动盈亏0.1元</font>"));
            if(this.fragment.commodityType.equals("silver")) {
                // The market value is priceValue times 4. For example, a priceValue of 4000
                // shows 16000.
                this.fragment.buyText.setText(Html.fromHtml("白银4.0千克，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue * 4.0) + "元</font>"));
                // This uses the same product codes as the 2000 tier, and volume "1" below makes the
                // order one tenth of that tier.
                this.fragment.productCode = "11";
            }
            else {
                this.fragment.buyText.setText(Html.fromHtml("石化宝4.0吨，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue * 4.0) + "元</font>"));
                this.fragment.productCode = "14";
            }

            this.fragment.volume = "1";
            // minBalance is set to this tier's amount, 200.0.
            this.fragment.minBalance = 200.0;
            this.fragment.priceBigText.setText(Html.fromHtml("约<font color=\'#f55151\'>80倍</font>"));
            // The fee of 30.00 is one tenth of the 2000 tier's 300.00, matching volume 1 against
            // 10.
            this.fragment.poundageText.setText("30.00元");
            // tradeKind 2 is this tier's place in the 2000, 200, 80, 8 order.
            this.fragment.tradeKind = 2;
        }
    }
}
