/*
 * Handles the 2000 amount box on the buy screen that does not use coupons. When the box becomes
 * checked, the other three boxes are unchecked and made clickable, this box is locked, and only
 * its label is drawn in #f55151. It then sets the fragment's productCode, tradeKind, volume,
 * minBalance and fee text; OutJuanOrderCallback later sends productCode and volume. When the box
 * is unchecked, nothing happens.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

class OutJuanAmount2000CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithOutJuanFragment fragment;

    OutJuanAmount2000CheckListener(BuyWithOutJuanFragment buyWithOutJuanFragment) {
        this.fragment = buyWithOutJuanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Locking the checked box means one tier always stays selected, because leaving it
            // requires picking another box.
            this.fragment.price2000CheckBox.setClickable(false);
            this.fragment.price200CheckBox.setClickable(true);
            this.fragment.price80CheckBox.setClickable(true);
            this.fragment.price8CheckBox.setClickable(true);
            this.fragment.price200CheckBox.setChecked(false);
            this.fragment.price80CheckBox.setChecked(false);
            this.fragment.price8CheckBox.setChecked(false);
            this.fragment.price2000CheckBox.setText(Html.fromHtml("<font color=\'#f55151\'><big><big><big>2000元</big></big></big><br>波动盈亏40.0元</font>"));
            this.fragment.price200CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>200元</big></big></big><br>波动盈亏4.0元</font>"));
            this.fragment.price80CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>80元</big></big></big><br>波动盈亏1.0元</font>"));
            this.fragment.price8CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>8元</big></big></big><br>波动盈亏0.1元</font>"));
            this.fragment.priceBigText.setText(Html.fromHtml("约<font color=\'#f55151\'>80倍</font>"));
            if(this.fragment.commodityType.equals("silver")) {
                // The market value is priceValue times 40. For example, a priceValue of 4000
                // shows 160000.
                this.fragment.buyText.setText(Html.fromHtml("白银40.0千克，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue * 40.0) + "元</font>"));
                // This tier shares product codes "11" and "14" with the 200 tier, and differs from
                // it only by volume.
                this.fragment.productCode = "11";
            }
            else {
                this.fragment.buyText.setText(Html.fromHtml("石化宝40.0吨，市场价<font color=\'#f55151\'>" + this.fragment.moneyFormat.format(this.fragment.priceValue * 40.0) + "元</font>"));
                this.fragment.productCode = "14";
            }

            // tradeKind numbers the amounts 1 to 4 for 2000, 200, 80 and 8.
            this.fragment.tradeKind = 1;
            // Volume "10" versus "1" on the 200 tier makes this order ten times that one under the
            // same product code.
            this.fragment.volume = "10";
            // minBalance is set to this tier's amount, 2000.0.
            this.fragment.minBalance = 2000.0;
            // The fee text of 300.00 is ten times the 200 tier's 30.00, in line with the tenfold
            // volume.
            this.fragment.poundageText.setText("300.00元");
        }
    }
}
