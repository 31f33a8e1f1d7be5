/*
 * Shows the follow-plan screen: a recommended-plan card above lists of joined and not-joined
 * plans, all inside a pull-to-refresh scroll view. initViews finds the views once and keeps them
 * in package-private fields that AllPlanCallback writes to directly. loadPlans runs on every
 * resume and on each pull-down, and it hands the answer to AllPlanCallback.
 */
package com.ralvato.weipan.ui.followplan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.cricleprogress.CircleProgressBar;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.scrollable.AllListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.PlanAdapter;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.web.ApiRequests;

public class FollowPlanFragment extends CommonFragment {
    PullToRefreshScrollView refreshScrollView;
    View rootView;

    TextView titleView;
    TextView levelView;
    TextView applyView;
    TextView userNameView;
    TextView endTimeView;
    CircleImageView userImageView;
    RatingBar ratingBar;
    CircleProgressBar progressBar;
    LinearLayout firstPlanLayout;
    TextView joinView;
    AllListView addListView;
    AllListView noAddListView;

    PlanAdapter addAdapter;
    PlanAdapter noAddAdapter;
    /**
     * Starts as an empty Plan and is replaced by the first recommended plan from each response
     * that has one.
     */
    Plan plan = new Plan();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so later onCreateView calls return the same tree with the views,
        // adapters and rows already filled.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_followplan, null);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        applyStatusBarPadding(rootView);
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.plan_scrollView);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        levelView = (TextView) rootView.findViewById(R.id.tv_level);
        applyView = (TextView) rootView.findViewById(R.id.tv_apply);
        userNameView = (TextView) rootView.findViewById(R.id.user_name);
        joinView = (TextView) rootView.findViewById(R.id.tv_join);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_time);
        userImageView = (CircleImageView) rootView.findViewById(R.id.user_img);
        progressBar = (CircleProgressBar) rootView.findViewById(R.id.circleView_plan);
        progressBar.setColorScheme(Color.parseColor("#f55151"), Color.parseColor("#ff8d11"));
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingbar_plan);
        firstPlanLayout = (LinearLayout) rootView.findViewById(R.id.ll_firstPlan);

        // Three stars match the apply levels "1" to "3" that AllPlanCallback maps to ratings.
        ratingBar.setMax(3);
        ratingBar.setNumStars(3);

        addListView = (AllListView) rootView.findViewById(R.id.add_listView);
        noAddListView = (AllListView) rootView.findViewById(R.id.noAdd_listView);
        addAdapter = new PlanAdapter();
        noAddAdapter = new PlanAdapter();

        this.refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
        // A pull-down calls loadPlans through this listener.
        refreshScrollView.setOnRefreshListener(new FollowPlanRefreshListener(this));
    }

    final void loadPlans() {
        // The full loading page covers the screen only when both lists are empty, so a pull-down
        // over existing rows keeps them visible.
        if (addAdapter.getCount() == 0 && noAddAdapter.getCount() == 0)
            showLoadingPage(R.id.plan_loading);

        ApiRequests.getAllPlans(rootView.getContext(), new AllPlanCallback(this));
    }

    @Override
    public void onResume() {
        // Refetches on every resume, before super.onResume runs.
        loadPlans();
        super.onResume();
    }

}
