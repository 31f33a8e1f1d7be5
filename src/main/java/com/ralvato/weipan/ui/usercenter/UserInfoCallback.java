/*
 * Applies the member-info reply to the header. A non-empty name or head image URL is cached in
 * SharedPrefs under "user_name" or "headimg" and shown at once, so the next updateLoginState
 * starts from these values. A null user, empty fields and errors leave both the display and the
 * cache unchanged.
 */
package com.ralvato.weipan.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.User;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class UserInfoCallback extends ResponseCallback<User> {
    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, User user) {
        if(user!=null){
            //更新用户信息
            if(!TextUtils.isEmpty(user.name)){
                SharedPrefs.setString(context, "user_name",user.name);
               fragment.userNameText.setText(user.name);
            }
            if(!TextUtils.isEmpty(user.headimg)){
                SharedPrefs.setString(context, "headimg",user.headimg);
                ImageLoadUtils.loadUrlWithPlaceholder(user.headimg, fragment.headImage,
                        R.drawable.iv_no_image);
            }

        }

    }

    @Override
    public void onError(Context context, String error) {

    }

    @Override
    public void onStart(Context context) {

    }
}
