/*
 * Shows the withdrawal form for a card passed in through the fragment arguments. It sends a
 * verification code to the user's stored mobile number and submits the withdrawal with amount,
 * card and code. The view is inflated once and kept in rootView, so initViews runs only on the
 * first onCreateView. Button clicks go through WithdrawRequestClickListener to requestCaptcha and
 * confirm. The submit reply is handled by WithdrawRequestCallback, which reads bindInfo back from
 * this fragment.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 提现：用参数 "CardBindInfo" 的卡（已绑定的，或绑卡表单刚填的），输入金额和发到手机的验证码，
 * 提交提现申请。
 */
public class Out2_Fragment extends CommonFragment {

    private View rootView;
    /**
     * Package-visible so that WithdrawRequestCallback can read the card when it records the
     * accepted request.
     */
    CardBindInfo bindInfo;
    /**
     * Taken from the root view in initViews and reused for every request and toast afterwards.
     */
    Context context;
    private EditText moneyEdit;
    private EditText codeEdit;

    /**
     * One listener instance serves all three buttons and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new WithdrawRequestClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps the entered amount and code when the view is requested
        // again, and avoids binding the listeners twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recharge_out2, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        context = rootView.getContext();
        // The arguments must contain a CardBindInfo under this key with a non-null cardNum,
        // because the next lines read it directly.
        bindInfo = (CardBindInfo) getArguments().getSerializable("CardBindInfo");

        TextView cardText = (TextView) rootView.findViewById(R.id.tv_withdraw_card);
        // Shows only the last four characters of the card number, so "6222000011112222" becomes
        // "尾号2222". Math.max keeps a number shorter than four characters whole instead of
        // throwing.
        cardText.setText(bindInfo.bankName + " 尾号" + bindInfo.cardNum.substring(Math.max(0, bindInfo.cardNum.length() - 4)));
        moneyEdit = (EditText) rootView.findViewById(R.id.et_withdraw_money);
        codeEdit = (EditText) rootView.findViewById(R.id.et_withdraw_code);

        rootView.findViewById(R.id.get_captcha).setOnClickListener(clickListener);
        rootView.findViewById(R.id.confirm).setOnClickListener(clickListener);
        rootView.findViewById(R.id.why).setOnClickListener(clickListener);
    }

    /**
     * 把提现验证码发到用户手机
     */
    final void requestCaptcha() {
        // The mobile number is read from shared preferences under user_mobile. If none is stored,
        // an empty string is sent.
        ApiRequests.getCodeByMid(context, SharedPrefs.getString(context, "user_mobile", ""), new WithdrawCodeCallback());
    }

    /**
     * 提交提现申请，验证码和卡号一起编码后发出
     */
    final void confirm() {
        // Both inputs are trimmed, so whitespace-only entries count as empty and are rejected.
        String money = moneyEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The amount is checked before the code, so only the first missing field is reported. The
        // amount's format is not checked here.
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show("请输入提现金额");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
        } else {
            // The amount and code are also handed to the callback, so the accepted request can be
            // recorded with exactly the values that were submitted.
            ApiRequests.userWithdrawRequest(context, money, bindInfo, code, new WithdrawRequestCallback(this, money, code));
        }
    }
}
