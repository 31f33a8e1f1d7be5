/*
 * Runs the silver trading page. It builds its view tree once, sizes the banner, chart and order
 * areas to the screen, hosts four chart tabs and two bottom content tabs, and sends button taps to
 * buying, recharge, registration or configured URLs. Every network call goes through ApiRequests
 * and hands its response to a small callback object built with this fragment, while fields such as
 * nowPrice, orderList, orderDetail and the dialog text views hold the state those objects and the
 * dialogs share. onResume starts the banner, the quote refresh runnable, the local receiver and
 * the EventBus registration, and onPause and onStop undo them, so every resume must be paired with
 * a pause. Chart listeners are set on the shared ChartListenerManager during view setup and
 * released in onDestroy.
 */
package com.ralvato.weipan.ui.trade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.banner.Banner;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.rolltext.LastRollOneByOneTextView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.AutoFlingBannerAdapter;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.entity.IconArr;
import com.ralvato.weipan.entity.Live;
import com.ralvato.weipan.entity.OrderDetailEntity;
import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.manager.ChartListenerManager;
import com.ralvato.weipan.ui.activity.BuyActivity;
import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.activity.RegistWebActivity;
import com.ralvato.weipan.ui.discovery.GainerSwitcher;
import com.ralvato.weipan.util.dialog.CustomDialog;
import com.ralvato.weipan.util.tools.GuideOverlays;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.TradeAnimations;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.util.tools.VideoUtils;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.zmbb.UrlRouter;
import com.ucloud.player.widget.v2.UVideoView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends CommonFragment, which supplies applyStatusBarPadding, and is itself the click listener
 * for the title and service icons, the up and down buttons, recharge and withdraw, the login
 * prompt, the close-position button, the profit-loss row and the alarm icon; chart tab taps go to
 * TradeTabClickListener instead.
 */
public class TradeNewFragment extends CommonFragment implements View.OnClickListener {

