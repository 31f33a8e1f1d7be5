/*
 * Fills the follow-plan screen from one all-plans response. The joined and not-joined plan lists
 * go into the fragment's two adapters. The first recommended plan drives the header card, its join
 * button, the difficulty rating and the progress ring. Each list and the card change only when
 * their part of the response is non-empty, so an empty part leaves the earlier content in place.
 * onStart completes the pull-to-refresh indicator, and onError shows the error page only while
 * both lists are empty.
 */
package com.ralvato.weipan.ui.followplan;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.AllPlanEntity;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.web.ResponseCallback;

class AllPlanCallback extends ResponseCallback<AllPlanEntity> {
    final FollowPlanFragment fragment;

    AllPlanCallback(FollowPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, AllPlanEntity result) {
        fragment.hideLoadingPage();

        // Clearing before adding replaces the rows rather than appending them, so a refresh does
        // not duplicate plans.
        if (result.added != null && result.added.size() != 0) {
            fragment.addAdapter.clear();
            fragment.addAdapter.addItems(result.added);
            fragment.addListView.setAdapter(fragment.addAdapter);
        }

        if (result.not_add != null && result.not_add.size() != 0) {
            fragment.noAddAdapter.clear();
            fragment.noAddAdapter.addItems(result.not_add);
            fragment.noAddListView.setAdapter(fragment.noAddAdapter);
        }

        if (result.recommend != null && result.recommend.size() != 0) {
            // Only the first recommended plan is shown; it is kept on the fragment so
            // PlanClickListener reads it when the card is tapped.
            fragment.plan = result.recommend.get(0);
            fragment.firstPlanLayout.setVisibility(View.VISIBLE);
            fragment.titleView.setText(fragment.plan.title);
            fragment.userNameView.setText(fragment.plan.user_name);
            fragment.levelView.setText(fragment.plan.level);
            fragment.endTimeView.setText(fragment.plan.end_time);
            ImageLoadUtils.loadUrlWithPlaceholder(fragment.plan.header_img, fragment.userImageView, R.drawable.iv_no_image);
            // For is_join "0", quota_surplus "0" picks the btn_join_full style and any other value
            // picks btn_join; any other is_join picks btn_joined with red text.
            if (fragment.plan.is_join.equals("0")) {
                if (fragment.plan.quota_surplus.equals("0")) {
                    fragment.joinView.setText("已满员");
                    fragment.joinView.setTextColor(fragment.rootView.getContext().getResources().getColor(R.color.white));
                    fragment.joinView.setBackgroundResource(R.drawable.btn_join_full);
                } else {
                    fragment.joinView.setText("立即加入");
                    fragment.joinView.setTextColor(fragment.rootView.getContext().getResources().getColor(R.color.white));
                    fragment.joinView.setBackgroundResource(R.drawable.btn_join);
                }
            } else {
                fragment.joinView.setText("已加入");
                fragment.joinView.setTextColor(fragment.rootView.getContext().getResources().getColor(R.color.red));
                fragment.joinView.setBackgroundResource(R.drawable.btn_joined);
            }

            fragment.firstPlanLayout.setOnClickListener(new PlanClickListener(this));


            // Values "1" to "3" give one to three of the three stars set in initViews; any other
            // value leaves the label and rating from the previous answer.
            switch (fragment.plan.apply) {
                case "1":
                    fragment.applyView.setText("适用于初级");
                    fragment.ratingBar.setRating(1);
                    break;
                case "2":
                    fragment.applyView.setText("适用于中级");
                    fragment.ratingBar.setRating(2);
                    break;
                case "3":
                    fragment.applyView.setText("适用于高级");
                    fragment.ratingBar.setRating(3);
                    break;
            }

            // precision must be a decimal integer string, or Integer.valueOf throws; "75" sets the
            // ring to 75.
            fragment.progressBar.setProgress(Integer.valueOf(fragment.plan.precision));
        } else {
            // With no recommendation the card is hidden, so it does not keep showing a plan from
            // an earlier answer.
            fragment.firstPlanLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onError(Context context, String message) {
        // A failed refresh over rows already shown keeps those rows; the error page appears only
        // when nothing is listed.
        if (fragment.addAdapter.getCount() == 0 && fragment.noAddAdapter.getCount() == 0)
            fragment.showLoadingError(message);
    }

    @Override
    public void onStart(Context context) {
        // The pull-to-refresh indicator is completed here in onStart rather than in onSuccess or
        // onError.
        fragment.refreshScrollView.onRefreshComplete();
    }
}
