/*
 * Shows the user's recharge and withdrawal records for a date range in a list with a loading
 * footer. onCreate reads cardNo from the arguments, and onCreateView inflates the layout only
 * once. Each onResume asks for records of type "all" and, when cardNo is "1", also checks card
 * binding. Paging state lives in loading, finished and offset, which the listener and callback
 * helpers in this package reach through this fragment. loadRecords starts a request only while
 * neither flag is set.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.AccountAdapter;
import com.ralvato.weipan.util.tools.DateUtils;
import com.ralvato.weipan.web.ApiRequests;

public class History_Fragment extends CommonFragment {

    /**
     * Non-private fields like this one can be reached by the History helper classes, each of which
     * holds this fragment.
     */
    RelativeLayout loadingFootLayout;
    private View rootView;
    private View footView;
    private ImageView dateButton;
    private ListView listView;
    private Button queryButton;
    private String cardNo;

    TextView dateText;
    TextView rangeText;
    TextView noDataText;
    TextView haveDataText;
    Context context;
    String startDate;
    String endDate;
    AccountAdapter adapter;
    LinearLayout noDataLayout;
    LinearLayout haveDataLayout;

    // 是否正在从网络加载数据
    boolean loading = false;
    // 是否已经加载完毕
    boolean finished = false;

    // 记录页码
    int offset = 0;


    /**
     * Field initializers run when the fragment is constructed, so this listener, itemListener and
     * scrollListener at the end of the class all exist before initViews attaches them.
     */
    private View.OnClickListener clickListener = new HistoryClickListener(this);

    AccountAdapter.AccountPageListener itemListener = new HistoryPageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without a Bundle, and this
        // line would then throw; a missing "cardNo" just leaves the field null, which onResume
        // tolerates.
        cardNo = getArguments().getString("cardNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so initViews, its listeners and the adapter are set
        // up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transdetail, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the flags in loadRecords turn repeat calls into no-ops while a
        // load is running or after the list is finished.
        loadRecords("all");
        if (!TextUtils.isEmpty(cardNo)) {
            if (TextUtils.equals("1", cardNo)) {
                queryCardBind();
            }
        }
    }

    private void initViews() {
        context = rootView.getContext();
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        rangeText = (TextView) rootView.findViewById(R.id.tv_range);

        startDate = DateUtils.getStartDate();
        endDate = DateUtils.getEndDate();
        dateText.setText(startDate + " -- " + endDate);

        dateButton = (ImageView) rootView.findViewById(R.id.choose_date);
        dateButton.setOnClickListener(clickListener);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_nodata);
        haveDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_havedata);

        queryButton = (Button) rootView.findViewById(R.id.btn_query);
        queryButton.setOnClickListener(clickListener);
        // 实例化加载更多的布局
        footView = LayoutInflater.from(context).inflate(R.layout.loading_footview, null);
        loadingFootLayout = (RelativeLayout) footView.findViewById(R.id.loading_foot);
        noDataText = (TextView) footView.findViewById(R.id.noData);
        // 有数据显示的文本
        haveDataText = (TextView) footView.findViewById(R.id.haveData);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // 底部布局
        listView.addFooterView(footView, null, false);
        // 适配器
        adapter = new AccountAdapter(listView, itemListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 加载数据
     * type 查询类型
     */
    final void loadRecords(String type){
        if (!loading && !finished) {
            loading = true;
            showLoading();
            // 转换结束日期作为查询参数
            String modifyEndDate = DateUtils.toEndDateParam(endDate);
            // With offset 0 the request carries "0" and "20", the start date and the end date
            // converted by toEndDateParam, and HistoryListCallback receives the result.
            ApiRequests.queryRechargeWithdrawalLogList(context, type, String.valueOf(offset), String.valueOf(offset + 20), startDate, modifyEndDate, new HistoryListCallback(this));
        }
    }

    /**
     * 查询用户是否绑定银行卡
     */
    private void queryCardBind(){
        ApiRequests.queryCardBind(context, "2", new HistoryCardBindCallback(this));
    }

    // 边滚边加载数据
    private AbsListView.OnScrollListener scrollListener = new HistoryScrollListener(this);

}
