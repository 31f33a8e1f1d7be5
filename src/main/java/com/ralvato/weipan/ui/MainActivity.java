/*
 * Hosts MainFragment as the main screen, starting the MQTT service on creation and stopping it on
 * destruction. While resumed, it listens on the default EventBus. MessageEntity events open a
 * dialog chosen by their type, and most String events open a price reminder. A new intent with
 * "index" and "bottom" extras switches the fragment's tab, and the back key needs two presses
 * within two seconds to leave.
 */
package com.ralvato.weipan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.MessageEntity;
import com.ralvato.weipan.mqtt.MqttServiceLauncher;
import com.ralvato.weipan.util.tools.DialogHelper;
import com.ralvato.weipan.util.tools.DialogUtils;

import de.greenrobot.event.EventBus;

public class MainActivity extends AppCompatActivity   {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //启动MQTT
        MqttServiceLauncher.startMqttService(this);
        //初始化fragment
        setupFragment();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while paused do not reach
        // this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(MessageEntity message) {
        if (isFinishing() || message == null) {
            return;
        }
        // Types other than "1", "5" and "10" are ignored.
        switch (message.type) {
            case "1"://平仓状态更新
                DialogHelper.showPingcangDialog(this, message);
                break;
            case "5":// 计划单消息通知
                DialogHelper.showPlanDialog(this, message);
                break;
            case "10":
                DialogHelper.showMessageDialog(this, message);
                break;
        }
    }

    public void onEventMainThread(String eventMessage) {
        // These two strings are ignored here, and MainFragment handles "topic_new" itself. Every
        // other string is treated as a price reminder message.
        if (TextUtils.equals(eventMessage, "strategy_new") || TextUtils.equals(eventMessage, "topic_new")) {
            //bbs有新资讯 或有新的牛圈消息
        } else {
            DialogUtils.showPriceRemindDialog(this,eventMessage);
        }
    }

    private void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //初始化主页面Fragment
        mainFragment = new MainFragment();
        ft.replace(R.id.fragment_container, mainFragment);
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent instead of the one that first launched
        // the activity.
        setIntent(intent);
        try {
            // index is one-based here, so "1" selects tab 0. A missing or non-numeric index throws
            // NumberFormatException, which is caught below, and then no tab is selected.
            if (getIntent().getExtras() != null) {
                //index对应fragment的index
                int index = Integer.parseInt(getIntent().getExtras().getString("index"));
                //bottom对应特定fragment的切换
                int bottom=0;
                // bottom falls back to 0 when it is absent or unparsable. For example, index "1"
                // with bottom "1" calls selectTab(0, 1).
                try {
                     bottom = Integer.parseInt(getIntent().getExtras().getString("bottom"));
                }catch (Exception e){

                }
                //更新Fragment
                mainFragment.selectTab(index - 1, bottom);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    boolean backPressed = false;
    private Handler exitHandler = new BackPressHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each press cancels the pending reset and schedules a new one, so the two-second
            // window counts from the latest press.
            exitHandler.removeMessages(0);
            exitHandler.sendEmptyMessageDelayed(0, 2000);
            // The first press only shows a warning and consumes the key. A second press while
            // backPressed is still true goes to the default handling.
            if (!backPressed) {
                backPressed = true;
                ToastUtils.show(getString(R.string.back_confirm));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MqttServiceLauncher.stopMqttService(this);
    }
}
