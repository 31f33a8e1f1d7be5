/*
 * Hosts the recharge screens in a FragmentHostTabGroup with three tabs, added in the order
 * In_Fragment, Out0_Fragment, History_Fragment. All three tabs get the same Bundle carrying
 * cardNo. The index extra picks the starting tab. A change-tab receiver is registered in onCreate
 * and unregistered in onDestroy, so it lives exactly as long as the activity.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.trade.recharge.History_Fragment;
import com.ralvato.weipan.ui.trade.recharge.In_Fragment;
import com.ralvato.weipan.ui.trade.recharge.Out0_Fragment;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;

/**
 * 充值、提现、资金明细三个标签。extra "cardNo" 为已绑定的卡号，"1" 或没有表示未绑卡；
 * extra "index" 为 "1" 时打开提现。
 */
public class RechargeMainActivity extends BaseActivity {

    FragmentHostTabGroup tabHost;
    private RechargeTabReceiver tabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_main);
        // 个人中心、购买页进来时不带卡号，按未绑卡处理
        String cardNo = getIntent().getStringExtra("cardNo");
        // isEmpty treats null and "" alike, so every fragment always receives a non-empty cardNo.
        if (TextUtils.isEmpty(cardNo)) {
            cardNo = "1";
        }
        Bundle bundle = new Bundle();
        bundle.putString("cardNo", cardNo);

        findViewById(R.id.recharge_back).setOnClickListener(new FinishClickListener(this));
        tabHost = (FragmentHostTabGroup) findViewById(R.id.recharge_tabhost);
        tabHost.setup(null, 1);
        tabHost.addTab(In_Fragment.class, bundle);
        tabHost.addTab(Out0_Fragment.class, bundle);
        tabHost.addTab(History_Fragment.class, bundle);
        // Tab positions follow the addTab order, so 1 opens Out0_Fragment. Any other or missing
        // index falls back to 0, which is In_Fragment.
        tabHost.setCurrentTab("1".equals(getIntent().getStringExtra("index")) ? 1 : 0);

        // 提现申请提交后切到资金明细
        tabReceiver = new RechargeTabReceiver(this);
        LocalBroadcastHelper.registerChangeTabReceiver(this, tabReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the same instance registered in onCreate; tabReceiver is assigned nowhere else.
        LocalBroadcastHelper.unregisterLocalReceiver(this, tabReceiver);
    }
}
