/*
 * Renders plan cards for a ListDataAdapter. getView recycles rows through the view tag, and
 * NewPlanHolder.bind fills each card from a Plan: text, avatar, weekly profit colour, a nested
 * list of recent evaluations, the follow icon and the join button state. The follow icon depends
 * on whether SharedPrefs holds a "user_id". Each bind also attaches PlanAvatarClickListener,
 * PlanFollowClickListener and PlanJoinClickListener, each given this holder, the row view and the
 * Plan, so a tap acts on the plan most recently bound to that row.
 */
package com.ralvato.weipan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.scrollable.AllListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;

/**
 * 方案列表适配器
 */

public class NewPlanAdapter extends ListDataAdapter<Plan> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewPlanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newplan, null);
            holder = new NewPlanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewPlanHolder) convertView.getTag();
        }
        Plan plan = getItem(position);
        // The row view is passed along so the holder and its listeners can reach a Context for
        // resources, preferences and starting activities.
        holder.bind(plan, convertView);
        return convertView;
    }

    static class NewPlanHolder {
        TextView planName;
        TextView money;
        TextView flag;
        TextView userName;
        CircleImageView avatar;
        TextView joinCount;
        TextView applyText;
        TextView joinButton;
        ImageView followIcon;
        ImageView applyIcon;
        LinearLayout planBackground;
        AllListView replyList;
        LinearLayout clickArea;

        public NewPlanHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.user_img);
            userName = (TextView) view.findViewById(R.id.user_name);
            flag = (TextView) view.findViewById(R.id.flag);
            money = (TextView) view.findViewById(R.id.money);
            planName = (TextView) view.findViewById(R.id.plan_name);
            joinCount = (TextView) view.findViewById(R.id.join_people);
            applyText = (TextView) view.findViewById(R.id.tv_apply);
            joinButton = (TextView) view.findViewById(R.id.tv_join);
            followIcon = (ImageView) view.findViewById(R.id.iv_attention);
            applyIcon = (ImageView) view.findViewById(R.id.iv_apply);
            planBackground = (LinearLayout) view.findViewById(R.id.plan_back);
            replyList = (AllListView) view.findViewById(R.id.replay_ll);
            clickArea = (LinearLayout) view.findViewById(R.id.ll_click);
        }

        /**
         * Every listener is replaced on each bind, so a recycled row never acts on the plan it
         * showed before.
         */
        public void bind(Plan plan, View view) {
            applyText.setText(plan.evaluationCount);
            // An apply value of "0" picks the plain comment icon; any other value picks the orange
            // one.
            applyIcon.setImageResource(plan.apply.equals("0") ? R.drawable.pinglun_icon : R.drawable.orange_pinglun_icon);
            joinCount.setText(plan.quota_exist + "人已加入");
            ImageLoadUtils.loadUrlWithPlaceholder(plan.header_img, avatar, R.drawable.iv_no_image);
            planName.setText(plan.title);
            userName.setText(plan.user_name);
            flag.setText(plan.level);
            avatar.setOnClickListener(new PlanAvatarClickListener(this, view, plan));
            // pl_amount_week is a string parsed by Double.valueOf. Zero or more gets the gain
            // colour and negative gets the loss colour; a non-numeric value throws
            // NumberFormatException.
            if (Double.valueOf(plan.pl_amount_week) >= 0) {
                money.setTextColor(Color.parseColor("#f55151"));
            } else {
                money.setTextColor(Color.parseColor("#12cf74"));
            }
            // The raw string is shown after the yuan sign without reformatting, so "12.3" displays
            // as ¥12.3.
            money.setText("¥" + plan.pl_amount_week);
            // A null or empty evaluation list hides the nested list. Otherwise a new ReplyAdapter
            // is built on each bind, and visibility is reset to VISIBLE because a recycled row may
            // have been hidden.
            if (plan.evaluationRecentTwo == null || plan.evaluationRecentTwo.size() == 0) {
                replyList.setVisibility(View.GONE);
            } else {
                ReplyAdapter replyAdapter = new ReplyAdapter();
                replyList.setAdapter(replyAdapter);
                replyAdapter.setItems(plan.evaluationRecentTwo);
                replyList.setVisibility(View.VISIBLE);
            }
            // Without a stored user_id the icon always shows the unfollowed image, whatever
            // plan.follow says. When logged in, "1" shows the followed image.
            if (TextUtils.isEmpty(SharedPrefs.getString(view.getContext(), "user_id", "")))
                followIcon.setImageResource(R.drawable.add_recommend);
            else
                followIcon.setImageResource(plan.follow.equals("1") ? R.drawable.already_recommend : R.drawable.add_recommend);
            followIcon.setOnClickListener(new PlanFollowClickListener(this, view, plan));
            // is_join "0" means not joined. A quota_surplus of "0" then shows the full state (已满员)
            // in grey; otherwise it shows 立即加入 in white. Any other is_join shows 已加入 and swaps the
            // card background.
            if (plan.is_join.equals("0")) {
                if (plan.quota_surplus.equals("0")) {
                    joinButton.setText("已满员");
                    joinButton.setTextColor(view.getContext().getResources().getColor(R.color.grey));
                    joinButton.setBackgroundResource(R.drawable.btn_join_full);
                } else {
                    joinButton.setText("立即加入");
                    joinButton.setTextColor(view.getContext().getResources().getColor(R.color.white));
                    joinButton.setBackgroundResource(R.drawable.btn_join);
                }
                planBackground.setBackgroundResource(R.drawable.join_backgroune);
            } else {
                planBackground.setBackgroundResource(R.drawable.joined_backgroune);
                joinButton.setText("已加入");
                joinButton.setTextColor(view.getContext().getResources().getColor(R.color.grey));
                joinButton.setBackgroundResource(R.drawable.btn_join_full);
            }
            // The whole click area, not just the button, starts the join flow.
            clickArea.setOnClickListener(new PlanJoinClickListener(this, view, plan));
        }
    }
}
