/*
 * Fills the recharge screen's bound-card row from a bank lookup reply. It shows result.bank_name
 * together with the last four characters of the fragment's cardNo, and loads the bank logo from
 * result.logo. An error leaves the row as it was.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;

import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * 已绑定的卡：显示银行名和卡号尾号、银行图标。
 */
class RechargeBankInfoCallback extends ResponseCallback<JSONObject> {
    final In_Fragment fragment;

    RechargeBankInfoCallback(In_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, JSONObject body) {
        JSONObject bank = body.optJSONObject("result");
        String cardNo = fragment.cardNo;
        // The tail comes from the fragment's cardNo rather than from the reply, so cardNo must
        // already hold the bound number. For example, a number ending in 8888 shows as the bank
        // name followed by 尾号8888.
        fragment.maskedCardText.setText(bank.optString("bank_name") + " 尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
        ImageLoadUtils.loadUrl(bank.optString("logo"), fragment.bankLogo);
    }

    @Override
    public void onError(Context context, String msg) {
        // 查不到银行时不显示
    }
}
