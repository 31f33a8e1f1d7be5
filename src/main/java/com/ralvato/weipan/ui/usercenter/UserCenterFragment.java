/*
 * Shows the user centre: the profile header, asset figures, coupon badge and link rows. onResume
 * refreshes the header from SharedPrefs and the member-info request, resets couponCount, and, when
 * the user is trade-logged-in, requests the balance and coupon count. BalanceCallback then posts
 * refreshTask on the handler, and onPause removes it. The callbacks write straight into the
 * package-visible views and into the balance, profitValue and totalValue strings.
 */
package com.ralvato.weipan.ui.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

import java.text.NumberFormat;

/**
 * 个人中心
 */
public class UserCenterFragment extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so view lookup, listener setup and numberFormat
        // configuration run only the first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_usercenter, null);
            // Always two decimals: 3 is shown as 3.00 and 1234.5 as 1234.50.
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            // 盈亏文字会再用 Double.valueOf 解析，不能带千位分隔符
            numberFormat.setGroupingUsed(false);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        applyStatusBarPadding(rootView);
        notLoginLayout = (ViewGroup) rootView.findViewById(R.id.user_not_login);
        loginLayout = (ViewGroup) rootView.findViewById(R.id.user_login);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        headImage = (CircleImageView) rootView.findViewById(R.id.img_head);
        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        userPhoneText = (TextView) rootView.findViewById(R.id.tv_user_phone);
        kefuLayout = (LinearLayout) rootView.findViewById(R.id.layout_kefu);
        netAssetText = (TextView) rootView.findViewById(R.id.tv_netAsset);
        costText = (TextView) rootView.findViewById(R.id.tv_cost);
        profitText = (TextView) rootView.findViewById(R.id.tv_ying_kui);
        canUseText = (TextView) rootView.findViewById(R.id.tv_canUse);
        cardNumText = (TextView) rootView.findViewById(R.id.card_num);
        getMoneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_getmoney);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_recharge);
        // Every clickable row shares the single UserCenterClickListener, which switches on the
        // view id.
        loginText.setOnClickListener(clickListener);
        kefuLayout.setOnClickListener(clickListener);
        loginLayout.setOnClickListener(clickListener);
        getMoneyLayout.setOnClickListener(clickListener);
        rechargeLayout.setOnClickListener(clickListener);
        // view1 is hidden and shown together with the message row.
        View view1 = rootView.findViewById(R.id.view1);
            this.messageLayout = (LinearLayout) rootView.findViewById(R.id.layout_message);
            rootView.findViewById(R.id.layout_message).setOnClickListener(clickListener);
        rootView.findViewById(R.id.layout_help).setOnClickListener(clickListener);
        rootView.findViewById(R.id.layout_about).setOnClickListener(clickListener);
        rootView.findViewById(R.id.layout_yinyuanquan).setOnClickListener(clickListener);
        rootView.findViewById(R.id.layout_zichan).setOnClickListener(clickListener);

        // The message row and view1 are visible only when appStart, its application and a
        // non-empty message_target_url all exist. This is decided once, when the view is first
        // created.
        if (AppStartHolder.appStart == null || AppStartHolder.appStart.application == null) {
            messageLayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(AppStartHolder.appStart.application.message_target_url)) {
                messageLayout.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sends the stored "user_token", or an empty string if there is none. BalanceCallback handles
     * the result.
     */
    private void loadBalance() {
        ApiRequests.queryBalancesByWid(getActivity(), SharedPrefs.getString(getActivity(), "user_token", ""), new BalanceCallback(this));
    }

    /**
     * Uses rootView's context, so it must run only after onCreateView has set rootView.
     * OrderProfitCallback handles the result.
     */
    final void loadOrders() {
        ApiRequests.queryMyBuyList(rootView.getContext(), new OrderProfitCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
        // Reset here, before loadCouponCount, because CouponCountCallback adds onto the current
        // value; without the reset the badge would grow on every resume.
        couponCount = 0;
        if (UserUtil.isTradeLoggedIn(rootView.getContext())) {
            loadBalance();
            //加载优惠券数量
            loadCouponCount();
        } else {
            // Without trade login no requests are sent; every figure shows "0" and the coupon
            // badge is hidden.
            netAssetText.setText("0");
            netAssetText.setTextColor(Color.parseColor("#f55151"));
            costText.setText("0");
            profitText.setText("0");
            profitText.setTextColor(Color.parseColor("#f55151"));
            canUseText.setText("0");
            cardNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending refreshTask so it cannot run while paused. BalanceCallback posts it
        // again after the next balance load.
        handler.removeCallbacks(refreshTask);
    }

    private void updateLoginState() {
        // Hides the customer-service row and its divider when any of the three configuration
        // values is empty. Nothing in this class makes them visible again.
        if (AppStartHolder.appStart != null && AppStartHolder.appStart.application != null && (
                TextUtils.isEmpty(AppStartHolder.appStart.application.customer_service_target_url) ||
                TextUtils.isEmpty(AppStartHolder.appStart.application.wechat_develop_id) ||
                TextUtils.isEmpty(AppStartHolder.appStart.application.wechat_official_accounts_id)
                )) {
            kefuLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.view_kefu).setVisibility(View.GONE);
        }
        // Logged-in display depends only on a non-empty "user_id". The head image comes from the
        // cached "headimg", and the name falls back to "user_mobile" when "user_name" is absent.
        if (!TextUtils.isEmpty(SharedPrefs.getString(getActivity(), "user_id", ""))) {
            notLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlWithPlaceholder(SharedPrefs.getString(rootView.getContext(), "headimg", ""), headImage, R.drawable.iv_no_image);
            loginText.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            String user_name = SharedPrefs.getString(getActivity(),
                    "user_name", SharedPrefs
                            .getString(rootView.getContext(),
                                    "user_mobile", ""));
            userNameText.setText(user_name);
            String user_phone = SharedPrefs.getString(rootView.getContext(),
                    "user_mobile", "");
            userPhoneText.setText("" + user_phone);

           loadUserInfo();
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            headImage.setImageResource(R.drawable.iv_no_image);
            loginText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
        }
        // The member-info request is sent whether or not a user id is stored.
        loadUserInfo();
    }

    //加载优惠券数量
    private void loadCouponCount() {
        ApiRequests.queryJuanCounts(getActivity(), new CouponCountCallback(this));
    }

    private void loadUserInfo(){
        ApiRequests.getMemberInfo(rootView.getContext(), new UserInfoCallback(this));
    }


    View rootView;
    private ViewGroup notLoginLayout;
    private ViewGroup loginLayout;
    private TextView loginText;
    CircleImageView headImage;
    TextView userNameText;
    private TextView userPhoneText;
    private LinearLayout kefuLayout;
    private LinearLayout messageLayout;
    TextView netAssetText;
    TextView costText;
    TextView profitText;
    TextView canUseText;
    TextView cardNumText;
    private LinearLayout getMoneyLayout;
    private LinearLayout rechargeLayout;
    /**
     * Starts empty and is filled by BalanceCallback before OrderProfitCallback parses it.
     */
    String balance = "";
    String profitValue = "0";
    String totalValue = "0";
    int couponCount = 0;
    /**
     * Uses the default locale's number format, adjusted in onCreateView.
     */
    NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Bound to the Looper of the thread that constructs the fragment, so refreshTask runs on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable refreshTask = new OrderRefreshTask(this);
    private View.OnClickListener clickListener = new UserCenterClickListener(this);

}
