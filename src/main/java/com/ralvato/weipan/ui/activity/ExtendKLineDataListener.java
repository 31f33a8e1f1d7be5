/*
 * Reacts to selection changes on the K-line chart of ExtendKLineActivity. While a candle is
 * selected, the tab row is hidden and the top layout shows that candle's prices and its change
 * from open to close. When the selection clears, the two views swap back.
 */
package com.ralvato.weipan.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.ralvato.weipan.manager.ChartListenerManager;

class ExtendKLineDataListener implements ChartListenerManager.KLineListener{

    final ExtendKLineActivity activity;

    ExtendKLineDataListener(ExtendKLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(KLineEntity entity) {
        // INVISIBLE rather than GONE keeps each view's space, so the tab row and the top layout
        // swap in place without shifting the chart.
        activity.chartTabGroup.setVisibility(View.INVISIBLE);
        activity.chartKlineTopLayout.setVisibility(View.VISIBLE);
        activity.openText.setText("开:"+activity.integerFormat.format(entity.basePrice));
        activity.closeText.setText("低:"+activity.integerFormat.format(entity.low));
        activity.highText.setText("高:"+activity.integerFormat.format(entity.high));
        activity.lowText.setText("收:"+activity.integerFormat.format(entity.closePrice));
        if(activity != null){
            // Change relative to the open price: an open of 100 and a close of 105 give 0.05. That
            // is above zero, so the text gets the #f55151 colour and a leading plus. Zero or a
            // fall takes #12cf74 and no added plus.
            float percent = (entity.closePrice-entity.basePrice)/entity.basePrice;
            activity.klinePercentText.setTextColor(percent > 0 ? Color.parseColor("#f55151") : Color.parseColor("#12cf74"));
            activity.klinePercentText.setText(percent > 0 ? "（+"+activity.percentFormat.format(percent)+"）" : "（"+activity.percentFormat.format(percent)+"）");
        }
    }

    @Override
    public void onNothingSelected() {
        activity.chartTabGroup.setVisibility(View.VISIBLE);
        activity.chartKlineTopLayout.setVisibility(View.INVISIBLE);
    }
}
