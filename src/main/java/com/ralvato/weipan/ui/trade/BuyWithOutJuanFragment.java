/*
 * Shows the buy screen for one product and sends the order, taking the trade type from the host
 * activity's intent and the balance from stored preferences. onCreateView inflates the layout once
 * and calls initViews, which fills in the labels, the price, the market value and four amount
 * check boxes, and registers the listeners. onClick steps the stop-profit and stop-loss ratios
 * through two parallel tables. The confirm button submits through ApiRequests only when the
 * balance reaches minBalance; otherwise it offers a recharge dialog. onResume posts the quote
 * refresh task and asks for the balance again, and onPause removes the pending refresh.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.GuideOverlays;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

import java.text.NumberFormat;

/**
 * 购买页面
 *
 */
public class BuyWithOutJuanFragment extends CommonFragment implements View.OnClickListener {
    View rootView;
    /**
     * The confirm button submits only when the balance parses to at least this value. For example,
     * a balance of "1999.99" opens the recharge dialog instead.
     */
    double minBalance = 2000;
    int tradeKind = 1;
    String commodityType = "silver";
    /**
     * "2" gives the confirm button a red background and any other value gives it green. The same
     * string is sent as the order's trade type.
     */
    String tradeType = "2";
    /**
     * Kept as text and parsed with Double.valueOf wherever it is used, so it must always hold a
     * number such as "2500".
     */
    String balance = "0";
    /**
     * Starts as "0", so initViews takes its non-empty branch and shows a market value of 0.00
     * until a quote replaces it.
     */
    private String priceText = "0";

    String productCode = "0";
    String volume = "10";
    /**
     * null stands for "no stop" and goes to the server as such. Both ratios are set only from
     * ratioValue, so stepping back to index 0 returns them to null.
     */
    String yingRatio = null;
    String sunRatio = null;
    String priceString = null;

    /**
     * Uses the default locale. moneyFormat is later fixed to two fraction digits in onCreateView.
     */
    NumberFormat numberFormat = NumberFormat.getInstance();
    NumberFormat moneyFormat = NumberFormat.getInstance();


    TextView priceBigText;

    private Button selectButton;
    private Button unSelectButton;
    private TextView priceLabelText;
    private TextView buyLabelText;
    private TextView yingText;
    private TextView sunText;
    TextView buyText;
    private TextView toastText;

    private ScrollView scrollView;
    private View layer1, layer2;
    private LinearLayout layer3;
    private ImageView yingJia;
    private ImageView yingJian;
    private ImageView sunJia;
    private ImageView sunJian;
    private TextView yingValueText;
    private TextView sunValueText;
    TextView userMoneyText;
    TextView nowPriceText;
    double priceValue = 0;
    TextView poundageText;
    /**
     * The two arrays run in parallel and are indexed by sunIndex and yingIndex from 0 to 5. "无"
     * pairs with null and "30%" pairs with "0.3".
     */
    private String[] ratioText = new String[]{"无", "10%", "20%", "30%", "40%", "50%"};
    private String[] ratioValue = new String[]{null, "0.1", "0.2", "0.3", "0.4", "0.5"};
    private String sunValue;
    private String yingValue;
    /**
     * onClick lowers an index only when it is not 0 and raises it only when it is not 5, so both
     * indices stay valid for the two ratio tables.
     */
    int sunIndex = 0;
    int yingIndex = 0;
    CheckBox price2000CheckBox, price200CheckBox, price80CheckBox, price8CheckBox;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so the refresh
     * task runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * Receives this fragment. It is posted in onResume and removed in onPause.
     */
    Runnable runnable = new QuoteRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives repeated onCreateView calls, so inflation and initViews happen once
        // per fragment instance and the user's choices survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_buywithoutjuan, null);
            try {
                // Reads the extras of the activity hosting the fragment, not the fragment's own
                // arguments.
                if (getActivity().getIntent().getExtras() != null) {
                    // The trade type comes from the "type" extra, with "buy_type" as a fallback;
                    // without either it stays "2".
                    tradeType = getActivity().getIntent().getExtras().getString("type");
                    if (tradeType == null) tradeType = getActivity().getIntent().getExtras().getString("buy_type", "2");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // These must be set before initViews, which formats the balance with
            // moneyFormat. Two fixed decimals turn 1234.5 into "1,234.50" in a locale that groups
            // with commas.
            moneyFormat.setMinimumFractionDigits(2);
            moneyFormat.setMaximumFractionDigits(2);
            initViews();
        }
        return rootView;
    }

    /**
     * UI 初始化
     */
    private void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        layer1 = rootView.findViewById(R.id.layer_1);
        layer2 = rootView.findViewById(R.id.layer_2);
        layer3 = (LinearLayout )rootView.findViewById(R.id.layer_3);

