/*
 * Lets the user edit their nickname. The input is prefilled from the "username" intent extra, with
 * the cursor placed at the end and the field focused. ModifyNicknameClickListener checks the
 * length before submitUserName sends the trimmed text with a loading dialog, and
 * UpdateUserNameCallback handles the reply.
 */
package com.ralvato.weipan.ui.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 修改昵称
 */
public class ModifyUserNameActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);
        initViews();
    }

    private void initViews() {
        // The listener is attached before usernameInput is assigned, which works because the
        // listener reads the field only when clicked.
        initListeners();
        String username = getIntent().getStringExtra("username");
        usernameInput = (EditText) findViewById(R.id.username);
        usernameInput.setText(username);
        usernameInput.setSelection(usernameInput.getText().length());
        UserUtil.focusInput(usernameInput);
    }

    public void initListeners() {
        findViewById(R.id.modify_nickname).setOnClickListener(new ModifyNicknameClickListener(this));
    }

    /**
     * Shows the loading dialog before starting the request and hands it to UpdateUserNameCallback,
     * which dismisses it in onStart.
     */
    final void submitUserName() {
        final Dialog loadingDialog = DialogUtils.showLoadingDialog(ModifyUserNameActivity.this, "处理中...");
        loadingDialog.show();
        ApiRequests.saveUserName(ModifyUserNameActivity.this,
                usernameInput.getText().toString().trim(),
                new UpdateUserNameCallback(this, loadingDialog));

    }

    /**
     * Package-visible so that ModifyNicknameClickListener can read the current text.
     */
    EditText usernameInput;
}
