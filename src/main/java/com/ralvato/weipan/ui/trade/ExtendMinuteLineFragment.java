/*
 * Shows an extended-hours minute chart with two lines, trade price and average price, on a
 * MyLineChart whose left axis carries prices and whose right axis carries percent. onCreateView
 * inflates the layout once and runs initChart. onResume posts refreshRunnable to the handler and
 * onPause removes it. reload shows the progress bar and asks ApiRequests.getNewKLine for data,
 * passing an ExtendMinuteDataCallback built around this fragment. drawChart turns a ChartData into
 * two entry lists, sets the axis ranges and then calls drawOrderLine. drawOrderLine reads the
 * field data, not the drawChart argument, to draw the saved order's price line and marker.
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
import com.app.commonlibrary.views.myChart.model.ChartData;
import com.app.commonlibrary.views.myChart.model.MinuteEntry;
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

public class ExtendMinuteLineFragment extends CommonFragment {
    private View rootView;
    /**
     * Package-private, like chart and loadingProgress, so classes in this package that are handed
     * the fragment can reach it; initChart starts it as an empty ChartData.
     */
    ChartData data;
    MyLineChart chart;
    ProgressBar loadingProgress;
    private String contract;
    private String type;

    private LabelXAxis xAxis;
    private LimitYAxis leftAxis;
    private LimitYAxis rightAxis;

    /**
     * Rebuilt on every drawChart; keys are x indices into the entry list.
     */
    private SparseArray<String> timeLabels;
    /**
     * Kept between draws so that a later drawOrderLine with no open order can hide it and detach
     * it from the chart.
     */
    private LabelMarkerView markerView;

    /**
     * Bound to the looper of the thread that constructs the fragment; it carries refreshRunnable,
     * which onResume posts and onPause removes.
     */
    Handler handler = new Handler();

    private Runnable refreshRunnable = new ExtendMinuteRefreshTask(this);
    OnChartValueSelectedListener chartListener = new ExtendMinuteChartListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing key leaves the field null, and type is
        // later passed straight to getNewKLine.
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
        // The view is inflated once and reused when the fragment's view is recreated, so the chart
        // set up by initChart keeps its state. Inflating with a null parent means the container's
        // layout params are not applied to the root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_extend_minutechart, null);
            initChart();
        }
        return rootView;
    }

    /**
     * Needs onCreateView to have run first, because it touches loadingProgress and rootView.
     */
    final void reload() {
        loadingProgress.setVisibility(View.VISIBLE);
        ApiRequests.getNewKLine(rootView.getContext(), type, new ExtendMinuteDataCallback(this));
    }

    void drawChart(ChartData chartData) {
        // Built before the entry loop because the loop reads timeLabels at each index.
        timeLabels = buildTimeLabels();

        setMarkerViews(chartData);

        xAxis.setLabels(timeLabels);
        // The right axis spans the data's percent range and the left axis spans its price range,
        // both taken from this chartData.
        rightAxis.setAxisMaxValue(chartData.getMaxPercent());
        rightAxis.setAxisMinValue(chartData.getMinPercent());
        leftAxis.setAxisMaxValue(chartData.getMaxPrice());
        leftAxis.setAxisMinValue(chartData.getMinPrice());
        // If "xag_close" is missing, Float.valueOf(null) throws, and so does text that is not a
        // number. The catch then leaves whatever threshold an earlier draw set.
        try {
            String xagStr = SharedPrefs.getString(rootView.getContext(), "xag_close", null);
            float baseY = Float.valueOf(xagStr);
            leftAxis.setThreshold(baseY);
        } catch (Exception e) {
        }
        rightAxis.setBaseline(0);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        // count indexes the entry that is read and i is the x position. buildTimeLabels has no
        // label containing "/", so the skip never fires and both stay equal. A null entry (a
        // minute with no trade) becomes a NaN point, so later points keep their x. For example,
        // entries [p0, null, p2] give x values 0, 1 and 2 with a gap at 1.
        int count = 0;

        for (int i = 0; i < chartData.getMinuteEntries().size(); i++) {
            MinuteEntry entry = chartData.getMinuteEntries().get(count);

            if (entry == null) {
                yVals1.add(new Entry(Float.NaN, i));
                yVals2.add(new Entry(Float.NaN, i));
            } else {
                // 标签含"/"时跳过该位置
                if (!TextUtils.isEmpty(timeLabels.get(i)) && timeLabels.get(i).contains("/")) {
                    i++;
                }

                yVals1.add(new Entry(chartData.getMinuteEntries().get(i).price, i));
                yVals2.add(new Entry(chartData.getMinuteEntries().get(i).averagePrice, i));
            }
            count++;
        }

        LineDataSet set1, set2;
        // The labels mean trade price and average price. The legend is disabled in initChart, so
        // they are never drawn.
        set1 = new LineDataSet(yVals1, "成交价");
        set2 = new LineDataSet(yVals2, "均价");
        set1.setDrawFilled(true);
        set1.setDrawValues(false);
        set2.setDrawValues(false);
        set1.setCircleRadius(0f);
        set2.setCircleRadius(0f);

        set1.setColor(Color.parseColor("#6F81F7"));
        set2.setColor(Color.parseColor("#E7B448"));
        // Only the price line reacts to selection; the average line can't be highlighted.
        set2.setHighlightEnabled(false);
        set2.setHighLightColor(Color.BLACK);
        set1.setHighLightColor(Color.BLACK);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        dataSets.add(set1);
        dataSets.add(set2);

        // The x range is fixed at 1321 slots with null labels rather than the entry count, so a
        // partial session fills only the left part of the chart.
        LineData newData = new LineData(new String[1321], dataSets);
        chart.setData(newData);

        chart.moveViewToX(chartData.getMinuteEntries().size() - 1);

        // Runs after setData, so that the chart.invalidate in its no-order path redraws with the
        // new data.
        drawOrderLine();

        // A fresh Handler is used and the task is not removed in onPause, so it can still fire
        // after the fragment pauses.
        new Handler().postDelayed(new ExtendMinuteInvalidateTask(this), 200);

    }

    private void drawOrderLine() {
        String buyTimeStr = SharedPrefs.getString(rootView.getContext(), "addTime", "");
        String buyPriceStr = SharedPrefs.getString(rootView.getContext(), "buyPrice", "");
        // A buyType of "2" (also the default) colours the order line red; any other value colours
        // it green.
        String flag = SharedPrefs.getString(rootView.getContext(), "buyType", "2");

        // Without a trade login or a saved order there is nothing to mark. The marker view is
        // detached and every limit line on the left axis, the order line included, is cleared.
        if (!UserUtil.isTradeLoggedIn(rootView.getContext()) || TextUtils.isEmpty(buyTimeStr) || TextUtils.isEmpty(buyPriceStr)) {
            if (markerView != null) {
                markerView.hide();
                chart.removeView(markerView);
            }
            leftAxis.removeAllLimitLines();
            chart.invalidate();
            return;
        }

        try {
            // A price that won't parse throws into the empty catch before anything is added.
            float create = Float.valueOf(buyPriceStr);
            LimitLine ll = new LimitLine(create);
            ll.setLineWidth(0.5f);
            ll.setLineColor(Color.parseColor(TextUtils.equals("2", flag) ? "#f55151" : "#12cf74"));
            ll.enableDashedLine(8, 8, 0);

            leftAxis.addLimitLine(ll);

            List<String> times = new ArrayList<>();
            List<Float> values = new ArrayList<>();

            // Reads the field data, not the chartData given to drawChart. A minute without trade
            // (null) keeps its place with an empty time and a NaN price.
            for (MinuteEntry entry : data.getMinuteEntries()) {
                times.add(entry == null ? "" : entry.time);
                values.add(entry == null ? Float.NaN : entry.price);
            }

            // Takes the second space-separated part and keeps its first five characters, so a
            // second part of 09:30:15 gives 09:30. With no space, or a part shorter than five
            // characters, this throws into the catch after the limit line has already been added.
            String refTime = buyTimeStr.split(" ")[1].substring(0, 5);

            chart.setXLabels(refTime, times);

            // A new marker view is made on every successful draw and stored in markerView for the
            // removal path above.
            markerView = new LabelMarkerView(rootView.getContext(), R.layout.create_marker_view);
            chart.setMarkerData(create, flag, markerView);
        } catch (Exception e) {      // IGNORE
        }
    }

    /**
     * The labels are fixed: they sit at x indices 0, 660 and 1298 whatever the data. None contains
     * "/".
     */
    private SparseArray<String> buildTimeLabels() {
        SparseArray<String> labels = new SparseArray<>();
        labels.put(0, "06:00");
        labels.put(660, "17:00");
        labels.put(1298, "04:00");

        return labels;
    }

    /**
     * Must run after inflation; drawChart and drawOrderLine expect chart, the axes and
     * loadingProgress to be set.
     */
    private void initChart() {
        data = new ChartData();

        // 查找view
        chart = (MyLineChart) rootView.findViewById(R.id.line_chart);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        // Scaling is off and the chart is set up once here, so drawChart only replaces data,
        // ranges and markers.
        chart.setScaleEnabled(false);  // 缩放
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setBorderColor(Color.parseColor("#dcdcdc"));
        // Legend
        chart.getLegend().setEnabled(false);

        // X axis
        xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);

        // Left
        leftAxis = chart.getAxisLeft();
        // Forces exactly five price labels on the left axis; the right axis below is forced to
        // two.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridLineWidth(getActivity(), 0.5f);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        // Right
        rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(2, true);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setValueFormatter(new ExtendMinutePercentFormatter(this));
        rightAxis.setTextSize(8f);

        leftAxis.setTextSize(8f);
        // Without this the percent axis could be pulled to zero instead of the minimum drawChart
        // sets.
        rightAxis.setStartAtZero(false);


        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        // 绘制线颜色
        xAxis.setGridColor(Color.parseColor("#dcdcdc"));
        xAxis.setAxisLineColor(Color.parseColor("#dcdcdc"));
        xAxis.setTextColor(Color.parseColor("#969696"));

        leftAxis.setGridColor(Color.parseColor("#dcdcdc"));
        leftAxis.setTextColor(Color.parseColor("#969696"));

        rightAxis.setAxisLineColor(Color.parseColor("#dcdcdc"));
        rightAxis.setTextColor(Color.parseColor("#969696"));

        leftAxis.setValueFormatter(new ExtendMinuteIntFormatter(this));//设置竖座标数字格式

        // chart value selection
        chart.setOnChartValueSelectedListener(chartListener);
    }

    /**
     * Makes three new marker views from the same layout on every draw and hands them to the chart
     * together with the data they describe.
     */
    private void setMarkerViews(ChartData chartData) {
        ValueMarkerView valueMarkerView = new ValueMarkerView(rootView.getContext(), R.layout.mymarkerview);
        PercentMarkerView percentMarkerView = new PercentMarkerView(rootView.getContext(), R.layout.mymarkerview);
        TimeMarkerView timeMarkerView = new TimeMarkerView(rootView.getContext(), R.layout.mymarkerview);

        chart.setMarkers(valueMarkerView, percentMarkerView, timeMarkerView, chartData);
    }
}
