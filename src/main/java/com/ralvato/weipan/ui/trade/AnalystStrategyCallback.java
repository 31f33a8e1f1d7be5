/*
 * Flattens the analyst strategy groups from the response into one list for the fragment's adapter,
 * then hides the loading page. A null or empty response goes to onError with the no-data message.
 * onError shows the loading error only while the adapter is still empty.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.entity.AnalystStrategyResult;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

import java.util.ArrayList;
import java.util.List;

class AnalystStrategyCallback extends ResponseCallback<List<AnalystStrategyResult>> {
    final AnalystStrategyFragment fragment;

    AnalystStrategyCallback(AnalystStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(final Context context, List<AnalystStrategyResult> list) {
        // Both null and empty responses take the error path, so a refresh that returns nothing
        // keeps any strategies already shown.
        if (list == null || list.size() <= 0) {
            onError(context, ResultCode.NO_DATA.msg);
        } else {
            List strategyDatas = new ArrayList<>();

            for (AnalystStrategyResult result : list) {
                // A group with a null or empty inner list adds nothing, and its begin_date is
                // dropped.
                if (result.list != null && result.list.size() > 0) {
                    for (int i = 0; i < result.list.size(); i++) {
                        // Only the first item of a group carries the group's begin_date. The last
                        // item is marked isLineGone, so a one-item group gets both.
                        if (i == 0) {
                            result.list.get(i).beginTime = result.begin_date;
                        }
                        if (i == result.list.size() - 1) {
                            result.list.get(i).isLineGone = true;
                        }
                        strategyDatas.add(result.list.get(i));
                    }
                }
            }
            fragment.adapter.setStrategies(strategyDatas);
            fragment.hideLoadingPage();
        }
    }

    @Override
    public void onError(Context context, String errorMessage) {
        // A failed refresh leaves strategies already in the adapter on screen, rather than
        // replacing them with an error page.
        if (fragment.adapter.getCount() == 0) {
            fragment.showLoadingError(errorMessage);
        }
    }
}
