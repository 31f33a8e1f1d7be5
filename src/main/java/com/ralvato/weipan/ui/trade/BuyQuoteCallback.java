/*
 * Fills the buy screen of BuyWithOutJuanFragment from a price quote. onSuccess picks the silver or
 * the oil price by commodityType and stores it in the fragment's priceValue and priceString. It
 * colours the current price against a value saved in SharedPrefs, then writes the market value of
 * the selected lot into buyText according to tradeKind. The start and error hooks do nothing, so a
 * failed request leaves both texts as they were.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.text.Html;

import com.ralvato.weipan.entity.QuoteEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class BuyQuoteCallback extends ResponseCallback<QuoteEntity> {

    /**
     * Shared with the fragment: this callback reads commodityType and tradeKind and writes
     * priceValue, priceString and both text views.
     */
    final BuyWithOutJuanFragment fragment;

    BuyQuoteCallback(BuyWithOutJuanFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void onSuccess(Context context, QuoteEntity entity) {
        // numberFormat on the shared fragment is set to exactly three decimals, so 12.5 would
        // format as 12.500, and the setting stays on the fragment after this call.
        fragment.numberFormat.setMaximumFractionDigits( 3);
        fragment.numberFormat.setMinimumFractionDigits( 3);
        // Any commodityType other than "silver" takes the oil branch, which reads entity.oil and
        // compares against the "oil_open" key instead of "xag_close".
        if (fragment.commodityType.equals( "silver")) {
            // A non-numeric quote makes Double.valueOf throw NumberFormatException here, before
            // either text view is changed.
            fragment.priceValue = Double.valueOf(entity.silver);
            // priceString holds the price as text here; the comparison below parses it back to a
            // double.
            fragment.priceString = String.valueOf(fragment.priceValue);
            // Red when the quote is above the saved value, green when it is equal or below; the
            // "0" passed as default makes any positive quote red. For example, a saved 3.50 and a
            // quote of 3.62 gives red.
            if (Double.valueOf(SharedPrefs.getString(context, "xag_close", "0")) < Double.valueOf(fragment.priceString)) {
                fragment.nowPriceText.setText(Html.fromHtml( "<font color='#f55151'>" + entity.silver + "元/千克</font>"));
        } else {
                fragment.nowPriceText.setText(Html.fromHtml( "<font color='#12cf74'>" + entity.silver + "元/千克</font>"));
        }
        } else {
            fragment.priceValue = Double.valueOf(entity.oil);
            fragment.priceString = String.valueOf(fragment.priceValue);
            if (Double.valueOf(SharedPrefs.getString(context, "oil_open", "0")) < Double.valueOf(fragment.priceString)) {
                // Oil shows priceString, the double's own text, so a quote of "5" appears as
                // "5.0", whereas the silver lines show entity.silver exactly as received.
                fragment.nowPriceText.setText(Html.fromHtml( "<font color='#f55151'>" + fragment.priceString + "/千克</font>"));
        } else {
                fragment.nowPriceText.setText(Html.fromHtml( "<font color='#12cf74'>" + fragment.priceString + "/千克</font>"));
        }
        }

        // tradeKind selects the lot size: 1 is 40, 2 is 4, 3 is 1 and 4 is 0.1. Any other value
        // leaves buyText unchanged. For example, priceValue 5000 with tradeKind 2 shows 20000.
        switch (fragment.tradeKind) {
            case 1: {
                if (fragment.commodityType.equals( "silver")) {
                    fragment.buyText.setText(Html.fromHtml( "白银40.0千克，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 40.0) + "元</font>"));
            } else {
                    fragment.buyText.setText(Html.fromHtml( "石化宝40.0吨，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 40.0) + "元</font>"));
            }
            }
            break;

            case 2: {
                if (fragment.commodityType.equals( "silver")) {
                    fragment.buyText.setText(Html.fromHtml( "白银4.0千克，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 4.0) + "元</font>"));
            } else {
                    fragment.buyText.setText(Html.fromHtml( "石化宝4.0吨，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 4.0) + "元</font>"));
            }
            }
            break;

            case 3: {
                if (fragment.commodityType.equals( "silver")) {
                    fragment.buyText.setText(Html.fromHtml( "白银1.0千克，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue  ) + "元</font>"));
            } else {
                    fragment.buyText.setText(Html.fromHtml( "石化宝1.0吨，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue  ) + "元</font>"));
            }
            }
            break;

            case 4: {
                if (fragment.commodityType.equals( "silver")) {
                    fragment.buyText.setText(Html.fromHtml( "白银0.1千克，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 0.1) + "元</font>"));
            } else {
                    fragment.buyText.setText(Html.fromHtml( "石化宝0.1吨，市场价<font color='#f55151'>"
                            + fragment.moneyFormat.format(fragment.priceValue * 0.1) + "元</font>"));
            }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onStart(Context context) {
    }

    /**
     * Errors are ignored, so nowPriceText, buyText and priceValue all keep their earlier values.
     */
    @Override
    public void onError(Context context, String message) {

    }
}
