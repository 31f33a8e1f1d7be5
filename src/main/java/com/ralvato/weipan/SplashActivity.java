/*
 * Runs the launch screen: it shows the splash image and a loading dialog, requests user activation
 * unless a settled activate_id is stored, schedules an update check after five seconds and
 * requests the app-start config. The helper classes in this package each hold this activity and
 * use its package-private views and request methods. AppStartCallback leads on to the silver and
 * quote requests and then to MainStartTask, while RetryClickListener restarts the chain.
 */
package com.ralvato.weipan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

public class SplashActivity extends Activity {

    /**
     * Package-private so the callbacks and listeners in this package can toggle these views.
     */
    ImageView splashImage;
    Dialog loadingDialog;
    RelativeLayout netErrorLayout, systemProtectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        splashImage = (ImageView) findViewById(R.id.iv_splash);

        netErrorLayout = (RelativeLayout) findViewById(R.id.net_error_layout);
        systemProtectLayout = (RelativeLayout) findViewById(R.id.system_protect_layout);
        netErrorLayout.setVisibility(View.GONE);
        systemProtectLayout.setVisibility(View.GONE);
        // Both error layouts get the same retry behaviour, each through its own listener instance.
        findViewById(R.id.iv_system_try_again).setOnClickListener(createRetryListener());
        findViewById(R.id.net_try_agin).setOnClickListener(createRetryListener());

        // Set up splash image
        ImageLoadUtils.loadResource(R.drawable.splash, splashImage);

        loadingDialog = DialogUtils.showNoTvLoadingDialog(this);

        final String actId = SharedPrefs.getString(this, "activate_id", "");

        // Any stored value other than "0" or "-1" triggers the activation request, including the
        // default used when nothing is stored.
        if (!actId.equals("0") && !actId.equals("-1")) {
            requestActivateId();
        }

        // start update
        new Handler().postDelayed(new UpdateCheckTask(this), 5000L);

        requestAppStart();
    }

    private View.OnClickListener createRetryListener() {
        return new RetryClickListener(this);
    }

    private void requestActivateId() {
        ApiRequests.activateUser(this, new ActivateIdCallback(this));
    }


    final void requestSilverPrice() {
        ApiRequests.getSilver(this, new SilverCallback(this));
    }

    final void requestXagQuote() {
        ApiRequests.getTodayKLine(this, new XagCallback(this));
    }

    final void requestAppStart() {
        splashImage.setVisibility(View.VISIBLE);
        // Captured just before the request so AppStartCallback can pad the splash to two seconds.
        final long start = System.currentTimeMillis();
        ApiRequests.getAppStart(this, new AppStartCallback(this, start));
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user cannot leave the splash while it loads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
