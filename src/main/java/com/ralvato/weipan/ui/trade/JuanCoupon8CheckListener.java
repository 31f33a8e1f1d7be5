/*
 * Reacts when the 8 tier box on the coupon buy screen becomes checked. It clears and unlocks the
 * 80 and 200 boxes, locks this box, and draws only its own label in #f55151. It then sets the
 * shared contractType, tradeKind, juanMax and payType on BuyWithJuanFragment for the quote and
 * order callbacks to use. Finally it enables selectButton only if at least one coupon of this tier
 * is counted. When the box is unchecked, nothing happens.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

import com.ralvato.weipan.R;

class JuanCoupon8CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithJuanFragment fragment;

    JuanCoupon8CheckListener(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Clearing the other two boxes keeps exactly one tier checked.
            this.fragment.price80CheckBox.setChecked(false);
            this.fragment.price200CheckBox.setChecked(false);
            this.fragment.price200CheckBox.setClickable(true);
            this.fragment.price80CheckBox.setClickable(true);
            // Locking the checked box means the member can only leave this tier by picking another
            // one.
            this.fragment.price8CheckBox.setClickable(false);
            this.fragment.price200CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>200\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f4.0\u5143</font>"));
            this.fragment.price80CheckBox.setText(Html.fromHtml("<font color=\'#969696\'><big><big><big>80\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f1.0\u5143</font>"));
            this.fragment.price8CheckBox.setText(Html.fromHtml("<font color=\'#f55151\'><big><big><big>8\u5143</big></big></big><br>\u6ce2\u52a8\u76c8\u4e8f0.1\u5143</font>"));
            this.fragment.priceBigText.setText(Html.fromHtml("\u7ea6<font color=\'#f55151\'>40\u500d</font>"));
            if (this.fragment.commodityType.equals("silver")) {
                // For this tier the value is priceValue times 0.1, so a quote of 4000 shows 400.
                // JuanOrderCallback sends contractType "4" or "12".
                this.fragment.buyText.setText(Html.fromHtml("白银0.1千克，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue * 0.1) + "元</font>"));
                this.fragment.contractType = "4";
            } else {
                this.fragment.buyText.setText(Html.fromHtml("石化宝0.1吨，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue * 0.1) + "元</font>"));
                this.fragment.contractType = "12";
            }
            // tradeKind 4 makes JuanQuoteCallback redraw buyText at 0.1 unit.
            this.fragment.tradeKind = 4;
            // The 8 tier draws on juan8Count, which JuanListCallback fills from coupon id 1.
            this.fragment.juanMax = this.fragment.juan8Count;
            this.fragment.juanNumText.setText("(可用" + this.fragment.juanMax + "张)");
            // With at least one coupon, "1" goes into juanUseText and the button colour follows
            // buyType. With zero, the button is grey and unclickable and buyText shows the
            // no-coupon text.
            if (this.fragment.juanMax > 0) {
                this.fragment.juanUseText.setText("1");
                this.fragment.selectButton.setBackgroundColor(this.fragment.buyType.equals("2") ? this.fragment.getResources().getColor(R.color.red) : this.fragment.getResources().getColor(R.color.green));
                this.fragment.selectButton.setClickable(true);
            } else {
                this.fragment.selectButton.setBackgroundColor(this.fragment.getResources().getColor(R.color.grey));
                this.fragment.juanUseText.setText("0");
                this.fragment.buyText.setText("你当前还没有8元银元券哦！");
                this.fragment.selectButton.setClickable(false);
            }
            // payType "1" marks this tier in the order details request.
            this.fragment.payType = "1";
        }
    }
}
