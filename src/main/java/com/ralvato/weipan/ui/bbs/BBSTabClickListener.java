/*
 * Handles clicks on the forum screen's header. The action icon opens the publish screen, and the
 * three tab buttons switch tabGroup between tabs 0, 1 and 2, keeping one button checked. Every
 * action except the first tab needs a stored "user_id" in SharedPrefs. When that value is empty,
 * the registration screen opens instead, and the attention and mine buttons fall back to tab 0.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.activity.PublishActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class BBSTabClickListener implements android.view.View.OnClickListener {

    final BBSFragment fragment;

    BBSTabClickListener(BBSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_action:
                // An empty or absent user_id (default "") counts as not logged in, so the user is
                // sent to registration and the publish screen is not opened.
                String userId = SharedPrefs.getString(fragment.rootView.getContext(), "user_id", "");
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(fragment.rootView.getContext(), RegistActivity.class);
                    fragment.rootView.getContext().startActivity(intent);
                    return;
                }

                Intent intent = new Intent(view.getContext(), PublishActivity.class);
                fragment.startActivity(intent);
                break;
            case R.id.bbs_newest:
                // Setting the tab and all three checked states by hand keeps the buttons in step
                // with tabGroup.
                fragment.tabGroup.setCurrentTab(0);
                fragment.newestButton.setChecked(true);
                fragment.attentionButton.setChecked(false);
                fragment.mineButton.setChecked(false);
                break;
            case R.id.bbs_attention:
                String user_id = SharedPrefs.getString(fragment.rootView.getContext(), "user_id", "");
                if (TextUtils.isEmpty(user_id)) {
                    // Without a login the view returns to tab 0 with only the newest button
                    // checked, and then registration opens.
                    fragment.tabGroup.setCurrentTab(0);
                    fragment.newestButton.setChecked(true);
                    fragment.attentionButton.setChecked(false);
                    fragment.mineButton.setChecked(false);

                    Intent intent_login = new Intent(fragment.rootView.getContext(), RegistActivity.class);
                    fragment.rootView.getContext().startActivity(intent_login);
                } else {
                    fragment.tabGroup.setCurrentTab(1);
                    fragment.newestButton.setChecked(false);
                    fragment.attentionButton.setChecked(true);
                    fragment.mineButton.setChecked(false);
                }
                break;
            case R.id.bbs_mine:
                // The same login rule as the attention tab applies here, for tab 2.
                String mineUserId = SharedPrefs.getString(fragment.rootView.getContext(), "user_id", "");
                if (TextUtils.isEmpty(mineUserId)) {
                    fragment.tabGroup.setCurrentTab(0);
                    fragment.newestButton.setChecked(true);
                    fragment.attentionButton.setChecked(false);
                    fragment.mineButton.setChecked(false);

                    Intent intent_bbs = new Intent(fragment.rootView.getContext(), RegistActivity.class);
                    fragment.rootView.getContext().startActivity(intent_bbs);
                } else {
                    fragment.tabGroup.setCurrentTab(2);
                    fragment.newestButton.setChecked(false);
                    fragment.attentionButton.setChecked(false);
                    fragment.mineButton.setChecked(true);
                }
                break;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
