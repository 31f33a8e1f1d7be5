/*
 * Sets BuyWithJuanFragment up for the 200 option. The three checkboxes are made to act as a radio
 * group by hand, their texts restyled, and contractType, tradeKind, juanMax and payType set for
 * the purchase.
 */
package com.ralvato.weipan.ui.trade;

import android.text.Html;
import android.widget.CompoundButton;

import com.ralvato.weipan.R;

/**
 * Checking the 200 option unchecks the other two and makes this box unclickable, so tapping cannot
 * untick it. Unchecking does nothing here.
 */
class JuanCoupon200CheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyWithJuanFragment fragment;

    JuanCoupon200CheckListener(BuyWithJuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {

            // setChecked(false) on the other boxes can fire their own change listeners with
            // isChecked false. This listener acts only on true, so it does not loop.
            fragment.price80CheckBox.setChecked(false);
            fragment.price8CheckBox.setChecked(false);

            // Only the checked box is made unclickable, which keeps exactly one option selected:
            // the user can switch to another but cannot clear this one.
            fragment.price200CheckBox.setClickable(false);
            fragment.price80CheckBox.setClickable(true);
            fragment.price8CheckBox.setClickable(true);

            // The checked option gets the first colour and the other two share a second colour.
            // The whole set of three texts is rewritten on every switch.
            fragment.price200CheckBox.setText(Html.fromHtml("<font color='#f55151'><big><big><big>200元</big></big></big><br>波动盈亏4.0元</font>"));
            fragment.price80CheckBox.setText(Html.fromHtml("<font color='#969696'><big><big><big>80元</big></big></big><br>波动盈亏1.0元</font>"));
            fragment.price8CheckBox.setText(Html.fromHtml("<font color='#969696'><big><big><big>8元</big></big></big><br>波动盈亏0.1元</font>"));

            if (fragment.commodityType.equals("silver")) {
                // Market price is priceValue × 4.0, e.g. 5.5 gives 22.0 before decimalFormat is
                // applied.
                fragment.buyText.setText(Html.fromHtml("白银4.0千克，市场价<font color='#f55151'>" + fragment.decimalFormat.format(fragment.priceValue * 4.0) + "元" + "</font>"));
                // Any commodityType other than "silver" takes the second branch and contract type
                // "14".
                fragment.contractType = "11";
            } else {
                fragment.buyText.setText(Html.fromHtml("石化宝4.0吨，市场价<font color='#f55151'>" + fragment.decimalFormat.format(fragment.priceValue * 4.0) + "元" + "</font>"));
                fragment.contractType = "14";
            }

            // The multiple text and tradeKind 2 are fixed for this option whatever commodityType
            // is.
            fragment.priceBigText.setText(Html.fromHtml("约<font color='#f55151'>80倍</font>"));
            fragment.tradeKind = 2;

            // juanMax is reset to all available vouchers. With none, the button is grey and
            // disabled, and buyText's price line is replaced by a notice.
            fragment.juanMax = fragment.juan200Count;
            fragment.juanNumText.setText("(可用" + fragment.juanMax + "张)");
            if (fragment.juanMax > 0) {
                // With at least one available, one is preselected in juanUseText.
                fragment.juanUseText.setText("1");
                // Button colour depends only on whether buyType is "2".
                fragment.selectButton.setBackgroundColor(fragment.buyType.equals("2") ? fragment.getResources().getColor(R.color.red) : fragment.getResources().getColor(R.color.green));
                fragment.selectButton.setClickable(true);
            } else {
                fragment.selectButton.setBackgroundColor(fragment.getResources().getColor(R.color.grey));
                fragment.juanUseText.setText("0");

                fragment.buyText.setText("你当前还没有200元银元券哦！");
                fragment.selectButton.setClickable(false);
            }

            // payType becomes "3" in both branches, even when the button is left disabled.
            fragment.payType = "3";
        }
    }
}
