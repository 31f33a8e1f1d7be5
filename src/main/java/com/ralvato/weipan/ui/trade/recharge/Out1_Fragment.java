/*
 * Collects bank card details for binding before a withdrawal. When the cardNo argument is "1", the
 * card field is editable and empty; otherwise it is filled with cardNo, locked, and the bank is
 * looked up. Each resume asks whether withdrawal is allowed, with AllowWithdrawCallback receiving
 * the answer, and typing in the card field goes to CardNoTextWatcher. submitBindInfo checks six
 * inputs in order and, once all are non-empty, packs them into a CardBindInfo and shows a new
 * Out2_Fragment in this fragment's own child container.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.web.ApiRequests;

public class Out1_Fragment extends CommonFragment {

    private View rootView;
    EditText cardNoEdit;
    EditText bankNameEdit;
    private EditText accountNameEdit;
    private EditText branchEdit;
    private String cardNo;
    private String bankName;
    private String province;
    private String city;
    private String accountName;
    private String branch;
    Context context;
    private Button bindButton;
    private TextView agreementText;
    TextView allowText;
    View allowDivider;
    /**
     * Reused on every submit, and each successful submit overwrites all seven fields it sets.
     */
    private CardBindInfo bindInfo = new CardBindInfo();
    private Out2_Fragment withdrawFragment;
    boolean agreed = false;
    /**
     * Copied into bindInfo.logo on submit, so the logo stays null there unless something assigned
     * this field first.
     */
    String logoUrl;
    TextView provinceText;
    TextView cityText;

    String bankLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recharge_out1, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAllowWithdraw();
    }

    /**
     * Built at construction, so it exists before initViews attaches it to the bind button, the
     * agreement text, and the province and city fields.
     */
    private View.OnClickListener clickListener = new WithdrawClickListener(this);

    private void initViews() {
        context = rootView.getContext();

        cardNo = getArguments().getString("cardNo");

        allowText = (TextView) rootView.findViewById(R.id.tv_allow);
        allowDivider = rootView.findViewById(R.id.div_allow);
        cardNoEdit = (EditText) rootView.findViewById(R.id.et_cardNo);
        bankNameEdit = (EditText) rootView.findViewById(R.id.et_bank);
        provinceText = (TextView) rootView.findViewById(R.id.tv_province);
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        accountNameEdit = (EditText) rootView.findViewById(R.id.et_account);
        branchEdit = (EditText) rootView.findViewById(R.id.et_branch);

        bindButton = (Button) rootView.findViewById(R.id.bind);
        bindButton.setOnClickListener(clickListener);
        agreementText = (TextView) rootView.findViewById(R.id.agreement);
        agreementText.setOnClickListener(clickListener);

        if (cardNo.equals("1")) {
            cardNoEdit.setEnabled(true);
        } else if (!cardNo.equals("1")) {
            cardNoEdit.setText(cardNo);
            cardNoEdit.setEnabled(false);
            // Only a preset card number is looked up here.
            loadCardBank(cardNo);
        }

        // 监听银行卡号输入
        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));
        // 省，市
        provinceText.setOnClickListener(clickListener);
        cityText.setOnClickListener(clickListener);
    }

    private void checkAllowWithdraw() {
        // Called from onResume, so the check repeats each time the form comes back into view.
        ApiRequests.isAllowWithdraw(context,
                new AllowWithdrawCallback(this));
    }

    /**
     * 根据卡号获取银行名字，Logo
     *
     * @param cardNo
     */
    final void loadCardBank(String cardNo) {
        // With this guard, a "1" passed by any caller never reaches the bank lookup.
        if (!cardNo.equals("1")) {
            ApiRequests.getBankByCardNo(context, cardNo, new WithdrawBankInfoCallback(this));
        }
    }

    /**
     * 获取输入的绑定信息
     */
    final void submitBindInfo() {
        cardNo = cardNoEdit.getText().toString().trim();
        accountName = accountNameEdit.getText().toString().trim();
        branch = branchEdit.getText().toString().trim();
        bankName = bankNameEdit.getText().toString().trim();
        // Province and city come from TextViews and are not trimmed, unlike the four EditText
        // values.
        province = provinceText.getText().toString();
        city = cityText.getText().toString();
        // Checks stop at the first empty field, so at most one message shows; with both the card
        // number and the bank empty, only the card-number message appears.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.show("银行卡号输入不能为空");
        } else if (TextUtils.isEmpty(bankName)) {
            ToastUtils.show("银行类型不能为空");
        } else if (TextUtils.isEmpty(accountName)) {
            ToastUtils.show("开户姓名输入不能为空");
        } else if (TextUtils.isEmpty(province)) {
            ToastUtils.show("开户省份输入不能为空");
        } else if (TextUtils.isEmpty(city)) {
            ToastUtils.show("开户城市输入不能为空");
        } else if (TextUtils.isEmpty(branch)) {
            ToastUtils.show("开户支行输入不能为空");
        } else {
            bindInfo.cardNum = cardNo;
            bindInfo.cardName = accountName;
            bindInfo.subBranch = branch;
            bindInfo.bankName = bankName;
            bindInfo.province = province;
            bindInfo.city = city;
            bindInfo.logo = logoUrl;
            Bundle bundle = new Bundle();
            bundle.putSerializable("CardBindInfo", bindInfo);
            withdrawFragment = new Out2_Fragment();
            withdrawFragment.setArguments(bundle);
            // Plain commit() throws IllegalStateException if called after the state has been
            // saved, unlike the commitAllowingStateLoss used by Out0_Fragment.
            getChildFragmentManager().beginTransaction().replace(R.id.recharge_out1, withdrawFragment).commit();
        }

    }

}
