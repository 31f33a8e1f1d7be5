/*
 * Shows the investment-guide list. onCreateView inflates the layout once; initViews sizes the
 * loading area and wires a ListView to an InvestmentScroolAdapter with item-click and touch
 * listeners. Each onResume and each retry calls loadList. loadList shows the loading page only
 * while the adapter is empty, then requests the list from ApiRequests with an
 * InvestmentSchoolDataCallback built around this fragment.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.InvestmentScroolAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 投资攻略
 *
 */
public class InvestmentSchoolFragment extends CommonFragment {

    private View rootView;
    private ListView listView;
    InvestmentScroolAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_investment_school,
                    null);
            // --------------------- 创建loading视图 ----------------
            initViews();

        }
        return rootView;
    }


    private void initViews() {
        RelativeLayout loadingLayout = (RelativeLayout) rootView
                .findViewById(R.id.inverst_loading);
        // offset is the part of the screen height that is not visible. The loading area gets what
        // remains after that, 136dp and the status bar. At density 3 with screen 1920, visible
        // 1800 and status bar 72, offset is 120 and height is 1920 - 120 - 408 - 72 = 1320 px.
        int offset = ClickUtil.getScreenHeight(getContext()) - ClickUtil.getVisibleHeight(getContext());
        int height = ClickUtil.getScreenHeight(rootView.getContext())
                - offset - ClickUtil.dp2px(getContext(), 136f) - ClickUtil.getStatusBarHeight(getContext());
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));


        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new InvestmentScroolAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InvestmentSchoolItemClickListener(this));
        listView.setOnTouchListener(new InvestmentSchoolTouchListener(this));
    }

    @Override
    protected void onRetry(Context context) {
        super.onRetry(context);
        loadList(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is requested again on every resume, not just the first.
        loadList(getActivity());
    }

    private void loadList(Context context) {
        // An existing list stays on screen during a reload; the loading page covers only an empty
        // one.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.inverst_loading);
        }

        ApiRequests.getInvestmentSchoolList(context,
                new InvestmentSchoolDataCallback(this));
    }
}
