/*
 * Opens the link of a tapped analyst strategy row: the row's item is read through the adapter, and
 * its target_url is handed to UrlRouter with the tapped view's context.
 */
package com.ralvato.weipan.ui.trade;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralvato.weipan.entity.AnalystStrategy;
import com.ralvato.weipan.zmbb.UrlRouter;

/**
 * 分析师策略item点击事件
 */
class AnalystStrategyClickListener implements AdapterView.OnItemClickListener {
    final AnalystStrategyFragment owner;

    AnalystStrategyClickListener(AnalystStrategyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AnalystStrategy strategy = (AnalystStrategy) adapterView.getItemAtPosition(i);
        // Rows with no item, or with a null or empty target_url, are ignored and nothing opens.
        if (strategy == null) return;
        if (!TextUtils.isEmpty(strategy.target_url)) {
            UrlRouter.openUrl(view.getContext(), strategy.target_url);
        }
    }
}
