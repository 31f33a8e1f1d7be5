/*
 * Shows a minute chart of price and average price for the instrument named by the "type" argument,
 * with a dashed line for the user's pending order. While the fragment is resumed, a refresh task
 * calls reload every 60 seconds. reload requests data with a TradeMinuteDataCallback, which fills
 * marketData and calls showData. showData sets the axes and line sets, then calls drawOrderLine.
 * initChart runs from onCreateView and must come first, because later steps use the chart, its
 * axes and loadingProgress.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.myChart.LabelMarkerView;
import com.app.commonlibrary.views.myChart.LabelXAxis;
import com.app.commonlibrary.views.myChart.LimitYAxis;
import com.app.commonlibrary.views.myChart.MyLineChart;
import com.app.commonlibrary.views.myChart.PercentMarkerView;
import com.app.commonlibrary.views.myChart.TimeMarkerView;
import com.app.commonlibrary.views.myChart.ValueMarkerView;
import com.app.commonlibrary.views.myChart.model.MinuteData;
import com.app.commonlibrary.views.myChart.model.MinutePoint;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class TradeMinuteLineFragment extends CommonFragment {
    /**
     * Runs the refresh task, which reposts itself here; removing it in onPause ends the cycle.
     */
    Handler handler = new Handler();
    MyLineChart chart;
    /**
     * Parsed in place by TradeMinuteDataCallback on each response, then read by showData and
     * drawOrderLine.
     */
    MinuteData marketData;

    private View rootView;

    /**
     * Shown by reload and hidden by the callback's onStart once the request ends.
     */
    ProgressBar loadingProgress;

    private String type;
    private String contract;

    private Runnable refreshTask = new TradeMinuteRefreshTask(this);

    private LabelXAxis xAxis;
    private LimitYAxis leftAxis;
    private LimitYAxis rightAxis;
    private SparseArray<String> timeLabels;

    /**
     * Created by drawOrderLine and null until an order has been drawn, so every removal checks it
     * first.
     */
    private LabelMarkerView marker;

    OnChartValueSelectedListener chartListener = new TradeMinuteChartListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be set, since a null Bundle throws here. type is sent with every data
        // request.
        contract = getArguments().getString("contract");
        type = getArguments().getString("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first reload is posted instead of being called directly; after that the task repeats
        // itself every 60 seconds.
        handler.post(refreshTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending repost so no new reload starts while paused. A request already sent
        // still reaches its callback.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a recreated view gets the same chart and
        // initChart does not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trade_minutechart, null);
            initChart();
        }

        return rootView;
    }

    /**
     * Shows the progress bar and requests fresh data. The callback calls showData on success and
     * hides the bar when the request has finished.
     */
    final void reload() {
        loadingProgress.setVisibility(View.VISIBLE);
        // marker is only set once drawOrderLine has found a pending order.
        if (marker != null) {
            // Takes the previous order marker off the chart before new data arrives; drawOrderLine
            // makes a fresh one.
            chart.removeAllViews();
            chart.removeView(marker);
        }

        // Clears the order line so drawOrderLine can add it again for the current order, or leave
        // it off when there is none.
        this.leftAxis.removeAllLimitLines();
        ApiRequests.getNewKLine(rootView.getContext(), this.type, new TradeMinuteDataCallback(this));
    }

    void showData(MinuteData marketData) {
        // Labels are rebuilt first because the point loop below looks them up by x index.
        this.timeLabels = createTimeLabels();

        addMarkerViews(marketData);

        this.xAxis.setLabels(this.timeLabels);

        // The axis ranges come straight from the parsed data. The right axis holds ratios, which
        // TradeMinutePercentFormatter shows as percentages, with its baseline at 0.
        this.leftAxis.setAxisMaxValue(marketData.getLeftMax());
        this.leftAxis.setAxisMinValue(marketData.getLeftMin());

        this.rightAxis.setAxisMaxValue(marketData.getRightMax());
        this.rightAxis.setAxisMinValue(marketData.getRightMin());
        this.rightAxis.setBaseline(0);

        // The stored close becomes the left axis threshold. If it is missing or not a number,
        // Float.valueOf throws and the threshold stays as it was.
        try {
            float close = Float.valueOf(SharedPrefs.getString(this.rootView.getContext(), "xag_close", null));
            this.leftAxis.setThreshold(close);
        } catch (Exception e) {

        }

        // Null points become NaN entries instead of being dropped, so each entry keeps the x slot
        // of its point.
        List<Entry> closes = new ArrayList<>();
        List<Entry> averages = new ArrayList<>();

        int count = marketData.getPoints().size();
        int index = 0;
        for (int i = 0; i < count; i++) {
            if (marketData.getPoints().get(index) == null) {
                closes.add(new Entry(Float.NaN, i));
                averages.add(new Entry(Float.NaN, i));
            } else {
                if (!TextUtils.isEmpty(this.timeLabels.get(i))
                        && this.timeLabels.get(i).contains("/")) {
                    i += 1;
                }
                closes.add(new Entry(marketData.getPoints().get(i).price, i));
                averages.add(new Entry(marketData.getPoints().get(i).average, i));
            }

            index += 1;
        }

        LineDataSet closeSet = new LineDataSet(closes, "成交价");
        LineDataSet averageSet = new LineDataSet(averages, "均价");

        closeSet.setDrawFilled(true);
        closeSet.setDrawValues(false);
        averageSet.setDrawValues(false);

        closeSet.setCircleRadius(0.0F);
        averageSet.setCircleRadius(0.0F);

        closeSet.setColor(Color.parseColor("#6F81F7"));
        averageSet.setColor(Color.parseColor("#E7B448"));

        // Only the price line can be highlighted, so a tap selects a price point.
        averageSet.setHighlightEnabled(false);

        averageSet.setHighLightColor(Color.BLACK);
        closeSet.setHighLightColor(Color.BLACK);

        closeSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(closeSet);
        dataSets.add(averageSet);

        // The 1321 null strings give the chart that many x slots, however many points there are.
        LineData chartData = new LineData(new String[1321], dataSets);
        this.chart.setData(chartData);
        this.chart.moveViewToX(marketData.getPoints().size() - 1);

        // Runs after setData because drawOrderLine reads marketData's points for the order marker.
        drawOrderLine();

        new Handler().postDelayed(new TradeMinuteInvalidateTask(this), 200);
    }

    /**
     * Removes the order marker and line, then redraws. Each step checks for null, so this can be
     * called before the view exists.
     */
    public void clearOrderLine() {
        if (marker != null) {
            marker.hide();
            chart.removeView(marker);
        }
        if (leftAxis != null) {
            leftAxis.removeAllLimitLines();
        }
        if (chart != null) {
            chart.invalidate();
        }

    }

    /**
     * Draws the pending order stored in SharedPrefs as a dashed horizontal line at its price, with
     * a marker at its time. Without a trade login, or with no stored time or price, it removes any
     * order line and marker instead.
     */
    public void drawOrderLine() {
        String buyTimeStr = SharedPrefs.getString(this.rootView.getContext(), "addTime", "");
        String priceTextStr = SharedPrefs.getString(this.rootView.getContext(), "buyPrice", "");
        // buyType defaults to "2", which gives the red line; any other value gives green.
        String buyType = SharedPrefs.getString(this.rootView.getContext(), "buyType", "2");
        /* 如果用户已经登录，并且有正在挂单进行中的信息 */
        if (UserUtil.isTradeLoggedIn(this.rootView.getContext()) && !TextUtils.isEmpty(buyTimeStr) && !TextUtils.isEmpty
                (priceTextStr)) {
            try {

                // A price that is not a number throws here, before any line is added, and the
                // catch swallows it.
                float value = Float.valueOf(priceTextStr);

                LimitLine l = new LimitLine(value);
                l.setLineWidth(0.5f);
                l.setLineColor(TextUtils.equals("2", buyType) ? Color.parseColor("#f55151") : Color.parseColor("#12cf74"));
                l.enableDashedLine(8.0F, 8.0F, 0.0F);

                this.leftAxis.addLimitLine(l);

                List<String> times = new ArrayList<>();
                List<Float> prices = new ArrayList<>();
                // A minute without trade (null) keeps its place with an empty time and a NaN
                // price, as showData keeps it with a NaN entry.
                for (MinutePoint p : this.marketData.getPoints()) {
                    times.add(p == null ? "" : p.time);
                    prices.add(p == null ? Float.NaN : p.price);
                }

                // Takes the time's second space-separated part and keeps its first five
                // characters, so "14:35:20" gives "14:35". A time without a space throws and is
                // swallowed.
                String[] gap = buyTimeStr.split(" ");
                this.chart.setXLabels(gap[1].substring(0, 5), times);
                // Each draw makes a new marker; this is the one that reload and clearOrderLine
                // later remove.
                this.marker = new LabelMarkerView(rootView.getContext(), R.layout.create_marker_view);
                this.chart.setMarkerData(value, buyType, marker);
            } catch (Exception e) {

            }
        } else {
            if (marker != null) {
                marker.hide();
                chart.removeView(marker);
            }
            leftAxis.removeAllLimitLines();
            this.chart.invalidate();
        }
    }

    /**
     * Only x slots 0, 660 and 1298 get a label; every other slot has none.
     */
    private SparseArray<String> createTimeLabels() {
        SparseArray<String> labels = new SparseArray<>();
        labels.put(0, "06:00");
        labels.put(660, "17:00");
        labels.put(1298, "04:00");
        return labels;
    }

    /**
     * Finds the chart and progress bar in rootView and styles the chart and its axes.
     */
    private void initChart() {
        this.marketData = new MinuteData();

        this.chart = (MyLineChart) rootView.findViewById(R.id.line_chart);
        this.loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);

        // 禁用缩放
        this.chart.setScaleEnabled(false);

        this.chart.setDrawBorders(true);
        this.chart.setBorderWidth(0.5f);
        this.chart.setBorderColor(Color.parseColor("#dcdcdc"));

        // 禁用图例
        this.chart.getLegend().setEnabled(false);

        this.xAxis = this.chart.getXAxis();
        this.xAxis.setDrawLabels(true);
        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.xAxis.setTextSize(8.0F);

        // 先拿到左右的y轴
        this.leftAxis = this.chart.getAxisLeft();
        this.leftAxis.setLabelCount(5, true);
        this.leftAxis.setGridLineWidth(getActivity(), 0.5f);
        this.leftAxis.setDrawLabels(true);
        this.leftAxis.setDrawGridLines(true);
        this.leftAxis.setDrawAxisLine(false);

        this.rightAxis = this.chart.getAxisRight();
        this.rightAxis.setLabelCount(2, true);
        this.rightAxis.setDrawLabels(true);
        this.rightAxis.setDrawAxisLine(false);
        this.rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        this.rightAxis.setValueFormatter(new TradeMinutePercentFormatter(this));
        this.rightAxis.setTextSize(8.0F);

        this.leftAxis.setTextSize(8.0F);

        this.rightAxis.setStartAtZero(false);

        this.rightAxis.setDrawGridLines(false);

        this.rightAxis.setDrawAxisLine(false);
        this.xAxis.setGridColor(Color.parseColor("#dcdcdc"));
        this.xAxis.setAxisLineColor(Color.parseColor("#dcdcdc"));
        this.xAxis.setTextColor(Color.parseColor("#969696"));

        this.leftAxis.setGridColor(Color.parseColor("#dcdcdc"));
        this.leftAxis.setTextColor(Color.parseColor("#969696"));

        this.rightAxis.setAxisLineColor(Color.parseColor("#dcdcdc"));
        this.rightAxis.setTextColor(Color.parseColor("#969696"));

        // Left labels show as whole numbers, and the selection listener is attached once the axes
        // are set.
        this.leftAxis.setValueFormatter(new TradeMinuteIntFormatter(this));
        this.chart.setOnChartValueSelectedListener(this.chartListener);
    }

    /**
     * On each showData, three new marker views for value, percent and time, sharing one layout,
     * are handed to the chart along with the new data.
     */
    private void addMarkerViews(MinuteData marketData) {
        ValueMarkerView mv = new ValueMarkerView(rootView.getContext(), R.layout.mymarkerview);
        PercentMarkerView mv2 = new PercentMarkerView(rootView.getContext(), R.layout.mymarkerview);
        TimeMarkerView mv3 = new TimeMarkerView(rootView.getContext(), R.layout.mymarkerview);
        this.chart.setMarkers(mv, mv2, mv3, marketData);
    }
}
