/*
 * Routes taps on the user-centre rows and buttons to their screens, ignoring taps that
 * ClickUtil.isFastClick reports as too quick. Most branches check three things: a non-empty
 * "user_id", an "is_new" value other than "1", and UserUtil.isTradeLoggedIn. A missing id or a new
 * user goes to RegistActivity, a known user without trade login goes to RegistWebActivity, and a
 * fully logged-in user reaches the target screen. The message and customer-service rows open URLs
 * from AppStartHolder.appStart through UrlRouter.
 */
package com.ralvato.weipan.ui.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.ui.activity.AboutUsActivity;
import com.ralvato.weipan.ui.activity.HelpDeskActivity;
import com.ralvato.weipan.ui.activity.NetAssetActivity;
import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.activity.RegistWebActivity;
import com.ralvato.weipan.ui.activity.SettingActivity;
import com.ralvato.weipan.ui.activity.XagQuanActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.zmbb.UrlRouter;

class UserCenterClickListener implements View.OnClickListener{
    final UserCenterFragment fragment;

    UserCenterClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returning before the switch means a too-fast tap does nothing on any row.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_zichan://资产详情

                // "is_new" defaults to "1", so a missing value counts as a new user and leads to
                // RegistActivity even when a user id is stored. The account check comes first;
                // trade login is checked only after it passes.
                if (!TextUtils.isEmpty(SharedPrefs.getString(fragment.rootView.getContext(), "user_id", ""))
                        && !SharedPrefs.getString(fragment.rootView.getContext(), "is_new", "1").equals("1")) {
                    if (UserUtil.isTradeLoggedIn(fragment.rootView.getContext())) {
                        fragment.startActivity(new Intent(fragment
                                .getActivity(), NetAssetActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment
                                .getActivity(), RegistWebActivity.class));

                    }
                } else {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), RegistActivity.class));
                }


                break;
            // Uses the same three-way check as the asset row, with XagQuanActivity as the target.
            case R.id.layout_yinyuanquan:
                if (!TextUtils.isEmpty(SharedPrefs.getString(fragment.rootView.getContext(), "user_id", ""))
                        && !SharedPrefs.getString(fragment.rootView.getContext(), "is_new", "1").equals("1")) {
                    if (UserUtil.isTradeLoggedIn(fragment.rootView.getContext())) {
                        fragment.startActivity(new Intent(fragment
                                .getActivity(), XagQuanActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment
                                .getActivity(), RegistWebActivity.class));

                    }
                } else {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), RegistActivity.class));
                }
                break;
            case R.id.layout_help:
                // Help needs no login.
                fragment.startActivity(new Intent(v.getContext(), HelpDeskActivity.class));
                break;
            case R.id.layout_kefu:
                //客服
                if(AppStartHolder.appStart!=null && AppStartHolder.appStart.application.customer_service_target_url!=null) {
                    UrlRouter.openUrl(v.getContext(), AppStartHolder.appStart.application.customer_service_target_url);
                }
                break;
            case R.id.layout_about:
                fragment.startActivity(new Intent(fragment
                        .getActivity(), AboutUsActivity.class));
                break;
            // With no stored user id this goes to RegistActivity, otherwise to SettingActivity.
            // The user_login case below behaves the same.
            case R.id.tv_login:
                if (TextUtils.isEmpty(SharedPrefs.getString(fragment.getActivity(), "user_id", ""))) {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), RegistActivity.class));
                } else {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), SettingActivity.class));
                }
                break;
            case R.id.user_login:
                if (TextUtils.isEmpty(SharedPrefs.getString(fragment.getActivity(), "user_id", ""))) {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), RegistActivity.class));
                } else {
                    fragment.startActivity(new Intent(fragment
                            .getActivity(), SettingActivity.class));
                }
                break;
            // The fragment hides this row when message_target_url is empty, and this branch also
            // does nothing when the URL is null.
            case R.id.layout_message:
                if(AppStartHolder.appStart != null && AppStartHolder.appStart.application.message_target_url != null){
                    UrlRouter.openUrl(v.getContext(), AppStartHolder.appStart.application.message_target_url);
                }
                break;
            // Recharge checks trade login first, the reverse of the asset rows. A trade-logged-in
            // user goes straight to RechargeMainActivity; otherwise the user-id and is_new check
            // chooses between RegistWebActivity and RegistActivity.
            case R.id.ll_recharge:
                if (UserUtil.isTradeLoggedIn(fragment.rootView.getContext())) {
                    Intent intent = new Intent(fragment.rootView.getContext(), RechargeMainActivity.class);
                    fragment.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(SharedPrefs.getString(fragment.rootView.getContext(), "user_id", ""))
                            && !SharedPrefs.getString(fragment.rootView.getContext(), "is_new", "1").equals("1")) {
                        fragment.startActivity(new Intent(fragment.rootView.getContext(), RegistWebActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.rootView.getContext(),
                                RegistActivity.class));

                    }
                }
                break;
            case R.id.ll_getmoney:
                if (UserUtil.isTradeLoggedIn(fragment.rootView.getContext())) {
                    Intent intent = new Intent(fragment.rootView.getContext(), RechargeMainActivity.class);
                    // This String extra "index" = "1" is the only difference from the recharge
                    // row, which sends no extra.
                    intent.putExtra("index", "1");
                    fragment.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(SharedPrefs.getString(fragment.rootView.getContext(), "user_id", ""))
                            && !SharedPrefs.getString(fragment.rootView.getContext(), "is_new", "1").equals("1")) {
                        fragment.startActivity(new Intent(fragment.rootView.getContext(), RegistWebActivity.class));
                    } else {
                        fragment.startActivity(new Intent(fragment.rootView.getContext(),
                                RegistActivity.class));

                    }
                }
                break;
        }
    }
}
