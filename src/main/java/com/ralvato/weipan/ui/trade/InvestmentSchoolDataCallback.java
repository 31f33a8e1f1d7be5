/*
 * Feeds the investment school list. A non-empty response replaces the adapter's items and hides
 * the loading page; a null or empty one is handled as an error with the NO_DATA message.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.entity.InvestmentScrool;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

import java.util.List;

/**
 * 投资学校
 */
class InvestmentSchoolDataCallback extends ResponseCallback<List<InvestmentScrool>> {
    final InvestmentSchoolFragment owner;

    InvestmentSchoolDataCallback(InvestmentSchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Context context, List<InvestmentScrool> response) {
        if (response != null && response.size() > 0) {
            owner.adapter.setItems(response);
            owner.hideLoadingPage();
        } else {
            onError(context, ResultCode.NO_DATA.msg);
        }
    }

    @Override
    public void onError(Context context, String error) {
        // The error page appears only while nothing is listed, so a failed refresh keeps the rows
        // already shown.
        if (owner.adapter.getCount() == 0) {
            owner.showLoadingError(error);
        }
    }

    @Override
    public void onStart(Context context) {

    }
}
