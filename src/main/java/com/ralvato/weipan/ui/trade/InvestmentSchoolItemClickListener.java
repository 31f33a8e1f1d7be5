/*
 * Opens the target_url of a tapped investment school row through UrlRouter, using the tapped
 * view's context.
 */
package com.ralvato.weipan.ui.trade;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralvato.weipan.entity.InvestmentScrool;
import com.ralvato.weipan.zmbb.UrlRouter;

class InvestmentSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final InvestmentSchoolFragment owner;

    InvestmentSchoolItemClickListener(InvestmentSchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        InvestmentScrool item = (InvestmentScrool) adapterView.getItemAtPosition(i);
        // A missing item, or a null or empty target_url, makes the tap do nothing.
        if (item == null) return;
        if (!TextUtils.isEmpty(item.target_url)) {
            UrlRouter.openUrl(view.getContext(), item.target_url);
        }
    }
}