        selectButton = (Button) rootView.findViewById(R.id.bt_select);
        unSelectButton = (Button) rootView.findViewById(R.id.bt_unselect);
        // Needs tradeType to be non-null. The intent lookup above either keeps the default "2" or
        // falls back to "buy_type" with a default of "2".
        selectButton.setBackgroundColor(tradeType.equals("2")?
                getResources().getColor(R.color.red):getResources().getColor(R.color.green));

        yingJia = (ImageView) rootView.findViewById(R.id.ying_jia);
        yingJian = (ImageView) rootView.findViewById(R.id.ying_jian);
        sunJia = (ImageView) rootView.findViewById(R.id.sun_jia);
        sunJian = (ImageView) rootView.findViewById(R.id.sun_jian);

        nowPriceText = (TextView) rootView.findViewById(R.id.tv_now_price);
        sunValueText = (TextView) rootView.findViewById(R.id.tv_sun);
        yingValueText = (TextView) rootView.findViewById(R.id.tv_ying);
        toastText = (TextView) rootView.findViewById(R.id.tv_toast);

        userMoneyText = (TextView) rootView.findViewById(R.id.user_money);
        poundageText = (TextView) rootView.findViewById(R.id.tv_poundage);
        buyText = (TextView) rootView.findViewById(R.id.tv_buy);

        priceBigText = (TextView) rootView.findViewById(R.id.tv_price_big);
        //各模块文字
        buyLabelText = (TextView) rootView.findViewById(R.id.tv_text2);
        priceLabelText = (TextView) rootView.findViewById(R.id.tv_text1);
        yingText = (TextView) rootView.findViewById(R.id.tv_yingText);
        sunText = (TextView) rootView.findViewById(R.id.tv_sunText);
        buyLabelText.setText(Html.fromHtml("购买<font color='#ffffff'>个个</font>"));
        priceLabelText.setText(Html.fromHtml("最新价<font color='#ffffff'>个</font>"));
        yingText.setText(Html.fromHtml("止盈<font color='#ffffff'>个个</font>"));
        sunText.setText(Html.fromHtml("止损<font color='#ffffff'>个个</font>"));
        // The key "user_money" defaults to "0". A stored value of "2500" is shown as "2,500.00元"
        // in a comma-grouping locale.
        balance = SharedPrefs.getString(rootView.getContext(), "user_money", "0");
        userMoneyText.setText(moneyFormat.format(Double.valueOf(balance)) + "元");

