/*
 * Hosts the withdrawal flow in a child container and switches between the card-binding form and
 * the withdrawal form. On first view creation it reads cardNo, shows loading while
 * WithdrawBindQueryCallback checks the binding, and registers a WithdrawCardBindListener with the
 * ChartListenerManager singleton. Both helpers hold this fragment, which gives them access to
 * showStep and bindInfo. Step 1 puts a new Out1_Fragment with cardNo into
 * R.id.recharge_fragment_id, and step 2 puts the single withdrawFragment there with bindInfo.
 * onDestroy removes the singleton's listener only if it still points to this fragment.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.manager.ChartListenerManager;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

public class Out0_Fragment extends CommonFragment {

    private View rootView;
    Out1_Fragment bindFragment;
    Out2_Fragment withdrawFragment;
    FragmentManager childManager;
    /**
     * Sent to the withdrawal form on step 2. Only its logo is set in this class, from the "logo"
     * preference, so the other fields carry whatever was stored in it before.
     */
    CardBindInfo bindInfo = new CardBindInfo();
    private String cardNo;
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recharge_out0, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        childManager = getChildFragmentManager();
        // Created once per view setup, and every step 2 reuses this instance rather than making a
        // new one.
        withdrawFragment = new Out2_Fragment();
        context = rootView.getContext();

        cardNo = getArguments().getString("cardNo");
        queryCardBind();
        // 监听银行卡绑定
        ChartListenerManager.getInstance().setCardBindListener(new WithdrawCardBindListener(this));
    }

    /**
     * 显示绑定步骤
     *
     * @param step
     */
    final void showStep(int step) {
        // Step values other than 1 and 2 do nothing.
        if (step == 1) {
            bindFragment = new Out1_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", cardNo);
            bindFragment.setArguments(bundle);
            childManager.beginTransaction().replace(R.id.recharge_fragment_id, bindFragment).commitAllowingStateLoss();
        } else if (step == 2) {
            Bundle bundle = new Bundle();
            // logo is null when no "logo" preference is saved.
            bindInfo.logo =
                    SharedPrefs.getString(context, "logo", null);

            bundle.putSerializable("CardBindInfo", bindInfo);
            withdrawFragment.setArguments(bundle);
            // commitAllowingStateLoss 允许在onSaveInstanceState()之后提交
            childManager.beginTransaction()
                    .replace(R.id.recharge_fragment_id, withdrawFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 查询是否绑定了银行卡
     */
    private void queryCardBind(){
        showLoading();
        ApiRequests.queryCardBind(context, "2", new WithdrawBindQueryCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        ClickUtil.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        // 单例不再持有本页的绑卡监听（已换成别的提现页的则不动）
        ChartListenerManager.CardBindListener listener = ChartListenerManager.getInstance().getCardBindListener();
        if (listener instanceof WithdrawCardBindListener && ((WithdrawCardBindListener) listener).fragment == this) {
            ChartListenerManager.getInstance().setCardBindListener(null);
        }
        super.onDestroy();
    }

}
