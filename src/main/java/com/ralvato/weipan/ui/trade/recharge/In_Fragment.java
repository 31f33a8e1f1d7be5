/*
 * Runs the first step of a recharge: the user taps one of six preset amounts and confirms, and the
 * fragment sends a recharge request for that amount. The cardNo argument chooses the layout. When
 * it is "1", a card-number field is shown and the bind status is queried on each resume; otherwise
 * the bound-card view is shown and the bank of cardNo is looked up. Clicks go to
 * RechargeInClickListener, which holds this fragment, and package-visible fields such as
 * selectedAmount, cardNo and the bank views stay open to the helpers.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class In_Fragment extends CommonFragment {

    private View rootView;
    private TextView amountOption0;
    private TextView amountOption1;
    private TextView amountOption2;
    private TextView amountOption3;
    private TextView amountOption4;
    private TextView amountOption5;
    private TextView changeCardText;
    private TextView limitText;
    private TextView questionText;
    private RelativeLayout boundLayout;
    private EditText unboundInput;
    private Button confirmButton;
    private String cardNumber;
    /**
     * amountViews and amounts are parallel: index i of each is the same option, which selectAmount
     * relies on.
     */
    private List<TextView> amountViews = new ArrayList();
    private List<String> amounts = new ArrayList();
    Context context;
    String cardNo;
    TextView maskedCardText;
    ImageView bankLogo;
    /**
     * Holds 100 times the chosen amount as text; the default equals what tapping an option
     * labelled "100" would give.
     */
    String selectedAmount = "10000";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardNo = getArguments().getString("cardNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_in_step1, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only cardNo "1" triggers the bind-status query on resume; other values were handled once
        // in applyBindState.
        if (cardNo.equals("1")) {
            loadBindStatus();
        }
    }

    // 点击事件
    private View.OnClickListener clickListener = new RechargeInClickListener(this);


    private void initViews() {
        context = rootView.getContext();

        changeCardText = (TextView) rootView.findViewById(R.id.changeCard);
        maskedCardText = (TextView) rootView.findViewById(R.id.weihao);
        bankLogo = (ImageView) rootView.findViewById(R.id.bank_logo);
        limitText = (TextView) rootView.findViewById(R.id.limit);

        boundLayout = (RelativeLayout) rootView.findViewById(R.id.layout_isBinded);
        unboundInput = (EditText) rootView.findViewById(R.id.layout_noBinded);

        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        questionText = (TextView) rootView.findViewById(R.id.question);

        confirmButton.setOnClickListener(clickListener);
        changeCardText.setOnClickListener(clickListener);
        questionText.setOnClickListener(clickListener);

        amountOption0 = (TextView) rootView.findViewById(R.id.r0);
        amountOption1 = (TextView) rootView.findViewById(R.id.r1);
        amountOption2 = (TextView) rootView.findViewById(R.id.r2);
        amountOption3 = (TextView) rootView.findViewById(R.id.r3);
        amountOption4 = (TextView) rootView.findViewById(R.id.r4);
        amountOption5 = (TextView) rootView.findViewById(R.id.r5);
        amountOption0.setOnClickListener(clickListener);
        amountOption1.setOnClickListener(clickListener);
        amountOption2.setOnClickListener(clickListener);
        amountOption3.setOnClickListener(clickListener);
        amountOption4.setOnClickListener(clickListener);
        amountOption5.setOnClickListener(clickListener);

        amountViews.add(amountOption0);
        amountViews.add(amountOption1);
        amountViews.add(amountOption2);
        amountViews.add(amountOption3);
        amountViews.add(amountOption4);
        amountViews.add(amountOption5);
        // Server amounts are used only when there are exactly six, one per view; otherwise the six
        // defaults fill amounts and the views keep the text from the layout.
        if (AppStartHolder.appStart.recharge_money != null && AppStartHolder.appStart.recharge_money.size() == 6) {
            amounts.addAll(AppStartHolder.appStart.recharge_money);
            for (int i = 0; i < AppStartHolder.appStart.recharge_money.size(); i++) {
                amountViews.get(i).setText(amounts.get(i));
            }
        } else {
            amounts.add("100");
            amounts.add("300");
            amounts.add("500");
            amounts.add("1000");
            amounts.add("2500");
            amounts.add("5000");
        }
        applyBindState();
    }

    /**
     * 根据绑定状态显示不同的布局
     */
    final void applyBindState() {
        // An empty or null cardNo leaves both layouts and the button as the layout defines them.
        if (!TextUtils.isEmpty(cardNo)) {
            if (cardNo.equals("1")) {
                changeCardText.setVisibility(View.GONE);
                boundLayout.setVisibility(View.GONE);
                unboundInput.setVisibility(View.VISIBLE);
                confirmButton.setText("下一步");
            } else if (!cardNo.equals("1")) {
                changeCardText.setVisibility(View.GONE);
                boundLayout.setVisibility(View.VISIBLE);
                unboundInput.setVisibility(View.GONE);
                maskedCardText = (TextView) rootView.findViewById(R.id.weihao);
                confirmButton.setText("下一步");
                // Looks up the bank for the cardNo argument, not for anything typed into the card
                // field.
                loadBankInfo();
            }
        }
    }

    /**
     * 选择充值金额
     *
     * @param position
     */
    final void selectAmount(int position) {
        // Fixed at six to match both lists; a position outside 0 to 5 clears every highlight and
        // keeps the previous selectedAmount.
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                amountViews.get(i).setBackgroundResource(R.drawable.bg_recharge_selected);
                // Appending "00" scales the label by 100, so option "500" gives "50000".
                selectedAmount = amounts.get(i) + "00";
            } else {
                amountViews.get(i).setBackgroundResource(R.drawable.bg_recharge_normal);
            }
        }
    }

    /**
     * 校验卡号是否为空，并且提交支付
     */
    final void validateCardNumber() {
        // This local cardNo hides the field of the same name, so the cardNo argument stays as it
        // was and only cardNumber records the input.
        String cardNo = unboundInput.getText().toString().trim();
        cardNumber = cardNo;
        // Only emptiness after trimming is checked; any other text is sent as entered.
        if (cardNo.length() == 0) {
            ToastUtils.show("请输入银行卡号");
        } else {
            submitPayment(cardNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ClickUtil.hideSoftKeyboard(getActivity());
    }

    /**
     * 提交支付请求
     *
     * @param cardNumber
     */
    final void submitPayment(String cardNumber) {
        // The dialog is shown before the request and handed to RechargeCallback along with the
        // card number; nothing in this class dismisses it.
        Dialog progressDialog = DialogUtils.showLoadingDialog(context, "加载中..");
        progressDialog.show();
        // Sends the card number, selectedAmount and a fixed callback address to userRecharge.
        ApiRequests.userRecharge(context, cardNumber, selectedAmount, "http://api.payment.example/recharge/rechargeCallBlack",
                new RechargeCallback(this, cardNumber, progressDialog));
    }

    /**
     * 根据银行卡号获取银行名称和银行图标
     */
    private void loadBankInfo(){
        ApiRequests.getBankByCardNo(context, cardNo, new RechargeBankInfoCallback(this));
    }

    /**
     * 查询用户绑定状态
     */
    private void loadBindStatus(){
        // rootView.getContext() is the same object that initViews stored in context.
        ApiRequests.isCardBound(rootView.getContext(), new RechargeBindStatusCallback(this));
    }
}
