/*
 * Shows the account's assets: available balance, the held order with its live profit and its
 * stop-profit and stop-loss levels, and a paged, date-filterable list of closed orders. onResume
 * posts NetAssetRefreshTask on the handler and onPause removes it; that task, BalanceCallback and
 * OrderListCallback share the fields here such as balance, orderId and orderDetail. The
 * closed-order list is fetched by loadPage from pageIndex, dateStart and dateEnd, which the filter
 * listeners reset and OrderLogCallback advances. The dialog's level fields are set up by onClick
 * and then changed by the dialog's buttons.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BuyOrderAdapter;
import com.ralvato.weipan.entity.OrderDetailEntity;
import com.ralvato.weipan.util.dialog.CustomDialog;
import com.ralvato.weipan.web.ApiRequests;

import java.text.NumberFormat;

/**
 * 资产详情：可用资金、持有单（详情、每秒刷新的盈亏、止盈止损）和平仓记录（分页、按时间筛选）。
 */
public class NetAssetActivity extends BaseActivity implements View.OnClickListener {

    /** 平仓记录每页条数 */
    static final int PAGE_SIZE = 10;

    TextView balanceView;
    TextView totalView;
    TextView marginView;
    TextView profitTextView;
    TextView profitView;
    View contentLayout;
    View emptyLayout;
    TextView gainerView;
    TextView buyPriceView;
    TextView weightView;
    TextView breakEvenView;
    ImageView directionIcon;
    ImageView stopProfitIcon;
    TextView stopProfitText;
    TextView levelTextView;
    TextView levelProfitView;
    TextView sellLevelTextView;
    TextView sellLevelProfitView;
    View defaultFilterView;
    View clearFilterView;
    TextView filterLabel;
    ExpandableListView expandableList;
    BuyOrderAdapter orderAdapter = new BuyOrderAdapter();
    /**
     * Detail of the held order; null until fetched, and onClick does nothing while it is null.
     */
    OrderDetailEntity orderDetail;
    // 可用资金；空串表示还没取到
    String balance = "";
    String buyPriceStr = "";
    String profitValue = "0";
    String totalValue = "0";
    String couponFlag = "0";
    String sellPrice = "";
    String orderId = "";
    String profitRatio = "";
    boolean pendingRatio = true;
    /**
     * Reset to 0 on every onResume.
     */
    int emptyReplies = 0;
    /**
     * levelTexts and levelRatios are parallel: index i stands for i*10% of the margin, index 0 for
     * no limit.
     */
    String[] levelTexts = {"0%", "10%", "20%", "30%", "40%", "50%"};
    String[] levelRatios = {"0", "0.1", "0.2", "0.3", "0.4", "0.5"};
    /**
     * Current positions into levelTexts and levelRatios, level for stop-profit and sellLevel for
     * stop-loss; onClick resets both before each dialog.
     */
    int levelIndex = 0;
    int sellLevelIndex = 0;
    String levelText = "0%";
    String sellLevelText = "0%";
    String levelRatio = "0";
    String sellLevelRatio = "0";
    int levelProfit = 0;
    int sellLevelProfit = 0;
    /**
     * Filter range for closed orders; both stay null until a range is picked and are sent to the
     * request as they are.
     */
    String dateStart;
    String dateEnd;
    /**
     * Next page to request, counting from 0; OrderLogCallback increments it only after a matching
     * non-empty page.
     */
    int pageIndex = 0;
    int expandedGroup = -1;
    NumberFormat formatter = NumberFormat.getInstance();
    /**
     * Created with the activity, so the refresh task runs on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in onPause and in the task itself finds every
     * pending post.
     */
    Runnable refreshRunnable = new NetAssetRefreshTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netasset);
        // Exactly two decimals: 5 shows as 5.00 and 3.456 as 3.46.
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        // 盈亏和净资产的文字会再用 Double.valueOf 解析，不能带千位分隔符
        formatter.setGroupingUsed(false);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        totalView = (TextView) findViewById(R.id.tv_total);
        marginView = (TextView) findViewById(R.id.tv_margin);
        profitTextView = (TextView) findViewById(R.id.tv_profit);
        profitView = (TextView) findViewById(R.id.tv_order_profit);
        contentLayout = findViewById(R.id.layout_order);
        emptyLayout = findViewById(R.id.layout_no_order);
        gainerView = (TextView) findViewById(R.id.tv_gainer);
        buyPriceView = (TextView) findViewById(R.id.jiancang_price);
        weightView = (TextView) findViewById(R.id.tv_titles);
        breakEvenView = (TextView) findViewById(R.id.baoben_price);
        directionIcon = (ImageView) findViewById(R.id.iv_order_type);
        stopProfitIcon = (ImageView) findViewById(R.id.iv_safe);
        stopProfitText = (TextView) findViewById(R.id.tv_safe);
        // The stop-profit/stop-loss row is handled by this activity's onClick.
        findViewById(R.id.ll_yingsun).setOnClickListener(this);
        defaultFilterView = findViewById(R.id.tv_filter_date);
        clearFilterView = findViewById(R.id.layout_filter);
        filterLabel = (TextView) findViewById(R.id.tv_filter);
        // Both the filter button and the label open the date dialog; the label's listener pair
        // also dismisses the dialog after a pick.
        defaultFilterView.setOnClickListener(new OpenDateRangeClickListener(this));
        filterLabel.setOnClickListener(new OpenDateRangeFromLabelClickListener(this));
        findViewById(R.id.tv_filter_clear).setOnClickListener(new ClearDateRangeClickListener(this));
        expandableList = (ExpandableListView) findViewById(R.id.elv_orders);
        expandableList.setAdapter(orderAdapter);
        expandableList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
        expandableList.setOnScrollListener(new LoadMoreScrollListener(this));
        // First page of closed orders, with no date filter yet.
        loadPage();
    }

    /**
     * 每次回到页面重新开始刷新：先取可用资金，取到后 BalanceCallback 再开始每秒刷新持有单。
     */
    @Override
    protected void onResume() {
        super.onResume();
        emptyReplies = 0;
        // Posted rather than run, so the first tick comes after resume returns; the task then
        // reposts itself every second.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing this one Runnable also cancels the task's own delayed repost, which stops the
        // loop while the page is hidden.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * 止盈止损对话框，打开时停在持有单已设的档位。
     */
    @Override
    public void onClick(View v) {
        // Nothing can be set until the held order's detail has arrived.
        if (orderDetail == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_sell_yingsun);
        View view = builder.getView();
        // Stored on the activity, replacing the views of any earlier dialog.
        levelTextView = (TextView) view.findViewById(R.id.tv_ying);
        levelProfitView = (TextView) view.findViewById(R.id.tv_ying_result);
        sellLevelTextView = (TextView) view.findViewById(R.id.tv_sun);
        sellLevelProfitView = (TextView) view.findViewById(R.id.tv_sun_result);
        // Start at no limit, so an order without limits opens at 0%.
        levelIndex = 0;
        sellLevelIndex = 0;
        levelRatio = levelRatios[0];
        sellLevelRatio = levelRatios[0];
        // 已设的档位：从下面一档加一档，文字和价格与加减按钮算的一样
        if (orderDetail.topLimit != null && orderDetail.topLimit.doubleValue() != 0) {
            // E.g. topLimit 0.2 gives (int) 2.0 - 1 = 1, and the simulated plus click then lands
            // on index 2, 20%; a value that is not an exact tenth truncates, so 0.25 gives 1 and
            // also ends at 20%.
            levelIndex = (int) (orderDetail.topLimit * 10.0) - 1;
            new IncreaseLevelClickListener(this, orderDetail).onClick(v);
        }
        if (orderDetail.bottomLimit != null && orderDetail.bottomLimit.doubleValue() != 0) {
            sellLevelIndex = (int) (orderDetail.bottomLimit * 10.0) - 1;
            new IncreaseSellLevelClickListener(this, orderDetail).onClick(v);
        }
        view.findViewById(R.id.ying_jia).setOnClickListener(new IncreaseLevelClickListener(this, orderDetail));
        view.findViewById(R.id.ying_jian).setOnClickListener(new DecreaseLevelClickListener(this, orderDetail));
        view.findViewById(R.id.sun_jia).setOnClickListener(new IncreaseSellLevelClickListener(this, orderDetail));
        view.findViewById(R.id.sun_jian).setOnClickListener(new DecreaseSellLevelClickListener(this, orderDetail));
        builder.setTitle("止盈止损");
        builder.setNegativeButton("取消", new ResetLevelDialogClickListener(this));
        builder.setPositiveButton("确定", new ConfirmSetProfitClickListener(this));
        builder.create().show();
    }

    /**
     * 下一页平仓记录，带当前的时间筛选。
     */
    void loadPage() {
        // pageIndex is the page and PAGE_SIZE the size; the callback captures the page and dates
        // so a reply to an older request can be told apart.
        ApiRequests.queryOrderLogList(this, "all", String.valueOf(pageIndex), String.valueOf(PAGE_SIZE),
                dateStart, dateEnd, new OrderLogCallback(this, pageIndex, dateStart, dateEnd));
    }

    /**
     * 重取持有单详情（止盈止损、建仓价等），详情里的 plRatio 用给出的值。
     */
    static void updateProfitRatio(NetAssetActivity activity, String plRatio) {
        // Static helper taking the activity explicitly; plRatio travels with the callback, not
        // with the request.
        ApiRequests.queryOrderDetail(activity, activity.orderId, new OrderDetailCallback(activity, plRatio));
    }
}
