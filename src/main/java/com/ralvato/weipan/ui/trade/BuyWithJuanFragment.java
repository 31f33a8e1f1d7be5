/*
 * Builds an order form for buying with coupons. The direction comes from the host activity's
 * intent, a one-time query fetches coupon counts, and the layout is filled with labels, the
 * current price and a computed market value. Stepper buttons in onClick move the stop-loss and
 * take-profit ratios through a fixed table and change the coupon count within limits. The confirm
 * button sends the collected fields through ApiRequests.createJuanOrder. While the fragment is
 * resumed, a refresh task runs on the main-thread Handler and a local broadcast receiver is
 * registered. Callback and listener objects are built on this fragment and share its
 * package-visible fields.
 */
package com.ralvato.weipan.ui.trade;

import android.content.BroadcastReceiver;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

import java.text.NumberFormat;

/**
 * A simple {@link CommonFragment} subclass.
 */
public class BuyWithJuanFragment extends CommonFragment implements View.OnClickListener {
    View rootView;
    ScrollView scrollView;
    TextView nowPriceText;
    CheckBox price200CheckBox;
    CheckBox price80CheckBox;
    CheckBox price8CheckBox;
    View juanDecor1;
    View juanDecor2;
    TextView juanUseText;
    TextView juanNumText;
    Button selectButton;
    private Button unselectButton;
    int tradeKind = 2;
    /**
     * Decides the branch in initViews: "silver" sets contractType to "11", and any other value
     * sets it to "14".
     */
    String commodityType = "silver";
    /**
     * When the value is "2" the confirm button is red, and any other value makes it green.
     */
    String buyType = "2";
    /**
     * Stays "0" unless set elsewhere, so the market value first shows as 0 * 4 = "0.00".
     */
    private String currentPrice = "0";
    String contractType = "0";
    /**
     * Replaced by the displayed count when the order is sent.
     */
    String juanCount = "1";//使用券数量
    /**
     * Null means that no ratio was chosen, which matches ratioValues[0] for the label "无".
     */
    String yingRatio = null;//止盈比例
    String sunRatio = null;//止损比例
    private TextView sunValueText;
    private TextView yingValueText;
    String payType = "3";
    String priceString = null;
    double priceValue = 0.0;
    int juan8Count = 0;
    int juan80Count = 0;
    int juan200Count = 0;
    /**
     * This array and ratioValues run in parallel, and sunIndex and yingIndex index both within 0
     * to 5. For example, index 3 shows "30%" and sends "0.3".
     */
    private String[] ratioLabels = {"无", "10%", "20%", "30%", "40%", "50%"};
    private String[] ratioValues = {null, "0.1", "0.2", "0.3", "0.4", "0.5"};
    int sunIndex = 0;
    int yingIndex = 0;
    /**
     * The upper bound for the coupon stepper. At 0 the increase button never raises the count.
     */
    int juanMax = 0;

