/*
 * Shows a candlestick chart on a MyCombindeChart for the chart type in the fragment arguments.
 * onCreateView inflates the layout once and sets up the chart in initChart. onResume posts
 * refreshRunnable and onPause removes it. reload shows the progress bar and requests data with a
 * TradeKLineDataCallback built around this fragment. drawChart turns a ChartData's k-line entries
 * into candles, sets zoom limits by type and scrolls to the latest candle.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.myChart.MyCombindeChart;
import com.app.commonlibrary.views.myChart.TimeMarkerView;
import com.app.commonlibrary.views.myChart.ValueMarkerView;
import com.app.commonlibrary.views.myChart.model.ChartData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;

/**
 * K线图
 */
public class TradeKLineFragment extends CommonFragment {
    /**
     * Package-private, like chart and loadingProgress, so classes in this package that are handed
     * the fragment can reach it.
     */
    ChartData data;
    MyCombindeChart chart;
    ProgressBar loadingProgress;

    private View rootView;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private String contract;
    /**
     * Compared with "3" and "5" in drawChart without a null check, so a missing "type" argument
     * makes drawChart throw.
     */
    private String type;      // 图表类型

    /**
     * Bound to the constructing thread's looper; it carries refreshRunnable between onResume and
     * onPause.
     */
    Handler handler = new Handler();

    private Runnable refreshRunnable = new TradeKLineRefreshTask(this);
    OnChartValueSelectedListener chartListener = new TradeKLineChartListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getString("contract");
        type = getArguments().getString("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // start repeating logic
        handler.post(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop repeating logic
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once and reused across view recreation, so the chart keeps its setup.
            rootView = inflater.inflate(R.layout.fragment_trade_kline,
                    null);
            // Finds the views and configures the chart. It must run before reload or drawChart
            // use chart and loadingProgress.
            initChart();
        }
        return rootView;
    }

    final void reload() {
        // Needs onCreateView to have run, because it uses loadingProgress and rootView.
        loadingProgress.setVisibility(View.VISIBLE);
        ApiRequests.getNewKLine(rootView.getContext(), type, new TradeKLineDataCallback(this));
    }

    void drawChart(ChartData chartData) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();

        // The x label is the entry's time as text and the x index is its position. A candle with
        // open 9, close 9.5, high 10 and low 8 closes above its open and is drawn in the
        // increasing (red) colour.
        for (int i = 0; i < chartData.getKLineEntries().size(); i++) {
            xVals.add(chartData.getKLineEntries().get(i).time + "");

            yVals1.add(new CandleEntry(i, chartData.getKLineEntries().get(i).high, chartData.getKLineEntries().get(i).low, chartData.getKLineEntries().get(i).open, chartData.getKLineEntries().get(i).close));
        }

        setMarkerViews(chartData);

        CandleDataSet set1 = new CandleDataSet(yVals1, "KLine");

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.BLACK);
        set1.setValueTextSize(8f);
        set1.setDrawValues(false);
        set1.setNeutralColor(Color.parseColor("#ced2d9"));
        set1.setIncreasingColor(getResources().getColor(R.color.red));
        set1.setDecreasingColor(getResources().getColor(R.color.green));
        set1.setShadowWidth(1f);
        set1.setShadowColorSameAsCandle(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Recomputes the data's bounds after the set is attached.
        CandleData d = new CandleData(xVals, set1);

        d.notifyDataChanged();

        // Holds only the candle data, with the same x labels.
        CombinedData combinedData = new CombinedData(xVals);

        combinedData.setData(d);
        chart.setData(combinedData);

        chart.moveViewToX(chartData.getKLineEntries().size() - 1);

        ViewPortHandler vp = chart.getViewPortHandler();

        // Zoom limits depend on type: "3" allows 10x to 20x, "5" allows 2.4x to 4.8x and any other
        // type 2.8x to 5.6x. In each case the maximum is twice the minimum.
        if (type.equals("3")) {
            vp.setMinimumScaleX(10f);
            vp.setMaximumScaleX(20f);
        } else if (type.equals("5")){
            vp.setMinimumScaleX(2.4f);
            vp.setMaximumScaleX(4.8f);
        } else {
            vp.setMinimumScaleX(2.8f);
            vp.setMaximumScaleX(5.6f);
        }

        // Moves again after the scale limits are set, since they can change the viewport, so the
        // latest candle stays in view.
        chart.moveViewToX(chartData.getKLineEntries().size() - 1);

        // A fresh Handler is used and the task is not removed in onPause, so it can fire after the
        // fragment pauses.
        new Handler().postDelayed(new TradeKLineRedrawTask(this), 200);
    }

    private void initChart() {
        // 查找view
        chart = (MyCombindeChart) rootView.findViewById(R.id.line_chart);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);

        data = new ChartData();
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setBorderColor(Color.parseColor("#dcdcdc"));

        chart.setDescription("");

        chart.setDragEnabled(true);
        // Only horizontal zoom and drag are allowed; the price axis never scales.
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);

        // Legend
        chart.getLegend().setEnabled(false);

        // X axis
        xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#969696"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#dcdcdc"));
        xAxis.setTextSize(8f);

        // Left
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(Color.parseColor("#969696"));
        leftAxis.setTextSize(8f);
        leftAxis.setGridColor(Color.parseColor("#dcdcdc"));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setValueFormatter(new TradeKLineIntFormatter(this));//设置竖座标数字格式

        // Right
        rightAxis = chart.getAxisRight();
        // The right axis shows no labels, so prices appear only on the left.
        rightAxis.setDrawLabels(false);

        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        rightAxis.setGridColor(Color.parseColor("#767676"));

        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.2f);

        rightAxis.setTextColor(Color.parseColor("#969696"));
        rightAxis.setTextSize(8f);

        // chart value selection
        chart.setOnChartValueSelectedListener(chartListener);
    }

    /**
     * Makes new value and time markers on every draw and passes them to the chart with the data
     * they read.
     */
    private void setMarkerViews(ChartData chartData) {
        ValueMarkerView marker = new ValueMarkerView(rootView.getContext(), R.layout.mymarkerview);
        TimeMarkerView timeMarkerView = new TimeMarkerView(rootView.getContext(), R.layout.mymarkerview);

        chart.setMarkers(marker, timeMarkerView, chartData);
    }
}
