/*
 * Applies each new price quote to the coupon buy screen. The silver or oil field is chosen by
 * commodityType and stored in priceValue and priceString. nowPriceText is drawn in #f55151 when
 * the price is above a reference price saved in SharedPrefs, and in #12cf74 otherwise. The
 * callback then redraws buyText for the tier that tradeKind selects, so the market value shown
 * follows the quote. Errors are ignored, which leaves the last shown price in place.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.text.Html;

import com.ralvato.weipan.entity.QuoteEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class JuanQuoteCallback extends ResponseCallback<QuoteEntity> {
    final BuyWithJuanFragment fragment;

    JuanQuoteCallback(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onError(Context context, String message) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, QuoteEntity quote) {
        this.fragment.priceFormat.setMaximumFractionDigits(3);
        this.fragment.priceFormat.setMinimumFractionDigits(3);
        if (this.fragment.commodityType.equals("silver")) {
            // The quote string is parsed as a double, so a price with decimals is taken as it is.
            this.fragment.priceValue = Double.valueOf(quote.silver).doubleValue();
            // priceString holds the same price as text. It is used for the comparison and for the
            // oil display.
            this.fragment.priceString = String.valueOf(this.fragment.priceValue);
            // If xag_close has never been stored, it reads as "0", so any positive price shows in
            // #f55151. A stored value equal to the price does not count as above and shows
            // #12cf74. A stored string or quote that is not a number makes Double.valueOf throw
            // NumberFormatException.
            if (Double.valueOf(SharedPrefs.getString(context, "xag_close", "0")).doubleValue() < Double.valueOf(this.fragment.priceString).doubleValue()) {
                this.fragment.nowPriceText.setText(Html.fromHtml("<font color=\'#f55151\'>" + quote.silver + "元/千克</font>"));
            } else {
                this.fragment.nowPriceText.setText(Html.fromHtml("<font color=\'#12cf74\'>" + quote.silver + "元/千克</font>"));
            }
        } else {
            this.fragment.priceValue = Double.valueOf(quote.oil).doubleValue();
            this.fragment.priceString = String.valueOf(this.fragment.priceValue);
            // Oil is compared with the stored oil_open value rather than a close value, using the
            // same "0" default.
            if (Double.valueOf(SharedPrefs.getString(context, "oil_open", "0")).doubleValue() < Double.valueOf(this.fragment.priceString).doubleValue()) {
                this.fragment.nowPriceText.setText(Html.fromHtml("<font color=\'#f55151\'>" + this.fragment.priceString + "/千克</font>"));
            } else {
                this.fragment.nowPriceText.setText(Html.fromHtml("<font color=\'#12cf74\'>" + this.fragment.priceString + "/千克</font>"));
            }
        }

        // Only silver is redrawn, and only while juanMax is above zero, so the no-coupon text and
        // the oil text set by the tier listeners stay as they are. A tradeKind of 1 or any
        // unlisted value matches no case.
        switch(this.fragment.tradeKind) {
            case 2: {
                if(this.fragment.commodityType.equals("silver") && this.fragment.juanMax > 0) {
                    // Case 2 shows four units, so a quote of 4000 shows 16000.
                    this.fragment.buyText.setText(Html.fromHtml("白银4.0千克，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue * 4.0) + "元</font>"));
                    return;
                }

                break;
            }
            case 3: {
                if(this.fragment.commodityType.equals("silver") && this.fragment.juanMax > 0) {
                    this.fragment.buyText.setText(Html.fromHtml("白银1.0千克，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue) + "元</font>"));
                    return;
                }

                break;
            }
            case 4: {
                if(this.fragment.commodityType.equals("silver") && this.fragment.juanMax > 0) {
                    // Case 4 shows 0.1 unit, so a quote of 4000 shows 400. The switch ends here,
                    // so no return is needed.
                    this.fragment.buyText.setText(Html.fromHtml("白银0.1千克，市场价<font color=\'#f55151\'>" + this.fragment.decimalFormat.format(this.fragment.priceValue * 0.1) + "元</font>"));
                }

                break;
            }
        }
    }
}
