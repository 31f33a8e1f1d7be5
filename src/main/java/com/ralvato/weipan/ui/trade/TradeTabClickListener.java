/*
 * Dispatches clicks on the K-line controls by view id. The four period tabs set the highlight
 * flags and switch klineTabGroup to positions 0 to 3. The extend button opens ExtendKLineActivity,
 * and the help button opens a local web page. Clicks from other ids fall through and do nothing.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.activity.ExtendKLineActivity;
import com.ralvato.weipan.ui.activity.LocalWebActivity;
import com.ralvato.weipan.web.ApiConfig;

/**
 * K线图切换参数类型
 */
class TradeTabClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;

    TradeTabClickListener(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_minute_hour:
                fragment.setKlineTabState(true, false, false, false);
                fragment.klineTabGroup.setCurrentTab(0);
                break;

            case R.id.rl_fifth_minute:
                fragment.setKlineTabState(false, true, false, false);
                fragment.klineTabGroup.setCurrentTab(1);
                break;

            case R.id.rl_sixty_minute:
                fragment.setKlineTabState(false, false, true, false);
                fragment.klineTabGroup.setCurrentTab(2);
                break;

            case R.id.rl_day_line:
                fragment.setKlineTabState(false, false, false, true);
                fragment.klineTabGroup.setCurrentTab(3);
                break;

            case R.id.iv_extend:
                Intent intent = new Intent(v.getContext(), ExtendKLineActivity.class);
                // The current tab position is passed as the int extra tab_position.
                intent.putExtra("tab_position", fragment.klineTabGroup.getCurrentPosition());
                fragment.startActivity(intent);
                break;

            case R.id.iv_kHelp:
                Intent intentHelp = new Intent(v.getContext(), LocalWebActivity.class);
                // The help URL goes through ApiConfig.local before it is passed as the web_url
                // extra.
                intentHelp.putExtra("web_url", ApiConfig.local("http://h5.example/index.php/school/page6.html"));
                fragment.startActivity(intentHelp);
                break;
        }
    }
}
