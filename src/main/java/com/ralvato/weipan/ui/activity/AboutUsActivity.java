/*
 * Shows the about page. The app version is filled in at once, and the rest is requested from the
 * server. A loading page is shown until AboutUsCallback, which receives this activity, handles the
 * reply.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends BaseActivity {

    /**
     * Package-visible views that this class finds but does not fill in.
     */
    TextView descText;
    TextView qqText;
    TextView mailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);


        TextView versionText = (TextView) findViewById(R.id.tv_about_version);
        versionText.setText("Android " + ClickUtil.getVersionName(this));
        descText = (TextView) findViewById(R.id.tv_about_desc);
        qqText = (TextView) findViewById(R.id.tv_about_qq);
        mailText = (TextView) findViewById(R.id.tv_about_mail);
        loadData();

    }

    @Override
    protected void onRetry(Context context) {
        super.onRetry(context);
        loadData();
    }

    private void loadData() {
        showLoadingPage(R.id.about_loading);
        ApiRequests.getAboutUs(AboutUsActivity.this, new AboutUsCallback(this));
    }
}
