/*
 * Collects a phone number and a numeric code, checks both locally, and passes them to ApiRequests.
 * A single RegistClickListener serves both the send-voice and the register buttons. mobile() is
 * the one phone check: it returns null for anything that is not 11 digits starting with 1. Both
 * sendVoiceCode and register stop on that null without calling the server. The registration
 * response goes to RegistCallback, which gets this activity and the checked number.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 手机号 + 语音验证码登录：成功后保存会员，新会员去网页注册交易账户，老会员去网页登录。
 */
public class RegistActivity extends BaseActivity {
    EditText phoneInput;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        phoneInput = (EditText) findViewById(R.id.regist_phone);
        codeInput = (EditText) findViewById(R.id.regist_code);
        RegistClickListener listener = new RegistClickListener(this);
        findViewById(R.id.test_sendVoice).setOnClickListener(listener);
        findViewById(R.id.test_regist).setOnClickListener(listener);
    }

    String mobile() {
        String mobile = phoneInput.getText().toString().trim();
        // The text is trimmed and then matched whole. "12345678901" is returned as is;
        // "1234567890" (10 digits) and "22345678901" both give null.
        return mobile.matches("1\\d{10}") ? mobile : null;
    }

    /**
     * Unlike register, this is static and takes the activity as an argument; the request uses the
     * separate context argument.
     */
    static void sendVoiceCode(RegistActivity activity, Context context) {
        String mobile = activity.mobile();
        if (mobile == null) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        ApiRequests.sendVoiceCode(context, mobile, new VoiceCodeCallback());
    }

    void register(Context context) {
        String mobile = mobile();
        String code = codeInput.getText().toString().trim();
        if (mobile == null) {
            ToastUtils.show("请输入正确的手机号");
        } else if (!code.matches("\\d{4,6}")) {
            ToastUtils.show("请输入正确的验证码");
        } else {
            // The checked mobile goes to the callback so it can be stored once the request
            // succeeds.
            ApiRequests.getRegLoginUrl(context, mobile, code, new RegistCallback(this, mobile));
        }
    }
}
