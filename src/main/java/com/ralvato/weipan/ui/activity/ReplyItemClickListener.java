/*
 * Turns a tap in the reply list into BBSDetailActivity's replyTarget, shows the author's name as
 * the input hint, and focuses the input.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.UserUtil;

/**
 * Tapping a reply makes its author the target of the next reply. The header row has no item.
 */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final BBSDetailActivity activity;

    ReplyItemClickListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof test skips any row whose item is not a BBS, so replyTarget is only ever
        // set to a tapped reply.
        if (item instanceof BBS) {
            activity.replyTarget = (BBS) item;
            activity.replyEdit.setHint("回复" + activity.replyTarget.user_name);
            UserUtil.focusInput(activity.replyEdit);
        }
    }
}