    private String yingValue;
    private String sunValue;
    private ImageView sunIncreaseButton;
    private ImageView sunDecreaseButton;
    private ImageView yingIncreaseButton;
    private ImageView yingDecreaseButton;
    private ImageView juanIncreaseButton;
    private ImageView juanDecreaseButton;
    TextView priceBigText;
    private TextView costLabelText;
    private TextView buyLabelText;
    /**
     * Uses default settings. Only decimalFormat is given two fraction digits in onCreateView.
     */
    NumberFormat priceFormat = NumberFormat.getInstance();
    NumberFormat decimalFormat = NumberFormat.getInstance();
    /**
     * With no looper argument, the Handler posts to the thread that creates the fragment.
     */
    Handler handler = new Handler();
    /**
     * Posted in onResume and removed in onPause, and the task is given this fragment.
     */
    Runnable refreshTask = new BuyWithJuanRefreshTask(this);
    private BroadcastReceiver guideReceiver = new BuyJuanGuideReceiver(this);
    private TextView yingLabelText;
    private TextView sunLabelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_buywithjuan, null);

            try {
                // The "type" extra takes precedence, and "buy_type" is read only when "type" is
                // absent. Without either, buyType is "2".
                if (getActivity().getIntent().getExtras() != null) {
                    buyType = getActivity().getIntent().getExtras().getString("type");
                    if (buyType == null) {
                        buyType = getActivity().getIntent().getExtras().getString("buy_type", "2");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Exactly two fraction digits, so 3.5 formats as "3.50"; set before initViews,
            // which formats the market value with it.
            decimalFormat.setMinimumFractionDigits(2);
            decimalFormat.setMaximumFractionDigits(2);
            initViews();
            loadJuanInfo();
        }
        return rootView;
    }

    private void initViews() {
        juanDecor1 = rootView.findViewById(R.id.juan_decor_1);
        juanDecor2 = rootView.findViewById(R.id.juan_decor_2);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        selectButton = (Button) rootView.findViewById(R.id.bt_select);
        unselectButton = (Button) rootView.findViewById(R.id.bt_unselect);
        // Uses the direction read from the intent, so "2" is red and any other value is green.
        selectButton.setBackgroundColor(buyType.equals("2") ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
        yingIncreaseButton = ((ImageView) rootView.findViewById(R.id.ying_jia));
        yingDecreaseButton = ((ImageView) rootView.findViewById(R.id.ying_jian));
        sunIncreaseButton = ((ImageView) rootView.findViewById(R.id.sun_jia));
        sunDecreaseButton = ((ImageView) rootView.findViewById(R.id.sun_jian));
        juanIncreaseButton = ((ImageView) rootView.findViewById(R.id.juan_jia));
        juanDecreaseButton = ((ImageView) rootView.findViewById(R.id.juan_jian));
        nowPriceText = (TextView) rootView.findViewById(R.id.tv_now_price);
        sunValueText = (TextView) rootView.findViewById(R.id.tv_sun);
        yingValueText = (TextView) rootView.findViewById(R.id.tv_ying);
        buyText = (TextView) rootView.findViewById(R.id.tv_buy);
        priceBigText = (TextView) rootView.findViewById(R.id.tv_price_big);
        buyLabelText = (TextView) rootView.findViewById(R.id.tv_text2);
        costLabelText = (TextView) rootView.findViewById(R.id.tv_text3);
        juanUseText = (TextView) rootView.findViewById(R.id.tv_use_juan);
        juanNumText = (TextView) rootView.findViewById(R.id.tv_juan_num);
        yingLabelText = (TextView) rootView.findViewById(R.id.tv_yingText);
        sunLabelText = (TextView) rootView.findViewById(R.id.tv_sunText);
        buyLabelText.setText(Html.fromHtml("购买<font color='#ffffff'>个个</font>"));
        costLabelText.setText(Html.fromHtml("花费<font color='#ffffff'>个个</font>"));
        yingLabelText.setText(Html.fromHtml("止盈<font color='#ffffff'>个个</font>"));
        sunLabelText.setText(Html.fromHtml("止损<font color='#ffffff'>个个</font>"));
        price200CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price200);
        price80CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price80);
        price8CheckBox = (CheckBox) rootView.findViewById(R.id.cb_price8);
        price200CheckBox.setText(
                Html.fromHtml("<font color='#f55151'>" +
                        "<big><big><big>200元</big></big></big>" +
                        "<br>波动盈亏4.0元</font>"));
        price80CheckBox.setText(
                Html.fromHtml("<font color='#969696'>" +
                        "<big><big><big>80元</big></big></big>" +
                        "<br>波动盈亏1.0元</font>"));
        price8CheckBox.setText(
                Html.fromHtml("<font color='#969696'>" +
                        "<big><big><big>8元</big></big></big>" +
                        "<br>波动盈亏0.1元</font>"));
        // A price above the stored "xag_close" value shows in red, and an equal or lower price
        // shows in green. For example, a close of 3.9 with a price of 4.0 shows red. The market
        // value is price * 4 in two decimals, so 3.875 gives "15.50".
        if (commodityType.equals("silver")) {
            if (!TextUtils.isEmpty(currentPrice)) {
                // Double.valueOf throws NumberFormatException for a stored value or a price that
                // does not parse.
                if (Double.valueOf(SharedPrefs.getString(rootView.getContext(), "xag_close", "0")) < Double.valueOf(currentPrice)) {
                    nowPriceText.setText(Html.fromHtml("<font color='#f55151'>" + currentPrice + "元/千克" + "</font>"));
                } else {
                    nowPriceText.setText(Html.fromHtml("<font color='#12cf74'>" + currentPrice + "元/千克" + "</font>"));
                }
                buyText.setText(Html.fromHtml("白银4.0千克，市场价" + "<font color='#f55151'>" + decimalFormat.format(Double.valueOf(currentPrice) * 4) + "元</font>"));
            }
            contractType = "11";
        } else {
            if (!TextUtils.isEmpty(currentPrice)) {
                // The other commodity compares against the stored "oil_open" value and uses the
                // same red-above, green-otherwise rule.
                if (Double.valueOf(SharedPrefs.getString(rootView.getContext(), "oil_open", "0")) < Double.valueOf(currentPrice)) {
                    nowPriceText.setText(Html.fromHtml("<font color='#f55151'>" + currentPrice + "/千克" + "</font>"));
                } else {
                    nowPriceText.setText(Html.fromHtml("<font color='#12cf74'>" + currentPrice + "/千克" + "</font>"));
                }
                buyText.setText(Html.fromHtml("石化宝4.0吨，市场价" + "<font color='#f55151'>" + decimalFormat.format(Double.valueOf(currentPrice) * 4) + "元</font>"));
            }
            contractType = "14";
        }
        // The 200 option starts checked and is made unclickable, so a tap on it cannot uncheck it.
        // The other two boxes still get their listeners.
        price200CheckBox.setChecked(true);
        price200CheckBox.setClickable(false);
        // The "约80倍" text is a fixed literal and does not depend on the selected coupon.
        priceBigText.setText(Html.fromHtml("约<font color='#f55151'>" + 80 + "倍</font>"));
        yingIncreaseButton.setOnClickListener(this);
        yingDecreaseButton.setOnClickListener(this);
        sunIncreaseButton.setOnClickListener(this);
        sunDecreaseButton.setOnClickListener(this);
        juanIncreaseButton.setOnClickListener(this);
        juanDecreaseButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        unselectButton.setOnClickListener(this);
        price200CheckBox.setOnCheckedChangeListener(new JuanCoupon200CheckListener(this));
        price80CheckBox.setOnCheckedChangeListener(new JuanCoupon80CheckListener(this));
        price8CheckBox.setOnCheckedChangeListener(new JuanCoupon8CheckListener(this));
    }

    TextView buyText;

    private void createJuanOrder() {
        // The count is read from the stepper text at send time, so the last shown value is the one
        // sent. It fills two arguments of the request.
        juanCount = juanUseText.getText().toString();
        // The user mobile falls back to "" when it is not stored. Null ratios go out when "无" is
        // selected.
        ApiRequests.createJuanOrder(rootView.getContext(),SharedPrefs.getString(getActivity(), "user_mobile", ""),
                contractType,buyType,juanCount,juanCount,payType,yingRatio,sunRatio,new JuanOrderCallback(this));
    }

    private void loadJuanInfo() {
        ApiRequests.queryJuanCounts(rootView.getContext(), new JuanListCallback(this));
    }

    final void loadQuote() {
        ApiRequests.queryQuote(rootView.getContext(), new JuanQuoteCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh task and the guide receiver are active only while resumed, and onPause
        // removes both. Each pair must stay matched, or resuming again would queue the task twice
        // or register the receiver again.
        handler.post(refreshTask);
        LocalBroadcastHelper.registerBuyWithJuanReceiver(getActivity(), guideReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
        LocalBroadcastHelper.unregisterLocalReceiver(getActivity(), guideReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sun_jian:
                // Index 0 is the floor. Stepping down from 2 ("20%", "0.2") gives 1 ("10%",
                // "0.1"), and from 1 gives 0, which shows "无" and sets the ratio to null.
                if (sunIndex != 0) {
                    sunIndex--;
                    sunValue = ratioLabels[sunIndex];
                    sunRatio = ratioValues[sunIndex];
                    sunValueText.setText(sunValue);
                }
                break;
            case R.id.sun_jia:
                // Index 5 is the ceiling, the last entry of both tables at "50%" and "0.5".
                if (sunIndex != 5) {
                    sunIndex++;
                    sunValue = ratioLabels[sunIndex];
                    sunRatio = ratioValues[sunIndex];
                    sunValueText.setText(sunValue);
                }
                break;
            case R.id.ying_jian:
                if (yingIndex != 0) {
                    yingIndex--;
                    yingValue = ratioLabels[yingIndex];
                    yingRatio = ratioValues[yingIndex];
                    yingValueText.setText(yingValue);
                }
                break;
            case R.id.ying_jia:
                if (yingIndex != 5) {
                    yingIndex++;
                    yingValue = ratioLabels[yingIndex];
                    yingRatio = ratioValues[yingIndex];
                    yingValueText.setText(yingValue);
                }
                break;
            case R.id.juan_jian:
                // The count never goes below 1. Integer.valueOf throws NumberFormatException if
                // the text is not a whole number.
                if (Integer.valueOf(juanUseText.getText().toString()) > 1) {
                    juanUseText.setText(String.valueOf(Integer.valueOf(juanUseText.getText().toString()) - 1));
                }
                break;
            case R.id.juan_jia:
                // The count can rise only to the smaller of juanMax and 10. With a juanMax of 6, a
                // count of 6 stays put without a message.
                if (juanMax <= 10) {
                    if (Integer.valueOf(juanUseText.getText().toString()) < juanMax)
                        juanUseText.setText(String.valueOf(Integer.valueOf(juanUseText.getText().toString()) + 1));
                } else {
                    // Only when juanMax exceeds 10 does hitting either limit show the "at most 10"
                    // toast. For example, with a juanMax of 15 and a count of 10, the count stays
                    // and the toast appears.
                    if (Integer.valueOf(juanUseText.getText().toString()) < juanMax && Integer.valueOf(juanUseText.getText().toString()) < 10)
                        juanUseText.setText(String.valueOf(Integer.valueOf(juanUseText.getText().toString()) + 1));
                    else
                        ToastUtils.show("一次最多使用10张");
                }
                break;
            case R.id.bt_unselect://取消
                // Cancelling closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.bt_select://确定
                // Confirming sends the order immediately, with no further check on the ratios or
                // the count.
                createJuanOrder();
                break;
        }
    }
}
