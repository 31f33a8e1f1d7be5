/*
 * Shows a candlestick chart for the contract and type passed in the fragment's arguments. onCreate
 * reads the arguments, and onCreateView inflates the layout once and configures the chart through
 * initChart. onResume posts KLineRefreshTask and onPause removes it. reload shows the progress bar
 * and requests the data, with the callback given this fragment. populateChart turns the items into
 * candles, attaches the markers, sets zoom limits by type, scrolls to the newest candle and
 * schedules a redraw 200 ms later.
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
import com.app.commonlibrary.views.myChart.entity.KLineData;
import com.app.commonlibrary.views.myChart.entity.KLineItem;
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
 * K线详情页面
 */
public class ExtendKLineFragment extends CommonFragment {
    private String contract;
    /**
     * Selects both the k-line request and the horizontal zoom limits in populateChart, so it must
     * be non-null.
     */
    private String type;
    //控件
    private View rootView;
    //图表
    MyCombindeChart chart;
    /**
     * Starts out empty and is created in initChart.
     */
    KLineData klineData;
    private YAxis rightAxis;
    private YAxis leftAxis;
    private XAxis xAxis;
    //刷新
    Handler handler = new Handler();
    ProgressBar progressBar;
    /**
     * Built when the fragment is constructed and installed on the chart in initChart, so selection
     * events reach this fragment.
     */
    OnChartValueSelectedListener chartHightlight = new ExtendKLineChartListener(this);
    //刷新
    private Runnable runnable = new KLineRefreshTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments containing "contract" and "type", because
        // getString is called on the returned bundle directly.
        Bundle bd = getArguments();
        contract = bd.getString("contract");
        type = bd.getString("type");

    }

    @Override
    public void onResume() {
        // Refreshing restarts on every resume and stops in onPause, so no refresh runs while the
        // fragment is paused.
        super.onResume();
        //自动刷新
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消刷新
        handler.removeCallbacks(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the chart configured once per fragment instance.
        // initChart sets chart and progressBar, which reload and populateChart depend on.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_extend_kline, null);
            initChart();
        }
        return rootView;
    }

    /**
     * 请求K线数据
     */
    final void reload() {
        // Depends on onCreateView having run, since it uses progressBar and rootView.
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.getNewKLine(rootView.getContext(), type, new KLineDataCallback(this));

    }

    //填充K线数据并移动到最后
    void populateChart(KLineData kLineData) {
        // Each item's time becomes its x label. The candle's x is the item's list index, so the
        // labels and the candles line up by position.
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<CandleEntry> yVals = new ArrayList<>();
        for (int i = 0; i < kLineData.getItems().size(); i++) {
            xVals.add(kLineData.getItems().get(i).time + "");
            // CandleEntry takes its values in the order index, high, low, open, close.
            yVals.add(new CandleEntry(i, ((KLineItem) kLineData.getItems().get(i)).high, ((KLineItem) kLineData.getItems().get(i)).low,
                    ((KLineItem) kLineData.getItems().get(i)).open, ((KLineItem) kLineData.getItems().get(i)).close));
        }
        // The markers receive the same data and are attached before the new data is set.
        setMarkerView(kLineData);
        CandleDataSet dataSet = new CandleDataSet(yVals, "KLine");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(0xff000000);
        dataSet.setValueTextSize(8f);
        dataSet.setDrawValues(false);
        dataSet.setNeutralColor(Color.parseColor("#ced2d9"));
        dataSet.setIncreasingColor(Color.parseColor("#f55151"));
        dataSet.setDecreasingColor(Color.parseColor("#12cf74"));
        dataSet.setShadowWidth(1f);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData candleData = new CandleData(xVals, dataSet);
        // Recomputes the data set's minimum and maximum after all entries are added.
        candleData.notifyDataChanged();

        CombinedData combindeData = new CombinedData(xVals);
        combindeData.setData(candleData);
        chart.setData(combindeData);
        // For 120 candles this moves to x = 119. The move is repeated after the zoom limits are
        // set, so it is made under the new limits too.
        chart.moveViewToX(kLineData.getItems().size() - 1);
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        // The zoom limits are 10–20× for type "3", 2.4–4.8× for type "5", and 2.8–5.6× for any
        // other type. For example, 200 candles at 10× leave about 20 in view.
        if (type.equals("3")) {
            viewPortHandler.setMinimumScaleX(10f);
            viewPortHandler.setMaximumScaleX(20f);
        } else if (type.equals("5")) {
            viewPortHandler.setMinimumScaleX(2.4f);
            viewPortHandler.setMaximumScaleX(4.8f);
        } else {
            viewPortHandler.setMinimumScaleX(2.8f);
            viewPortHandler.setMaximumScaleX(5.6f);
        }
        chart.moveViewToX(kLineData.getItems().size() - 1);

        //延时执行
        new Handler().postDelayed(new KLineRedrawTask(this), 200);
    }

    /**
     * 初始化 图表
     */
    private void initChart() {
        //K线图初始加载条
        chart = (MyCombindeChart) rootView.findViewById(R.id.line_chart);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        klineData = new KLineData();
        // Dragging and horizontal zoom are enabled while vertical zoom is not, so scrolling and
        // pinching move only along time.
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setBorderColor(Color.parseColor("#dcdcdc"));
        chart.setDescription("");
        chart.setDragEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.getLegend().setEnabled(false);

        //X轴
        xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#969696"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.parseColor("#dcdcdc"));
        xAxis.setTextSize(8f);

        //Y轴左侧
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(Color.parseColor("#969696"));
        leftAxis.setTextSize(8f);
        leftAxis.setGridColor(Color.parseColor("#dcdcdc"));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //格式样式
        leftAxis.setValueFormatter(new IntegerAxisFormatter(this));

        //Y轴右侧
        rightAxis = chart.getAxisRight();
        // The right axis draws no labels, grid or line, so only the left axis, which the candles
        // depend on, shows prices.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGridColor(Color.parseColor("#767676"));

        chart.setDragDecelerationEnabled(true);
        // In the chart library a friction coefficient near 0 stops the fling sooner and one near 1
        // lets it glide longer. 0.2 gives a short fling.
        chart.setDragDecelerationFrictionCoef(0.2f);
        rightAxis.setTextColor(Color.parseColor("#969696"));
        rightAxis.setTextSize(8f);
        //选中监听
        chart.setOnChartValueSelectedListener(chartHightlight);

    }

    private void setMarkerView(final KLineData kLineData) {

        ValueMarkerView mv = new ValueMarkerView(rootView.getContext(), R.layout.mymarkerview);
        final TimeMarkerView mvTime = new TimeMarkerView(rootView.getContext(), R.layout.mymarkerview);
        // The value marker, the time marker and the data are all passed to the chart's own
        // setMarkers method.
        chart.setMarkers(mv, mvTime, kLineData);

    }

}