        price2000CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price2000);
        price200CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price200);
        price80CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price80);
        price8CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price8);

        // The labels are fixed text. Only the 2000 option is drawn in red, matching the check
        // state set below.
        price2000CheckBox.setText(Html.fromHtml("<font color='#f55151'><big><big><big>2000元</big></big></big><br>波动盈亏40.0元</font>"));
        price200CheckBox.setText(Html.fromHtml("<font color='#969696'><big><big><big>200元</big></big></big><br>波动盈亏4.0元</font>"));
        price80CheckBox.setText(Html.fromHtml("<font color='#969696'><big><big><big>80元</big></big></big><br>波动盈亏1.0元</font>"));
        price8CheckBox.setText(Html.fromHtml("<font color='#969696'><big><big><big>8元</big></big></big><br>波动盈亏0.1元</font>"));
        if (commodityType.equals("silver")) {
            if (!TextUtils.isEmpty(priceText)) {
                // The price is red when it is above the stored "xag_close" value and green
                // otherwise, equal prices included. For example, with a close of 3900 a price of
                // 3950 is red.
                if(Double.valueOf(SharedPrefs.getString(rootView.getContext(), "xag_close","0")) < Double.valueOf(priceText))
                    nowPriceText.setText(Html.fromHtml("<font color='#f55151'>" + priceText + "元/千克</font>"));
                else nowPriceText.setText(Html.fromHtml("<font color='#12cf74'>" + priceText + "元/千克</font>"));

                // The market value is the price times 40. For example, 3950 × 40 = 158000, shown
                // as "158,000.00元".
                buyText.setText(Html.fromHtml("白银40.0千克，市场价<font color='#f55151'>" +
                        moneyFormat.format(Double.valueOf(priceText) * 40) + "元</font>"));

            }
            productCode = "11";
        } else {
            if (!TextUtils.isEmpty(priceText)) {
                // This branch compares against the stored "oil_open" value instead of a close.
                if(Double.valueOf(SharedPrefs.getString(rootView.getContext(), "oil_open","0")) < Double.valueOf(priceText))
                    nowPriceText.setText(Html.fromHtml("<font color='#f55151'>" + priceText + "/千克</font>"));
                else nowPriceText.setText(Html.fromHtml("<font color='#12cf74'>" + priceText + "/千克</font>"));
                buyText.setText(Html.fromHtml("石化宝40.0吨，市场价<font color='#f55151'>" +
                        moneyFormat.format(Double.valueOf(priceText) * 40) + "元</font>"));
            }
            productCode = "14";
        }
        // Checked before any listener is attached, so no check-change callback fires for this
        // initial state. With clicks disabled, tapping the box cannot uncheck it.
        price2000CheckBox.setChecked(true);
        price2000CheckBox.setClickable(false);
        priceBigText.setText(Html.fromHtml("约<font color='#f55151'>80倍</font>"));
        poundageText.setText("300.00元");
        //注册监听
        toastText.setOnClickListener(this);
        yingJia.setOnClickListener(this);
        yingJian.setOnClickListener(this);
        sunJia.setOnClickListener(this);
        sunJian.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        unSelectButton.setOnClickListener(this);
        price2000CheckBox.setOnCheckedChangeListener(new OutJuanAmount2000CheckListener(this));
        price200CheckBox.setOnCheckedChangeListener(new OutJuanAmount200CheckListener(this));
        price80CheckBox.setOnCheckedChangeListener(new OutJuanAmount80CheckListener(this));
        price8CheckBox.setOnCheckedChangeListener(new OutJuanAmount8CheckListener(this));
    }

    /**
     * 提交订单
     */
    private void createBuyOrder() {

        // The stop ratios are sent as null when "无" is selected. The callback is given this
        // fragment.
        ApiRequests.createBuyOrder(rootView.getContext(), productCode, tradeType, volume, yingRatio, sunRatio, new OutJuanOrderCallback(this));
    }

    final void requestQuote() {
        // Package-visible so the refresh task and callbacks built around this fragment can call
        // it. The callback receives this fragment.
        ApiRequests.queryQuote(rootView.getContext(), new BuyQuoteCallback(this));
    }

    final void requestBalance() {
        // The token comes from the "user_token" preference and is an empty string when none is
        // stored.
        ApiRequests.queryBalancesByWid(rootView.getContext(), SharedPrefs.getString(getActivity(), "user_token", ""), new BuyBalanceCallback(this));
    }

    /**
     * 开始刷新行情并显示引导
     */
    @Override
    public void onResume() {
        super.onResume();
        // The quote refresh starts on every resume. onPause removes any pending callback, so no
        // refresh runs while the fragment is paused. The balance is asked for again too, so a
        // recharge made meanwhile (say from the recharge screen) counts.
        handler.post(runnable);
        requestBalance();
        GuideOverlays.showBuyCaptonGuide(getActivity(), scrollView, layer1, layer2,layer3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending post of runnable, so no quote refresh runs while the fragment is
        // paused.
        handler.removeCallbacks(runnable);
    }


    /**
     * 控件事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sun_jian:
                // At index 0 the button does nothing. From index 2 it moves to 1, showing "10%"
                // and setting the ratio to "0.1".
                if (sunIndex != 0) {
                    sunIndex = sunIndex - 1;
                    sunValue = ratioText[sunIndex];
                    sunRatio = ratioValue[sunIndex];
                    sunValueText.setText(sunValue);

                }
                break;
            case R.id.sun_jia:
                // 5 is the last index of both ratio tables, so the plus buttons stop at "50%".
                if (sunIndex != 5) {
                    sunIndex = sunIndex + 1;
                    sunValue = ratioText[sunIndex];
                    sunRatio = ratioValue[sunIndex];
                    sunValueText.setText(sunValue);
                }
                break;
            case R.id.ying_jian:
                if (yingIndex != 0) {
                    yingIndex = yingIndex - 1;
                    yingValue = ratioText[yingIndex];
                    yingRatio = ratioValue[yingIndex];
                    yingValueText.setText(yingValue);
                }
                break;
            case R.id.ying_jia:
                if (yingIndex != 5) {
                    yingIndex = yingIndex + 1;
                    yingValue = ratioText[yingIndex];
                    yingRatio = ratioValue[yingIndex];
                    yingValueText.setText(yingValue);
                }
                break;
            case R.id.bt_select://确认购买
                // Uses the balance last stored in the field, which requestBalance's callback
                // receives this fragment to work with. A value of "2000" is enough to submit.
                if (Double.valueOf(balance) >= minBalance) {
                    //提交购买
                    createBuyOrder();
                } else {
                    //指引用户充值
                    DialogUtils.showTwoButtonDialog(rootView.getContext(), "", "可用资金不足，快去充值吧~",
                            "取消", "现在就去", true, new RechargeRedirectListener(this));
                }
                break;
            case R.id.tv_toast://充值
               // When the user returns from the recharge screen, onResume asks for the balance
               // again.
               startActivity(new Intent(getActivity(),RechargeMainActivity.class));
                break;
            default:
                break;
        }
    }

}
