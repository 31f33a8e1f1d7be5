/*
 * Handles the server reply to a support or oppose request sent by BbsListAdapter.sendAttitude. The
 * constructor keeps the post, the type and the icon and count views to update. On success the
 * post's attitude is set and its matching count is raised by one, the current user is added to its
 * attitude user list, and the adapter redraws. On error a toast shows the reason.
 */
package com.ralvato.weipan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.AttutudeUser;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class AttitudeCallback extends ResponseCallback<String> {
    final BbsListAdapter adapter;
    final String type;
    final BBS bbs;
    final TextView countView;
    final ImageView icon;
    final Dialog dialog;

    AttitudeCallback(BbsListAdapter adapter, String type, BBS bbs, ImageView icon, TextView countView, Dialog dialog) {
        this.adapter = adapter;
        this.type = type;
        this.bbs = bbs;
        this.icon = icon;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context ctx) {
        // Runs last, after onSuccess or onError: the progress dialog closes when the reply is in.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Context ctx, String result) {

        if (type.equals("1")) {
            bbs.attutude = "1";
            // Counts are stored as strings, so each is parsed, raised and turned back into text;
            // for example, "12" becomes "13". A count that is not an integer makes Integer.valueOf
            // throw.
            bbs.support_num = (Integer.valueOf(bbs.support_num) + 1)
                    + "";
            icon.setImageResource(R.drawable.ic_support);
            countView.setText(bbs.support_num);
        } else if (type.equals("2")) {
            bbs.attutude = "2";
            bbs.oppose_num = (Integer.valueOf(bbs.oppose_num) + 1)
                    + "";
            icon.setImageResource(R.drawable.ic_support_done);
            countView.setText(bbs.oppose_num);
        }

        // The new entry is built from the stored "headimg", "user_id" and "user_name" values, so
        // the avatar strip shows the current user without reloading the post.
        AttutudeUser user = new AttutudeUser();
        user.headimgurl = SharedPrefs.getString(adapter.context, "headimg", "");
        user.uid = SharedPrefs.getString(adapter.context, "user_id", "");
        user.user_name = SharedPrefs.getString(adapter.context, "user_name", "");
        bbs.attutude_user.add(user);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Context ctx, String err) {
        ToastUtils.show("操作失败，原因：" + err);
    }
}