    private ImageView cardView;
    UVideoView videoView;
    LinearLayout orderLayout;
    TextView titleText;
    TextView holdPriceText;
    TextView marginPriceText;
    TextView profitPriceText;
    private TextView closePositionButton;
    TextView safeText;
    private LinearLayout userLayout;
    ImageView orderTypeIcon;
    ImageView safeIcon;
    private ImageView serviceIcon;
    /**
     * These dialog text fields are assigned each time showClosePositionDialog or
     * showProfitLossDialog builds a dialog, so they always point at the views of the most recent
     * one.
     */
    TextView dialogPriceText;
    TextView dialogProfitText;
    private TextView dialogTypeText;
    private LinearLayout middleLayout;
    TextView sunText;
    TextView yingText;
    TextView sunResultText;
    TextView yingResultText;
    private ImageView sunAddIcon;
    private ImageView sunSubIcon;
    private ImageView yingAddIcon;
    /**
     * One builder field serves both the close-position and the profit-loss dialog; each opening
     * replaces it.
     */
    CustomDialog.Builder dialogBuilder;
    private String titleLeftUrl;
    private String titleRightUrl;
    private String serviceUrl;
    /**
     * Holds only the latest alarm dialog; showAlarmDialog creates a new one on every call.
     */
    Dialog alarmDialog;
    private TextView nowPriceText;
    RadioGroup chartTabGroup;
    LinearLayout chartTopLayout;
    LinearLayout chartKlineTopLayout;
    private RelativeLayout minuteHourTab;
    private RelativeLayout fifthMinuteTab;
    private RelativeLayout sixtyMinuteTab;
    private RelativeLayout dayLineTab;
    private TextView minuteHourText;
    private TextView fifthMinuteText;
    private TextView sixtyMinuteText;
    private TextView dayLineText;
    private ImageView yingSubIcon;
    private ImageView alarmIcon;
    private ImageView titleLeftIcon;
    private ImageView titleImage;
    PullToRefreshScrollView scrollView;
    private ImageView liveIcon;
    ViewGroup liveParent;
    private LinearLayout noOrderLayout;
    private ImageView titleRightIcon;
    /**
     * Percent labels picked from labels for the current take-profit and stop-loss limits in
     * showProfitLossDialog.
     */
    String bottomLimitLabel;
    String topLimitLabel;
    /**
     * Computed in adjustLayoutSizes and used there as the height of liveParent.
     */
    private int liveHeight;
    private ImageView extendIcon;
    private ImageView kHelpIcon;
    private View minuteHourLine;
    private View fifthMinuteLine;
    private View sixtyMinuteLine;
    private View dayLine;
    TextView openText;
    TextView closeText;
    TextView highText;
    TextView lowText;
    TextView klinePercentText;
    TextView lastPriceText;
    TextView pricePercentText;
    DecimalFormat percentFormat;
    DecimalFormat integerFormat;
    ScrollViewContainer scrollContainer;
    FragmentHostTabGroup bottomTabGroup;
    Banner banner;
    AutoFlingBannerAdapter bannerAdapter;
    /**
     * Kept across onCreateView calls so the page is inflated and wired only once per fragment
     * instance.
     */
    View rootView;
    FragmentHostTabGroup klineTabGroup;
    private GainerSwitcher gainerSwitcher;
    private LinearLayout loginLayout;
    LinearLayout emptyOrderLayout;
    private LinearLayout noLoginLayout;
    LinearLayout upButtonLayout;
    LinearLayout downButtonLayout;
    private LinearLayout profitLossLayout;
    TextView priceText;
    TextView buyUpText;
    TextView buyDownText;
    private TextView rechargeText;
    private TextView withdrawText;
    LastRollOneByOneTextView countText;
    TextView highPriceText;
    TextView lowPriceText;
    TextView closePriceText;
    TextView openPriceText;
    ProgressBar progressBar;
    ImageView showUpIcon;
    /**
     * Starts empty, and onPause clears it so a later resume does not carry orders from before the
     * pause.
     */
    List<OrderEntity> orderList = new ArrayList<>();
    /**
     * A blank entity until another value is assigned; a tap on the profit-loss row passes whatever
     * this field holds to showProfitLossDialog.
     */
    OrderDetailEntity orderDetail = new OrderDetailEntity();
    /**
     * Rate strings taken from rates for the profit-loss dialog; showProfitLossDialog resets both
     * to "0" at every opening, so a limit that is null or zero leaves its rate at "0".
     */
    String topRate = "0";
    String bottomRate = "0";
    /**
     * Positions into labels and rates for the current limits; showProfitLossDialog sets them from
     * the order's limits but does not reset them, so a null or zero limit keeps the index from the
     * previous opening.
     */
    int bottomIndex = 0;
    int topIndex = 0;
    /**
     * Whole-number prices computed in showProfitLossDialog and shown as the dialog's result texts.
     */
    int topProfit = 0;
    int bottomLoss = 0;
    /**
     * labels and rates are parallel arrays in which index i holds i times ten percent and its
     * decimal string, so index 3 gives "30%" and "0.3". The dialog finds an index by multiplying a
     * limit by ten, so limits must lie between 0.0 and 0.5 to stay inside the six entries.
     */
    String[] labels = {"0%", "10%", "20%", "30%", "40%", "50%"};
    String[] rates = {"0", "0.1", "0.2", "0.3", "0.4", "0.5"};
    /**
     * Reset to zero together with lastPrice in onPause, so counting and price comparison start
     * over after every resume.
     */
    int quoteErrorCount = 0;
    double lastPrice = 0.0;
    /**
     * Seeded in initViews from the cached "xag_high" and "xag_low" values, with "0" when nothing
     * is stored.
     */
    String highPrice = "";
    String lowPrice = "";
    /**
     * Starts empty. onClick passes it to BuyActivity as now_price, and both alarm-dialog methods
     * parse it with Double.valueOf, which throws on an empty string.
     */
    String nowPrice = "";
    String quoteText = "";
    String changeText = "";
    /**
     * Defaults to "1" and is sent as cardNo to RechargeMainActivity by both the recharge and the
     * withdraw button.
     */
    String cardNo = "1";
    String orderState = "0";
    String orderId = "";
    String currentPlRatio = "";
    String buyDirection = "";
    String profitValue = "0";
    String profitText = "0";
    String couponFlag = "0";
    String buyPriceText = "";
    String userMoney = "0";
    String userMoneyText = "0.00";
    String lossValue = "0";
    /**
     * Configured in every onResume for exactly two fraction digits, so 1234.5 formats as
     * "1234.50".
     */
    NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Both handlers use the no-argument Handler constructor and so post to the looper of the
     * thread that constructs the fragment; dialogHandler runs the close-position price runnable
     * and refreshHandler the quote refresh.
     */
    Handler dialogHandler = new Handler();
    Handler refreshHandler = new Handler();
    /**
     * Each helper is built with this fragment when the fragment is constructed. The receiver is
     * registered in onResume and unregistered in onPause, and the two chart listeners are set on
     * ChartListenerManager in initKlineTabs.
     */
    Runnable refreshRunnable = new QuoteRefreshRunnable(this);
    private BroadcastReceiver tradeReceiver = new TradeRefreshReceiver(this);
    private ChartListenerManager.MinuteLineListener quoteListener = new TradeQuoteListener(this);
    private ChartListenerManager.KLineListener priceListener = new TradePriceListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup happen only the first time. Later calls return the same rootView, so
        // initViews, tab setup and listener registration run once per instance. Inflating with a
        // null parent gives the layout root no layout params from the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trade, null);
            initViews();
        }
        return rootView;
    }

    /**
     * Order matters here: the chart and bottom tabs are set up first. The banner then gets its
     * width-based size before adjustLayoutSizes, whose scaled branch replaces those params with
     * scaled ones. The method ends by requesting page info.
     */
    private void initViews() {
        applyStatusBarPadding(rootView);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.home_scrollview);
        scrollView.setOnRefreshListener(new PullRefreshListener(this));
        initKlineTabs();
        initBottomTabs();
        banner = (Banner) rootView.findViewById(R.id.banner);
        int screenWidth = ClickUtil.getScreenWidth(rootView.getContext());
        // Banner height is two ninths of the screen width with integer division, so a width of
        // 1080 pixels gives 2160 / 9 = 240 pixels.
        int bannerHeight = (screenWidth * 2) / 9;
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);
        banner.setLayoutParams(bannerParams);
        adjustLayoutSizes();

        banner.setIndicatorRule(Banner.Rule.RIGHT, 40, 0);
        bannerAdapter = new AutoFlingBannerAdapter();
        banner.setAdapter(bannerAdapter);
        banner.startAutoScroll();
        AppStart appStart = AppStartHolder.appStart;
        // The adapter gets slides only when the cached app-start data holds at least one;
        // otherwise it receives no data here.
        if(appStart != null && appStart.slides != null && appStart.slides.size() > 0){
            bannerAdapter.setData(appStart.slides);
        }
        highPrice = SharedPrefs.getString(rootView.getContext(),"xag_high","0");
        lowPrice = SharedPrefs.getString(rootView.getContext(),"xag_low","0");
        gainerSwitcher = new GainerSwitcher(rootView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        noLoginLayout = (LinearLayout) rootView.findViewById(R.id.layout_nologin);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.layout_login);
        emptyOrderLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_order);
        rechargeText = (TextView) rootView.findViewById(R.id.btn_recharge);
        withdrawText = (TextView) rootView.findViewById(R.id.btn_getMoney);
        titleLeftIcon = (ImageView) rootView.findViewById(R.id.iv_title_left);
        titleImage = (ImageView) rootView.findViewById(R.id.title_img);
        titleLeftIcon.setOnClickListener(this);
        titleRightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right);
        titleRightIcon.setOnClickListener(this);
        serviceIcon = (ImageView) rootView.findViewById(R.id.iv_kefu);
        serviceIcon.setOnClickListener(this);
        liveIcon = (ImageView) rootView.findViewById(R.id.iv_title_live);
        cardView = (ImageView) rootView.findViewById(R.id.iv_card);
        upButtonLayout = (LinearLayout) rootView.findViewById(R.id.btn_up);
        downButtonLayout = (LinearLayout) rootView.findViewById(R.id.btn_down);
        countText = (LastRollOneByOneTextView) rootView.findViewById(R.id.count);
        priceText = (TextView) rootView.findViewById(R.id.price);
        highPriceText = (TextView) rootView.findViewById(R.id.high);
        lowPriceText = (TextView) rootView.findViewById(R.id.low);
        closePriceText = (TextView) rootView.findViewById(R.id.close);
        openPriceText = (TextView) rootView.findViewById(R.id.open);
        buyUpText = (TextView) rootView.findViewById(R.id.tv_buy_up);
        buyDownText = (TextView) rootView.findViewById(R.id.tv_buy_down);
        safeText = (TextView) rootView.findViewById(R.id.tv_safe);
        // The cached values default to "0", so these checks skip only a value stored as an empty
        // string; with nothing stored, each text view shows "0".
        if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"xag_high","0"))){
            highPriceText.setText(SharedPrefs.getString(rootView.getContext(),"xag_high","0"));
        }
        if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"xag_low","0"))){
            lowPriceText.setText(SharedPrefs.getString(rootView.getContext(),"xag_low","0"));
        }
        if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"xag_close","0"))){
            closePriceText.setText(SharedPrefs.getString(rootView.getContext(),"xag_close","0"));
        }
        if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"xag_open","0"))){
            openPriceText.setText(SharedPrefs.getString(rootView.getContext(),"xag_open","0"));
        }

        orderLayout = (LinearLayout) rootView.findViewById(R.id.layout_order);
        titleText = (TextView) rootView.findViewById(R.id.tv_titles);
        holdPriceText = (TextView) rootView.findViewById(R.id.jiancang_price);
        marginPriceText = (TextView) rootView.findViewById(R.id.baoben_price);
        profitPriceText = (TextView) rootView.findViewById(R.id.yingkui_price);
        closePositionButton = (TextView) rootView.findViewById(R.id.btn_pingcang);
        profitLossLayout = (LinearLayout) rootView.findViewById(R.id.ll_yingsun);
        orderTypeIcon = (ImageView) rootView.findViewById(R.id.iv_order_type);
        safeIcon = (ImageView) rootView.findViewById(R.id.iv_safe);
        showUpIcon = (ImageView) rootView.findViewById(R.id.im_showUp);
        alarmIcon = (ImageView) rootView.findViewById(R.id.iv_alarm);

        // All of these views route to onClick below, which tells them apart by view id.
        downButtonLayout.setOnClickListener(this);
        upButtonLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        withdrawText.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        closePositionButton.setOnClickListener(this);
        profitLossLayout.setOnClickListener(this);
        alarmIcon.setOnClickListener(this);
        loadPageInfo();

    }

    /**
     * Applies the cached app-start data to the title, service, alarm and logo images, and runs on
     * every onResume. In icon_arr, an entry marked "top_left" or "top_right" sets its icon's
     * visibility from is_show, where "1" shows it. It also stores the target URL for onClick, or
     * "" when the URL is missing so that taps do nothing, and loads the image with a fallback
     * drawable on error. Entries with other marks are ignored, and a later entry with the same
     * mark overrides an earlier one.
     */
    final void refreshTopIcons(){
        if(AppStartHolder.appStart != null && AppStartHolder.appStart.icon_arr != null && AppStartHolder.appStart.icon_arr.size() > 0){

            for (IconArr iconArr: AppStartHolder.appStart.icon_arr) {
                if (!TextUtils.isEmpty(iconArr.mark) && TextUtils.equals(iconArr.mark, "top_left")){
                    titleLeftIcon.setVisibility(TextUtils.equals(iconArr.is_show, "1") ? View.VISIBLE:View.GONE);
                    titleLeftUrl = !TextUtils.isEmpty(iconArr.target_url) ? iconArr.target_url : "";
                    Glide.with(getActivity()).load(iconArr.icon).fitCenter().
                            error(R.drawable.iv_new_people_enter).dontAnimate().into(titleLeftIcon);
                }else if(!TextUtils.isEmpty(iconArr.mark) && TextUtils.equals(iconArr.mark, "top_right")){
                    titleRightIcon.setVisibility(TextUtils.equals(iconArr.is_show, "1") ? View.VISIBLE:View.GONE);
                    titleRightUrl = !TextUtils.isEmpty(iconArr.target_url) ? iconArr.target_url : "";
                    Glide.with(getActivity()).load(iconArr.icon).fitCenter().
                            error(R.drawable.iv_trade_enter).dontAnimate().into(titleRightIcon);
                }
            }

        }

        // The service icon is hidden when no image is configured, and serviceUrl is updated only
        // when the icon is shown. The alarm icon and the title image change only when their URLs
        // are non-empty; otherwise their current visibility and image stay as they were.
        if(AppStartHolder.appStart != null && AppStartHolder.appStart.application != null ){
            if(!TextUtils.isEmpty(AppStartHolder.appStart.application.botton_images)){
                serviceIcon.setVisibility(View.VISIBLE);
                serviceUrl = AppStartHolder.appStart.application.botton_target_url;
                Glide.with(getActivity()).load(AppStartHolder.appStart.application.botton_images).fitCenter().
                        error(R.drawable.iv_kefu).dontAnimate().into(serviceIcon);
            }else {
                serviceIcon.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(AppStartHolder.appStart.application.quote_attention_imges)){
                alarmIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(AppStartHolder.appStart.application.quote_attention_imges).fitCenter().
                        error(R.drawable.iv_alarm).dontAnimate().into(alarmIcon);
            }if(!TextUtils.isEmpty(AppStartHolder.appStart.application.title_image_url)){
                Glide.with(getActivity()).load(AppStartHolder.appStart.application.title_image_url).fitCenter().
                        error(R.drawable.logo).dontAnimate().into(titleImage);
            }
        }
    }

    private void loadCardBindStatus(){
        // Each request method here passes rootView's context and a callback built with this
        // fragment to ApiRequests; the response is handled by that callback object, not in this
        // class.
        ApiRequests.isCardBound(rootView.getContext(),new CardBindStatusCallback(this));
    }

    final void loadBalance(){
        // The token is read from SharedPrefs under "user_token", with an empty string when none is
        // stored.
        ApiRequests.queryBalancesByWid(rootView.getContext(), SharedPrefs.getString(getActivity(), "user_token", ""),new UserMoneyCallback(this));
    }

    final void loadMarketInfo(){
        ApiRequests.getTodayKLine(rootView.getContext(), new XagQuoteCallback(this));
    }

    void loadOrderDetail(final String orderId, final String plRatio){
        // The request takes only the order id; plRatio is handed to OrderDetailCallback alongside
        // this fragment.
        ApiRequests.queryOrderDetail(rootView.getContext(), orderId, new OrderDetailCallback(this, plRatio));
    }

    void loadOrderList(){
        ApiRequests.queryMyBuyList(rootView.getContext(), new OrderListCallback(this));
    }

    void refreshQuote(final List<OrderEntity> orders){
        // The given order list goes to QuoteUpdateCallback together with this fragment.
        ApiRequests.queryQuote(rootView.getContext(), new QuoteUpdateCallback(this, orders));
    }

    private void loadUpDownRatio(){
        ApiRequests.getComparison(rootView.getContext(), new UpDownRatioCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that ClickUtil judges too soon after the previous one, for every view
        // handled here.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The buy, alarm, withdraw and recharge cases need a trade login. Without one, as also for
        // the login prompt, a stored user_id with an is_new flag other than "1" opens
        // RegistWebActivity, and anything else opens RegistActivity. is_new defaults to "1", so a
        // missing flag always leads to RegistActivity.
        switch (v.getId()) {
            case R.id.btn_up:
                if(UserUtil.isTradeLoggedIn(rootView.getContext())) {
                    Intent mIntent = new Intent(rootView.getContext(), BuyActivity.class);
                    // The up button sends buy_type "2" and the down button "1", each with the
                    // current nowPrice, which may still be empty.
                    mIntent.putExtra("buy_type", "2");
                    mIntent.putExtra("things_type", "silver");
                    mIntent.putExtra("now_price", nowPrice);
                    startActivity(mIntent);
                }else {
                    if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                        startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                    }else {
                        startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                    }
                }
                break;
            case R.id.btn_down:
                if(UserUtil.isTradeLoggedIn(rootView.getContext())) {
                    Intent mIntent = new Intent(rootView.getContext(), BuyActivity.class);
                    mIntent.putExtra("buy_type", "1");
                    mIntent.putExtra("things_type", "silver");
                    mIntent.putExtra("now_price", nowPrice);
                    startActivity(mIntent);
                }else {
                    if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                        startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                    }else {
                        startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                    }
                }
                break;
            case R.id.btn_pingcang:
                showClosePositionDialog();
                break;
            case R.id.ll_yingsun:
                // Passes the orderDetail field as it stands, so the dialog shows whatever order
                // detail was last assigned.
                showProfitLossDialog(orderDetail);
                break;
            case R.id.iv_alarm:
                if(UserUtil.isTradeLoggedIn(rootView.getContext())) {
                    showAlarmDialog(v.getContext());
                }else {
                    if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                        startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                    }else {
                        startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                    }
                }
                break;
            case R.id.btn_getMoney:
                if(UserUtil.isTradeLoggedIn(rootView.getContext())) {
                    Intent mIntent = new Intent(rootView.getContext(), RechargeMainActivity.class);
                    // Withdraw differs from recharge only by the extra index "1"; both send the
                    // current cardNo.
                    mIntent.putExtra("index", "1");
                    mIntent.putExtra("cardNo", cardNo);
                    startActivity(mIntent);
                }else {
                    if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                        startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                    }else {
                        startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                    }
                }
                break;
            case R.id.btn_recharge:
                if(UserUtil.isTradeLoggedIn(rootView.getContext())) {
                    Intent mIntent = new Intent(rootView.getContext(), RechargeMainActivity.class);
                    mIntent.putExtra("cardNo", cardNo);
                    startActivity(mIntent);
                }else {
                    if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                        startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                    }else {
                        startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                    }
                }
                break;
            case R.id.iv_kefu:
                // These three icons do nothing until refreshTopIcons has stored a non-empty URL
                // for them.
                if(!TextUtils.isEmpty(serviceUrl)){
                    UrlRouter.openUrl(v.getContext(),serviceUrl);
                }
                break;
            case R.id.iv_title_left:
                if(!TextUtils.isEmpty(titleLeftUrl)){
                    UrlRouter.openUrl(getActivity(),titleLeftUrl);
                }
                break;
            case R.id.iv_title_right:
                if(!TextUtils.isEmpty(titleRightUrl)){
                    UrlRouter.openUrl(getActivity(),titleRightUrl);
                }
                break;
            case R.id.layout_nologin:
                if(!TextUtils.isEmpty(SharedPrefs.getString(rootView.getContext(),"user_id",""))&& !SharedPrefs.getString(rootView.getContext(),"is_new","1").equals("1")){
                    startActivity(new Intent(rootView.getContext(), RegistWebActivity.class));
                }else {
                    startActivity(new Intent(rootView.getContext(), RegistActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rewrites and recolors the alarm dialog's current-price text, but only while that dialog is
     * showing. nowPrice is compared with the cached "xag_close" value: a higher price takes the
     * first color, a lower one the second, and an equal one black. For example, 3.9 against a
     * close of 3.8 takes the first branch.
     */
    final void refreshPriceDialog() {
        if (null != alarmDialog && alarmDialog.isShowing()) {
            try {
                if (null != nowPriceText) {
                    int color;
                    if (Double.valueOf(nowPrice) >  Double.valueOf(SharedPrefs.getString(rootView.getContext(),"xag_close","0"))){
                        color = Color.parseColor("#f55151");
                    }else if(Double.valueOf(nowPrice) <  Double.valueOf(SharedPrefs.getString(rootView.getContext(),"xag_close","0"))){
                        color = Color.parseColor("#12cf74");
                    }else {
                        color = Color.parseColor("#000000");
                    }

                    nowPriceText.setText(nowPrice);
                    nowPriceText.setTextColor(color);
                }
            }catch (Exception e){
                // an unparsable price leaves the dialog unchanged
            }
        }
    }

    /**
     * Builds a fresh alarm dialog on every call, replacing alarmDialog and repointing
     * nowPriceText, so refreshPriceDialog updates only the newest dialog. The last saved reminder
     * is requested right away and handed, with the number field, to AlarmQueryCallback; the save,
     * cancel and dismiss listeners receive the same field.
     */
    public void showAlarmDialog(Context context) {
        alarmDialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_timer, null);
        EditText numberEdit = (EditText) view.findViewById(R.id.edit_number);
        alarmDialog.setContentView(view);
        ApiRequests.getLastRemind(context, new AlarmQueryCallback(this, numberEdit));
        alarmDialog.setOnDismissListener(new AlarmDismissListener(this, numberEdit));
        nowPriceText = (TextView) view.findViewById(R.id.price_now);
        // Uses the same color rule as refreshPriceDialog, but a parse failure, such as an empty
        // nowPrice, falls back to black rather than leaving the text unset.
        int color;
        try {
            if (Double.valueOf(nowPrice) > Double.valueOf(SharedPrefs.getString(rootView.getContext(), "xag_close", "0"))) {
                color = Color.parseColor("#f55151");
            } else if (Double.valueOf(nowPrice) < Double.valueOf(SharedPrefs.getString(rootView.getContext(), "xag_close", "0"))) {
                color = Color.parseColor("#12cf74");
            } else {
                color = Color.parseColor("#000000");
            }
        } catch (Exception e) {
            color = Color.parseColor("#000000");
        }
        nowPriceText.setTextColor(color);
        nowPriceText.setText(!TextUtils.isEmpty(nowPrice) ? nowPrice : "");
        view.findViewById(R.id.save_setting).setOnClickListener(new AlarmSaveClickListener(this, numberEdit));
        view.findViewById(R.id.cancle_setting).setOnClickListener(new AlarmCancelClickListener(this, numberEdit));
        // The back key can cancel the dialog, but a touch outside it cannot.
        alarmDialog.setCancelable(true);
        alarmDialog.setCanceledOnTouchOutside(false);
        if ((alarmDialog == null || !alarmDialog.isShowing()) && context != null && !alarmDialog.isShowing()) {
            alarmDialog.show();
        }
    }

    /**
     * Opens the close-position dialog. Its price, type and profit views are kept in fields, and
     * one ClosePriceRunnable is handed to both button listeners and posted to dialogHandler before
     * the dialog is shown. The type line copies titleText and keeps the layout's own text when
     * that is blank.
     */
    private void showClosePositionDialog() {
        ClosePriceRunnable priceRunnable = new ClosePriceRunnable(this);
        dialogBuilder = new CustomDialog.Builder(getActivity(), R.layout.dialog_sell_pingcang);
        View view = dialogBuilder.getView();
        dialogPriceText = (TextView) view.findViewById(R.id.diaolog_price);
        dialogTypeText = (TextView) view.findViewById(R.id.dialog_type);
        dialogProfitText = (TextView) view.findViewById(R.id.diaolog_yingkui);
        String type = titleText.getText().toString().trim();
        if (!TextUtils.isEmpty(type)) {
            dialogTypeText.setText(type);
        }
        dialogBuilder.setTitle("\u5e73\u4ed3");
        dialogBuilder.setNegativeButton("\u53d6\u6d88", new CloseCancelListener(this, priceRunnable));
        dialogBuilder.setPositiveButton("\u786e\u5b9a", new CloseConfirmListener(this, priceRunnable));
        dialogHandler.post(priceRunnable);
        dialogBuilder.create().show();
    }

    /**
     * Opens the take-profit and stop-loss dialog for the given order. A limit that is null or zero
     * leaves its label and result text as the layout set them. The four plus and minus icons each
     * get a listener built with the same entity, and the confirm and cancel buttons go to the
     * profit-loss listeners.
     */
    private void showProfitLossDialog(OrderDetailEntity entity) {
        bottomRate = "0";
        topRate = "0";
        dialogBuilder = new CustomDialog.Builder(rootView.getContext(), R.layout.dialog_sell_yingsun);
        View view = dialogBuilder.getView();
        yingAddIcon = (ImageView) view.findViewById(R.id.ying_jia);
        yingSubIcon = (ImageView) view.findViewById(R.id.ying_jian);
        sunAddIcon = (ImageView) view.findViewById(R.id.sun_jia);
        sunSubIcon = (ImageView) view.findViewById(R.id.sun_jian);
        sunText = (TextView) view.findViewById(R.id.tv_sun);
        yingText = (TextView) view.findViewById(R.id.tv_ying);
        sunResultText = (TextView) view.findViewById(R.id.tv_sun_result);
        yingResultText = (TextView) view.findViewById(R.id.tv_ying_result);
        if (entity.topLimit != null && entity.topLimit.doubleValue() != 0.0) {
            // The cast truncates, so a top limit of 0.3 gives index 3, label "30%" and rate "0.3".
            topIndex = (int) (entity.topLimit * 10.0);
            topLimitLabel = labels[topIndex];
            topRate = rates[topIndex];
            yingText.setText(topLimitLabel);
            // With buyMoney 100, rate 0.3 and plRatio 10 the offset is 3. buyPrice is cut to an
            // int first, so a buyPrice of 3500.6 counts as 3500. Direction "1" then gives (int)(3
            // - 3500) * -1 = 3497, and any other direction gives (int)(3 + 3500) = 3503.
            topProfit = entity.buyDirection.equals("1")
                    ? (int) (entity.buyMoney.doubleValue() * Double.valueOf(topRate).doubleValue()
                    / Double.valueOf(entity.plRatio).doubleValue() - entity.buyPrice.intValue()) * -1
                    : (int) (entity.buyMoney.doubleValue() * Double.valueOf(topRate).doubleValue()
                    / Double.valueOf(entity.plRatio).doubleValue() + entity.buyPrice.intValue());
            yingResultText.setText(String.valueOf(topProfit));
        }
        if (entity.bottomLimit != null && entity.bottomLimit.doubleValue() != 0.0) {
            bottomIndex = (int) (entity.bottomLimit * 10.0);
            bottomLimitLabel = labels[bottomIndex];
            bottomRate = rates[bottomIndex];
            sunText.setText(bottomLimitLabel);
            // Mirrors the profit case with the signs swapped. With rate 0.2 and the same money,
            // ratio and price, the offset is 2, so direction "1" gives 3500 + 2 = 3502 and any
            // other direction 3500 - 2 = 3498.
            bottomLoss = entity.buyDirection.equals("1")
                    ? (int) (entity.buyPrice.intValue() + entity.buyMoney.doubleValue()
                    * Double.valueOf(bottomRate).doubleValue() / Double.valueOf(entity.plRatio).doubleValue())
                    : (int) (entity.buyPrice.intValue() - entity.buyMoney.doubleValue()
                    * Double.valueOf(bottomRate).doubleValue() / Double.valueOf(entity.plRatio).doubleValue());
            sunResultText.setText(String.valueOf(bottomLoss));
        }
        yingAddIcon.setOnClickListener(new ProfitAddClickListener(this, entity));
        yingSubIcon.setOnClickListener(new ProfitSubClickListener(this, entity));
        sunAddIcon.setOnClickListener(new LossAddClickListener(this, entity));
        sunSubIcon.setOnClickListener(new LossSubClickListener(this, entity));
        dialogBuilder.setTitle("\u6b62\u76c8\u6b62\u635f");
        dialogBuilder.setNegativeButton("\u53d6\u6d88", new ProfitLossCancelListener(this));
        dialogBuilder.setPositiveButton("\u786e\u5b9a", new ProfitLossConfirmListener(this));
        dialogBuilder.create().show();
    }

    @Override
    public void onResume() {
        // Restarts the banner that onStop halted and refreshes the header icons before the login
        // check.
        banner.startAutoScroll();
        refreshTopIcons();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // 盈亏文字会再用 Double.valueOf 解析，不能带千位分隔符
        numberFormat.setGroupingUsed(false);
        // Logged in: shows the account layout and requests balance, card status and orders. Logged
        // out: clears the rolling count text and shows the login prompt and the empty-order
        // layout. The ratio, gainer list and quote refresh below start in both cases.
        if (UserUtil.isTradeLoggedIn(rootView.getContext())) {
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            cardView.setBackgroundResource(R.drawable.card);
            loadBalance();
            loadCardBindStatus();
            loadOrderList();
        } else {
            countText.clearViews();
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            emptyOrderLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            cardView.setBackgroundResource(R.drawable.more_card);
        }
        loadUpDownRatio();
        gainerSwitcher.reload(rootView.getContext());
        // Posted once per resume. onPause removes any pending run, so resume and pause must stay
        // paired.
        refreshHandler.post(refreshRunnable);
        TradeAnimations.rotateShake(titleRightIcon);
        // The receiver registration and the EventBus registration below are both undone in
        // onPause.
        LocalBroadcastHelper.registerRefreshTradeReceiver(getActivity(), tradeReceiver);
        // Receives the views found in initViews and adjustLayoutSizes, which both ran before the
        // first resume.
        GuideOverlays.showZhuanJinGuide(getActivity(), scrollContainer, (StickyScrollView) scrollView.getRefreshableView(),
                middleLayout, klineTabGroup, userLayout);
        EventBus.getDefault().register(this);
        VideoUtils.resume(videoView);
        super.onResume();
    }

    /**
     * Follows the EventBus naming convention, so the bus calls this method on the main thread for
     * each posted Live while the fragment is registered.
     */
    public void onEventMainThread(Live live) {
        updateLiveIcon(live);
    }

    /**
     * Flags "1" and "2" both show the live icon with its image loaded over a placeholder; they
     * differ only in the click listener, play for "1" and link for "2". An empty img_url hides the
     * icon and the video again, though the listener is still set. Any other non-empty flag hides
     * both, and an empty flag changes nothing.
     */
    private void updateLiveIcon(Live live) {
        if (!TextUtils.isEmpty(live.flag)) {
            if (TextUtils.equals(live.flag, "1")) {
                liveIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(live.img_url)) {
                    liveIcon.setVisibility(View.GONE);
                    VideoUtils.hide(videoView, liveParent);
                } else {
                    ImageLoadUtils.loadUrlWithPlaceholder(live.img_url, liveIcon, R.drawable.iv_zhibo);
                }
                liveIcon.setOnClickListener(new LivePlayClickListener(this, live));
            } else if (TextUtils.equals(live.flag, "2")) {
                liveIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(live.img_url)) {
                    liveIcon.setVisibility(View.GONE);
                    VideoUtils.hide(videoView, liveParent);
                } else {
                    ImageLoadUtils.loadUrlWithPlaceholder(live.img_url, liveIcon, R.drawable.iv_zhibo);
                }
                liveIcon.setOnClickListener(new LiveLinkClickListener(this, live));
            } else {
                liveIcon.setVisibility(View.GONE);
                VideoUtils.hide(videoView, liveParent);
            }
        }
    }

    @Override
    public void onStop() {
        // The auto-scroll stopped here is started again in onResume.
        banner.stopAutoScroll();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Undoes what onResume started: stops the gainer switcher and the pending quote refresh,
        // drops the order list and quote counters, unregisters the receiver and EventBus, and
        // pauses the video.
        gainerSwitcher.stop();
        refreshHandler.removeCallbacks(refreshRunnable);
        orderList.clear();
        quoteErrorCount = 0;
        lastPrice = 0.0;
        LocalBroadcastHelper.unregisterLocalReceiver(getActivity(), tradeReceiver);
        EventBus.getDefault().unregister(this);
        VideoUtils.pause(videoView);
        super.onPause();
    }

    /**
     * The shared chart manager would keep this page and its views reachable: its two listeners
     * are let go here, unless another page has set its own since.
     */
    @Override
    public void onDestroy() {
        if (ChartListenerManager.getInstance().getTradeKLineListener() == priceListener) {
            ChartListenerManager.getInstance().setTradeKLineListener(null);
        }
        if (ChartListenerManager.getInstance().getTradeMinuteListener() == quoteListener) {
            ChartListenerManager.getInstance().setTradeMinuteListener(null);
        }
        super.onDestroy();
    }

    public void loadPageInfo() {
        // Uses the activity as context, unlike the other requests, and is called once from
        // initViews; PageInfoCallback receives the response.
        ApiRequests.getAppStart(getActivity(), new PageInfoCallback(this));
    }

    /**
     * Sets page heights relative to the screen. scale compares the screen height with the
     * reference height after removing 96dp and the status bar from each. For example, 1800 and
     * 1920 pixels, with 96dp as 288 pixels and a 72-pixel status bar, give 1440 / 1560, about
     * 0.923. Only an exact 1.0 takes the unscaled branch.
     */
    private void adjustLayoutSizes() {
        Context context = rootView.getContext();
        middleLayout = (LinearLayout) rootView.findViewById(R.id.middle_trade_layout);
        noOrderLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_order);
        userLayout = (LinearLayout) rootView.findViewById(R.id.user_layout);
        int screenWidth = ClickUtil.getScreenWidth(context);
        int referenceHeight = ClickUtil.getRealHeight(context);
        // ratio of the usable screen height to the reference height the layout was designed for
        float scale = (float) (ClickUtil.getScreenHeight(context) - ClickUtil.dp2px(context, 96.0F)
                - ClickUtil.getStatusBarHeight(context))
                / (referenceHeight - ClickUtil.dp2px(context, 96.0F) - ClickUtil.getStatusBarHeight(context));
        // The chart's minimum height is 45 percent of the screen width, for example 486 pixels on
        // a 1080-pixel screen.
        int minKlineHeight = (int) (ClickUtil.getScreenWidth(context) * 0.45);
        LinearLayout totalLayout = (LinearLayout) rootView.findViewById(R.id.total_layout);
        LinearLayout klineLayout = (LinearLayout) rootView.findViewById(R.id.ll_kline);
        liveParent = (ViewGroup) rootView.findViewById(R.id.live_parent_layout);
        int bannerHeight = ClickUtil.getScreenWidth(rootView.getContext()) * 2 / 9;
        int topHeight = ClickUtil.dp2px(context, 227.0F) + bannerHeight;
        int spareHeight;
        int totalHeight;
        int klineHeight;
        // Unscaled trace: banner 240 and 227dp as 681 pixels give topHeight 921. A reference
        // height of 1920 minus 408 for 136dp and 72 for the status bar gives totalHeight 1440,
        // then klineHeight 519 and spareHeight 519 - 486 = 33, so the chart keeps 519.
        if (scale == 1.0F) {
            totalHeight = ClickUtil.getRealHeight(context) - ClickUtil.dp2px(context, 136.0F)
                    - ClickUtil.getStatusBarHeight(context);
            klineHeight = totalHeight - topHeight;
            spareHeight = klineHeight - minKlineHeight;
            int liveTop = ClickUtil.dp2px(context, 90.0F) + bannerHeight;
            liveHeight = ClickUtil.getStatusBarHeight(context) + liveTop;
        } else {
            // The scaled branch shrinks or grows the banner, label row, middle, user, no-order and
            // order layouts by scale. It fixes spareHeight at 0, so the chart skips the minimum
            // check. With scale 0.923 and screen height 1800, totalHeight is 1320 and klineHeight
            // is (int)(1320 - 921 * 0.923) = 469.
            int width = ClickUtil.getScreenWidth(rootView.getContext());
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(width, (int) (bannerHeight * scale));
            banner.setLayoutParams(bannerParams);
            ((LinearLayout) rootView.findViewById(R.id.lalber_layout))
                    .setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
                    (int) (ClickUtil.dp2px(context, 42.0F) * scale)));
            LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(screenWidth,
                    (int) (ClickUtil.dp2px(context, 60.0F) * scale));
            middleLayout.setLayoutParams(middleParams);
            LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(screenWidth,
                    (int) (ClickUtil.dp2px(context, 30.0F) * scale));
            userLayout.setLayoutParams(userParams);
            LinearLayout orderContainer = (LinearLayout) rootView.findViewById(R.id.layout_order);
            LinearLayout.LayoutParams noOrderParams = new LinearLayout.LayoutParams(screenWidth,
                    (int) (ClickUtil.dp2px(context, 95.0F) * scale));
            noOrderLayout.setLayoutParams(noOrderParams);
            orderContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
                    (int) (ClickUtil.dp2px(context, 95.0F) * scale)));
            totalHeight = ClickUtil.getScreenHeight(context) - ClickUtil.dp2px(context, 136.0F)
                    - ClickUtil.getStatusBarHeight(context);
            spareHeight = 0;
            int liveTop = bannerHeight + ClickUtil.dp2px(context, 90.0F);
            // liveHeight is the status bar plus 90dp plus the banner height, multiplied by scale
            // in this branch; it sizes liveParent at the end.
            liveHeight = (int) ((ClickUtil.getStatusBarHeight(context) + liveTop) * scale);
            klineHeight = (int) (totalHeight - topHeight * scale);
        }
        LinearLayout.LayoutParams totalParams;
        LinearLayout.LayoutParams klineParams;
        if (spareHeight >= 0) {
            // spareHeight can be negative only in the unscaled branch; in either case the chosen
            // chart height is stored under "kline_height".
            totalParams = new LinearLayout.LayoutParams(screenWidth, totalHeight);
            klineParams = new LinearLayout.LayoutParams(screenWidth, klineHeight);
            SharedPrefs.setInt(rootView.getContext(), "kline_height", klineHeight);
        } else {
            // the k-line chart keeps its minimum height and the page grows by the missing space
            totalParams = new LinearLayout.LayoutParams(screenWidth, totalHeight - spareHeight);
            klineParams = new LinearLayout.LayoutParams(screenWidth, minKlineHeight);
            SharedPrefs.setInt(rootView.getContext(), "kline_height", minKlineHeight);
        }
        totalLayout.setLayoutParams(totalParams);
        klineLayout.setLayoutParams(klineParams);
        RelativeLayout.LayoutParams liveParams = new RelativeLayout.LayoutParams(screenWidth, liveHeight);
        liveParent.setLayoutParams(liveParams);
    }

    /**
     * Wires the six chart header views to separate TradeTabClickListener instances and adds four
     * tabs for contract "XAG1". Index 0 is the minute-line fragment with type "1", and indices 1
     * to 3 are k-line fragments with types "3", "5" and "7". Tab 0 is selected at start.
     */
    private void initKlineTabs() {
        klineTabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.kline_tab);
        minuteHourTab = (RelativeLayout) rootView.findViewById(R.id.rl_minute_hour);
        fifthMinuteTab = (RelativeLayout) rootView.findViewById(R.id.rl_fifth_minute);
        sixtyMinuteTab = (RelativeLayout) rootView.findViewById(R.id.rl_sixty_minute);
        dayLineTab = (RelativeLayout) rootView.findViewById(R.id.rl_day_line);
        minuteHourLine = rootView.findViewById(R.id.line_minute_hour);
        fifthMinuteLine = rootView.findViewById(R.id.line_fifth_minute);
        sixtyMinuteLine = rootView.findViewById(R.id.line_sixty_minute);
        dayLine = rootView.findViewById(R.id.line_day_line);
        minuteHourText = (TextView) rootView.findViewById(R.id.tv_minute_hour);
        fifthMinuteText = (TextView) rootView.findViewById(R.id.tv_fifth_minute);
        sixtyMinuteText = (TextView) rootView.findViewById(R.id.tv_sixty_minute);
        dayLineText = (TextView) rootView.findViewById(R.id.tv_day_line);
        extendIcon = (ImageView) rootView.findViewById(R.id.iv_extend);
        kHelpIcon = (ImageView) rootView.findViewById(R.id.iv_kHelp);
        chartTabGroup = (RadioGroup) rootView.findViewById(R.id.chart_tab_layout);
        chartTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_top);
        chartKlineTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_kline_top);
        minuteHourTab.setOnClickListener(createTabClickListener());
        fifthMinuteTab.setOnClickListener(createTabClickListener());
        sixtyMinuteTab.setOnClickListener(createTabClickListener());
        dayLineTab.setOnClickListener(createTabClickListener());
        extendIcon.setOnClickListener(createTabClickListener());
        kHelpIcon.setOnClickListener(createTabClickListener());
        klineTabGroup.setup(this, 1);
        Bundle minuteBundle = new Bundle();
        minuteBundle.putString("contract", "XAG1");
        minuteBundle.putString("type", "1");
        klineTabGroup.addTab(TradeMinuteLineFragment.class, minuteBundle);
        Bundle fifthBundle = new Bundle();
        fifthBundle.putString("contract", "XAG1");
        fifthBundle.putString("type", "3");
        klineTabGroup.addTab(TradeKLineFragment.class, fifthBundle);
        Bundle sixtyBundle = new Bundle();
        sixtyBundle.putString("contract", "XAG1");
        sixtyBundle.putString("type", "5");
        klineTabGroup.addTab(TradeKLineFragment.class, sixtyBundle);
        Bundle dayBundle = new Bundle();
        dayBundle.putString("contract", "XAG1");
        dayBundle.putString("type", "7");
        klineTabGroup.addTab(TradeKLineFragment.class, dayBundle);
        klineTabGroup.setCurrentTab(0);
        lastPriceText = (TextView) rootView.findViewById(R.id.tv_cjprice);
        pricePercentText = (TextView) rootView.findViewById(R.id.tv_price_percent);
        openText = (TextView) rootView.findViewById(R.id.tv_open);
        closeText = (TextView) rootView.findViewById(R.id.tv_close);
        highText = (TextView) rootView.findViewById(R.id.tv_high);
        lowText = (TextView) rootView.findViewById(R.id.tv_low);
        klinePercentText = (TextView) rootView.findViewById(R.id.kline_percent);
        // percentFormat multiplies by 100 and keeps two decimals, so 0.0123 prints as "1.23%".
        // integerFormat drops fractions with DecimalFormat's default half-even rounding, so 2.5
        // prints as "2" and 3.5 as "4".
        percentFormat = new DecimalFormat("#0.00%");
        integerFormat = new DecimalFormat("#0");
        // Because initViews runs once, these listeners are added once per fragment instance;
        // onDestroy lets them go.
        ChartListenerManager.getInstance().setTradeKLineListener(priceListener);
        ChartListenerManager.getInstance().setTradeMinuteListener(quoteListener);
    }

    private View.OnClickListener createTabClickListener() {
        return new TradeTabClickListener(this);
    }

    /**
     * Each tab whose flag is true gets a visible underline and the highlight color. The others use
     * INVISIBLE, which keeps the underline's space so the tab row does not shift. The first tab's
     * unselected color differs from the other three, and nothing here stops callers from passing
     * more than one true.
     */
    final void setKlineTabState(boolean minuteHourSelected, boolean fifthMinuteSelected,
                                boolean sixtyMinuteSelected, boolean dayLineSelected) {
        minuteHourLine.setVisibility(minuteHourSelected ? View.VISIBLE : View.INVISIBLE);
        fifthMinuteLine.setVisibility(fifthMinuteSelected ? View.VISIBLE : View.INVISIBLE);
        sixtyMinuteLine.setVisibility(sixtyMinuteSelected ? View.VISIBLE : View.INVISIBLE);
        dayLine.setVisibility(dayLineSelected ? View.VISIBLE : View.INVISIBLE);
        minuteHourText.setTextColor(minuteHourSelected ? Color.parseColor("#f55151") : Color.parseColor("#232323"));
        fifthMinuteText.setTextColor(fifthMinuteSelected ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
        sixtyMinuteText.setTextColor(sixtyMinuteSelected ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
        dayLineText.setTextColor(dayLineSelected ? Color.parseColor("#f55151") : Color.parseColor("#231815"));
    }

    private void initBottomTabs() {
        bottomTabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.trade_bottom_tabgroup);
        // The scroll container reports page changes to TradeScrollPageListener. Each header layout
        // passes both buttons to its listener, with the clicked one first.
        scrollContainer = (ScrollViewContainer) rootView.findViewById(R.id.scroll_containner);
        RadioButton firstButton = (RadioButton) rootView.findViewById(R.id.analyst_radiobutton);
        RadioButton secondButton = (RadioButton) rootView.findViewById(R.id.investment_radiobutton);
        scrollContainer.setIndexChangeCallBack(new TradeScrollPageListener(this, firstButton, secondButton));
        LinearLayout firstLayout = (LinearLayout) rootView.findViewById(R.id.analyst_strategy_ll);
        LinearLayout secondLayout = (LinearLayout) rootView.findViewById(R.id.investment_school_ll);
        firstLayout.setOnClickListener(new TradeFirstTabClickListener(this, firstButton, secondButton));
        secondLayout.setOnClickListener(new TradeSecondTabClickListener(this, secondButton, firstButton));
        // Tab 0 is the analyst strategy page and tab 1 the investment school page, both created
        // without arguments; the group starts on tab 0.
        bottomTabGroup.setup(this, 1);
        bottomTabGroup.addTab(AnalystStrategyFragment.class, null);
        bottomTabGroup.addTab(InvestmentSchoolFragment.class,null);
        bottomTabGroup.setCurrentTab(0);
    }

    public void resetTabDrawables(RadioButton firstButton, RadioButton secondButton) {
        // setCompoundDrawables uses the drawable's current bounds, so setBounds to its minimum
        // size must come first or the drawable has no size. Both buttons share this one drawable
        // instance.
        Drawable drawable = getResources().getDrawable(R.drawable.trade_bottom_right_drawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        secondButton.setCompoundDrawables(null, null, drawable, null);
        firstButton.setCompoundDrawables(null, null, drawable, null);
    }

    public void resetTabDrawable(RadioButton firstButton) {
        // Single-button form of resetTabDrawables with the same bounds step.
        Drawable drawable = getResources().getDrawable(R.drawable.trade_bottom_right_drawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        firstButton.setCompoundDrawables(null, null, drawable, null);
    }

    public void scrollToBottom() {
        // Does nothing until initBottomTabs has found the container.
        if (null != scrollContainer) {
            scrollContainer.scrollToBottom();
        }
    }

    public void scrollToTop() {
        if (null != scrollContainer) {
            // Returning to the top also selects the first bottom tab, but only when both the
            // container and the tab group exist.
            scrollContainer.scrollToTop();
            if (null != bottomTabGroup) {
                bottomTabGroup.setCurrentTab(0);
            }
        }
    }
}
