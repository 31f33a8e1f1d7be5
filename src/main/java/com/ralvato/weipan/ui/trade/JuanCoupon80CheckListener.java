/*
 * Reacts when the 80 tier box on the coupon buy screen becomes checked. It unchecks the other two
 * tier boxes, locks this box, and redraws all three labels so that only this one uses #f55151. It
 * then writes contractType, tradeKind and juanMax into fields of BuyWithJuanFragment that
 * JuanQuoteCallback and JuanOrderCallback read later. Finally it enables or greys out selectButton
 * according to the coupon count. When the box is unchecked, the listener does nothing.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

import com.ralvato.weipan.R;

class JuanCoupon80CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithJuanFragment fragment;

    JuanCoupon80CheckListener(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The three boxes form a single choice, so clearing the other two leaves only this
            // tier checked.
            this.fragment.price200CheckBox.setChecked(false);
            this.fragment.price8CheckBox.setChecked(false);
            this.fragment.price200CheckBox.setClickable(true);
            // The checked box is made unclickable so that a second tap cannot leave no tier
            // selected; the other two stay clickable so the member can switch.
            this.fragment.price80CheckBox.setClickable(false);
            this.fragment.price8CheckBox.setClickable(true);
            this.fragment.priceBigText.setText(Html.fromHtml("\u7ea6<font color=\'#f55151\'>40\u500d</font>"));
            this.fragment.price200CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>200\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f4.0\u5143</font>"));
            this.fragment.price80CheckBox.setText(Html.fromHtml("<font color=\'#f55151\'><big><big><big>80\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f1.0\u5143</font>"));
            this.fragment.price8CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>8\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f0.1\u5143</font>"));
            if (this.fragment.commodityType.equals("silver")) {
                // For this tier the market value shown is priceValue itself, so a quote of 4000
                // shows 4000. JuanOrderCallback sends contractType "10" or "13" as the product.
                this.fragment.buyText.setText(Html.fromHtml("白银1.0千克，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue) + "元</font>"));
                this.fragment.contractType = "10";
            } else {
                this.fragment.buyText.setText(Html.fromHtml("石化宝1.0吨，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue) + "元</font>"));
                this.fragment.contractType = "13";
            }
            // tradeKind 3 lets JuanQuoteCallback redraw buyText with the 1.0 unit value when a new
            // quote arrives.
            this.fragment.tradeKind = 3;
            // The 80 tier draws on juan80Count, which JuanListCallback fills from coupon id 2.
            this.fragment.juanMax = this.fragment.juan80Count;
            this.fragment.juanNumText.setText("(可用" + this.fragment.juanMax + "张)");
            // If coupons are available, one is preselected and the button turns red when buyType
            // is "2" and green otherwise. If none are available, the button is greyed and made
            // unclickable, and buyText is replaced.
            if (this.fragment.juanMax > 0) {
                this.fragment.juanUseText.setText("1");
                this.fragment.selectButton.setBackgroundColor(this.fragment.buyType.equals("2") ? this.fragment.getResources().getColor(R.color.red) : this.fragment.getResources().getColor(R.color.green));
                this.fragment.selectButton.setClickable(true);
            } else {
                this.fragment.selectButton.setBackgroundColor(this.fragment.getResources().getColor(R.color.grey));
                this.fragment.juanUseText.setText("0");
                this.fragment.buyText.setText("你当前还没有80元银元券哦！");
                this.fragment.selectButton.setClickable(false);
            }
            // payType "2" travels with this tier into the order details request.
            this.fragment.payType = "2";
        }
    }
}
