package com.ralvato.weipan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;

/**
 * 发布话题：正文，可带热点话题（extras hot_id、title）。
 */
public class PublishActivity extends BaseActivity {

    Dialog loadingDialog;
    EditText contentEdit;
    String hotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        hotId = getIntent().getStringExtra("hot_id");
        String title = getIntent().getStringExtra("title");
        contentEdit = (EditText) findViewById(R.id.publish_content);
        UserUtil.configureEditText(contentEdit);
        TextView topicText = (TextView) findViewById(R.id.publish_topic);
        topicText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        topicText.setText("#" + title + "#");
        findViewById(R.id.publish_submit).setOnClickListener(new PublishSubmitClickListener(this));
    }

    /**
     * Checks the login and the text, then publishes.
     */
    void checkAndUpload() {
        if (TextUtils.isEmpty(UserUtil.getUserId(this))) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils.show("请输入内容");
        } else {
            publish();
        }
    }

    void publish() {
        loadingDialog = DialogUtils.showLoadingDialog(this, "正在发布...");
        loadingDialog.show();
        ApiRequests.saveTopic(this, contentEdit.getText().toString().trim(), hotId, new ArrayList<String>(), new PublishCallback(this));
    }
}
