/*
 * Redraws the fragment's chart by switching on y-axis auto-scaling, recomputing from the current
 * data and asking the view to repaint.
 */
package com.ralvato.weipan.ui.trade;

class KLineRedrawTask implements Runnable {

    final ExtendKLineFragment fragment;

    KLineRedrawTask(ExtendKLineFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void run() {
        fragment.chart.setAutoScaleMinMaxEnabled(true);
        fragment.chart.notifyDataSetChanged();
        fragment.chart.invalidate();
    }
}
