/*
 * Applies one silver quote to the trade screen. It enables the buy buttons, shows the price with a
 * trend arrow and color, moves the day high or low, and recomputes profit and displayed funds for
 * the first held order. Any failure goes to onError, including a null quote or a number that will
 * not parse. onError greys the buttons, falls back to the cached price and direction, and stops
 * the refresh runnable once more than five errors are counted.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.graphics.Color;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.entity.QuoteEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.TradeAnimations;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

import java.util.List;

class QuoteUpdateCallback extends ResponseCallback<QuoteEntity> {
    final TradeNewFragment fragment;
    final List<OrderEntity> orders;

    QuoteUpdateCallback(TradeNewFragment fragment, List<OrderEntity> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public void onStart(Context context) {
        // The funds text shown here was computed by the previous onSuccess, so it trails the price
        // by one refresh.
        fragment.countText.setText(fragment.userMoneyText);
    }

    @Override
    public void onSuccess(Context context, QuoteEntity quote) {
        // On the first quote, lastPrice is seeded from the cached open price, so the first arrow
        // compares against the open. A missing key gives 0.
        if (fragment.lastPrice == 0) {
            fragment.lastPrice = Double.valueOf(SharedPrefs.getString(fragment.rootView.getContext(), "xag_open", "0"));
        }

        // The buttons are restored on every success because onError greys them and makes them
        // unclickable.
        fragment.upButtonLayout.setBackgroundResource(R.drawable.btn_buyup_selector);
        fragment.downButtonLayout.setBackgroundResource(R.drawable.btn_buydown_selector);

        fragment.upButtonLayout.setClickable(true);
        fragment.downButtonLayout.setClickable(true);


        try {
            if (quote != null) {
                fragment.nowPrice = quote.silver;
                fragment.refreshPriceDialog();
                // An unchanged price leaves the trend arrow as it was.
                if (Double.valueOf(fragment.nowPrice) > fragment.lastPrice) {
                    TradeAnimations.showTradeTrend(fragment.showUpIcon, false);
                } else if (Double.valueOf(fragment.nowPrice) < fragment.lastPrice) {
                    TradeAnimations.showTradeTrend(fragment.showUpIcon, true);
                }

                fragment.lastPrice = Double.valueOf(fragment.nowPrice);


                // The color is relative to the previous close cached as xag_close: above it is
                // #f55151, below it is #12cf74, and equal is black.
                double closePrice = Double.valueOf(SharedPrefs.getString(fragment.rootView.getContext(), "xag_close", "0"));


                if (Double.valueOf(fragment.nowPrice) > closePrice) {
                    fragment.priceText.setTextColor(Color.parseColor("#f55151"));
                } else if (Double.valueOf(fragment.nowPrice) < closePrice) {
                    fragment.priceText.setTextColor(Color.parseColor("#12cf74"));
                } else {
                    fragment.priceText.setTextColor(Color.parseColor("#000000"));
                }

                fragment.priceText.setText(quote.silver);



                // At most one bound moves per quote, and a price at or above the high updates only
                // the high. A highPrice or lowPrice that cannot be parsed throws into the catch
                // below.
                if (Double.valueOf(fragment.nowPrice) >= Double.valueOf(fragment.highPrice)) {
                    fragment.highPriceText.setText(fragment.nowPrice);
                    fragment.highPrice = fragment.nowPrice;
                } else if (Double.valueOf(fragment.nowPrice) <= Double.valueOf(fragment.lowPrice)) {
                    fragment.lowPriceText.setText(fragment.nowPrice);
                    fragment.lowPrice = fragment.nowPrice;
                }

                // 持有单
                if (orders != null && orders.size() != 0) {
                    if (orders.get(0).buyDirection.equals("1")) {
                        // Direction "1" gains when the price falls. Example: buy 3500, now 3490,
                        // plRatio "3" and count "2" give (3500-3490)*3*2 = 60.
                        fragment.profitText = fragment.numberFormat.format((Double.valueOf(orders.get(0).buyPrice) - Double.valueOf(fragment.nowPrice)) * (Double.valueOf(orders.get(0).plRatio)) * Double.valueOf(orders.get(0).count));
                    } else {
                        fragment.profitText = fragment.numberFormat.format((Double.valueOf(fragment.nowPrice) - Double.valueOf(orders.get(0).buyPrice)) * (Double.valueOf(orders.get(0).plRatio)) * Double.valueOf(orders.get(0).count));
                    }

                    // profitText is parsed back from numberFormat's output, so a format that
                    // Double.valueOf cannot read ends in onError. The "+" added here still parses
                    // later.
                    if (Double.valueOf(fragment.profitText) >= 0) {
                        fragment.profitPriceText.setTextColor(Color.parseColor("#f55151"));
                        fragment.profitText = "+" + fragment.profitText;
                    } else {
                        fragment.profitPriceText.setTextColor(Color.parseColor("#12cf74"));
                    }

                    fragment.couponFlag = orders.get(0).couponFlag;

                    // With couponFlag "1" a loss is never shown: negative profit displays +0.00
                    // and the funds stay at userMoney.
                    if (orders.get(0).couponFlag.equals("1")) {
                        fragment.profitPriceText.setTextColor(Color.parseColor("#f55151"));
                        if (Double.valueOf(fragment.profitText) >= 0) {
                            fragment.userMoneyText = fragment.numberFormat.format((Double.valueOf(fragment.profitText) + Double.valueOf(fragment.userMoney)));
                            fragment.profitPriceText.setText(fragment.profitText);
                        } else {
                            fragment.userMoneyText = fragment.numberFormat.format(Double.valueOf(fragment.userMoney));
                            fragment.profitPriceText.setText("+0.00");
                        }
                    } else {
                        // Without the coupon flag, funds include the order's buyMoney. For
                        // example, userMoney "1000", profit "+60.00" and buyMoney "200" give 1260.
                        fragment.userMoneyText = fragment.numberFormat.format((Double.valueOf(fragment.profitText) + Double.valueOf(fragment.userMoney) + Double.valueOf(orders.get(0).buyMoney)));
                        fragment.profitPriceText.setText(fragment.profitText);
                    }
                }
            } else {
                // A null quote counts toward the same error limit as a failed request.
                onError(context, ResultCode.NO_DATA.msg);
            }
        } catch (Exception e) {
            // Any parse failure on a price string lands here with an empty message.
            onError(context, "");
        }
    }

    @Override
    public void onError(Context context, String errorMessage) {
        fragment.quoteErrorCount++;
        // The check runs after the increment, and nothing in this class resets the count. Later
        // errors still grey the buttons and show the cached price.
        if (fragment.quoteErrorCount > 5) {
            // 停止报价刷新
            fragment.refreshHandler.removeCallbacks(fragment.refreshRunnable);
        }

        fragment.downButtonLayout.setBackgroundResource(R.drawable.btn_buydown_unselector);
        fragment.upButtonLayout.setBackgroundResource(R.drawable.btn_buyup_unselector);

        fragment.upButtonLayout.setClickable(false);
        fragment.downButtonLayout.setClickable(false);

        // This falls back to the cached price. Direction "2" colors it #f55151, "1" colors it
        // #12cf74, and anything else colors it white.
        fragment.priceText.setText(SharedPrefs.getString(context, "xag_now", "0"));

        if (SharedPrefs.getString(context, "xag_direction", "0").equals("2")) {
            fragment.priceText.setTextColor(Color.parseColor("#f55151"));
            TradeAnimations.showTradeTrend(fragment.showUpIcon, false);
        } else if (SharedPrefs.getString(context, "xag_direction", "0").equals("1")) {
            fragment.priceText.setTextColor(Color.parseColor("#12cf74"));
            TradeAnimations.showTradeTrend(fragment.showUpIcon, true);
        } else {
            fragment.priceText.setTextColor(Color.parseColor("#ffffff"));
            TradeAnimations.showTradeTrend(fragment.showUpIcon, false);
        }
    }
}
