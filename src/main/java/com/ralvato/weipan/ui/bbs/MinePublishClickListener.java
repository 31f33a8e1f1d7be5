/*
 * Starts PublishActivity from the mine fragment's context when clicked. Clicks that ClickUtil
 * reports as too fast are ignored, so the publish screen opens once.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.ui.activity.PublishActivity;

class MinePublishClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MinePublishClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // 启动发布话题的界面
        Intent intent = new Intent(fragment.context, PublishActivity.class);
        fragment.context.startActivity(intent);
    }

}
