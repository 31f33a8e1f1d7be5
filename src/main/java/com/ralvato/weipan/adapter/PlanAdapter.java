/*
 * Binds Plan entries into plan rows for a ListDataAdapter, recycling row views through their tag.
 * PlanHolder.bind shows title, author, level and avatar, plus a remaining-quota line with the
 * count highlighted. It also sets a join button whose text and style follow is_join and
 * quota_surplus, an applicability label with a one-to-three star rating from apply, and a circular
 * accuracy progress from precision. A tap on the row goes through PlanDetailClickListener, which
 * takes the row view to reach a Context.
 */
package com.ralvato.weipan.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.cricleprogress.CircleProgressBar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

/**
 * 方案列表
 */

public class PlanAdapter extends ListDataAdapter<Plan> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan, null);
            holder = new PlanHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanHolder) convertView.getTag();
        }
        Plan item = getItem(position);
        holder.bind(item, convertView);
        return convertView;
    }

    static class PlanHolder {
        private TextView title;
        private TextView level;
        private TextView applyLevel;
        private TextView surplus;
        private TextView userName;
        private TextView joinButton;
        private CircleImageView avatar;
        private CircleProgressBar progressView;
        private RatingBar ratingBar;
        private RelativeLayout planLayout;

        public PlanHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            level = (TextView) view.findViewById(R.id.tv_level);
            applyLevel = (TextView) view.findViewById(R.id.tv_apply);
            surplus = (TextView) view.findViewById(R.id.tv_surplus);
            userName = (TextView) view.findViewById(R.id.user_name);
            joinButton = (TextView) view.findViewById(R.id.tv_join);
            avatar = (CircleImageView) view.findViewById(R.id.user_img);
            progressView = (CircleProgressBar) view.findViewById(R.id.circleView);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_plan);
            planLayout = (RelativeLayout) view.findViewById(R.id.rl_plan);
            // Max and star count are both 3, so each apply level from 1 to 3 shows exactly that
            // many stars.
            ratingBar.setMax(3);
            ratingBar.setNumStars(3);
        }

        public void bind(Plan plan, final View view) {
            title.setText(plan.title);
            userName.setText(plan.user_name);
            level.setText(plan.level);
            ImageLoadUtils.loadUrlWithPlaceholder(plan.header_img, avatar, R.drawable.iv_no_image);
            // The quota line is made visible first because a recycled row may have hidden it; the
            // full and joined branches below hide it again.
            surplus.setVisibility(View.VISIBLE);
            // Html.fromHtml colours only the count. For example, quota_surplus "5" reads 还剩5个名额
            // with the 5 highlighted.
            surplus.setText(Html.fromHtml("还剩" + "<font color='#f55151'>" + plan.quota_surplus + "</font>" + "个名额"));
            // Three states: not joined with places left, not joined and full, or joined. In both
            // the full and joined cases the quota line is hidden.
            if (plan.is_join.equals("0")) {
                if (plan.quota_surplus.equals("0")) {
                    joinButton.setText("已满员");
                    joinButton.setTextColor(view.getContext().getResources().getColor(R.color.white));
                    joinButton.setBackgroundResource(R.drawable.btn_join_full);
                    surplus.setVisibility(View.GONE);
                } else {
                    joinButton.setText("立即加入");
                    joinButton.setTextColor(view.getResources().getColor(R.color.white));
                    joinButton.setBackgroundResource(R.drawable.btn_join);
                }
            } else {
                joinButton.setText("已加入");
                joinButton.setTextColor(view.getResources().getColor(R.color.red));
                joinButton.setBackgroundResource(R.drawable.btn_joined);
                surplus.setVisibility(View.GONE);
            }
            planLayout.setOnClickListener(new PlanDetailClickListener(this, view, plan));
            // apply "1", "2" or "3" gives the beginner, intermediate or advanced label with that
            // many stars. Other values leave the label and rating from this row's previous bind. A
            // switch on a null String throws NullPointerException.
            switch (plan.apply) {
                case "1":
                    applyLevel.setText("适用于初级");
                    ratingBar.setRating(1);
                    break;
                case "2":
                    applyLevel.setText("适用于中级");
                    ratingBar.setRating(2);
                    break;
                case "3":
                    applyLevel.setText("适用于高级");
                    ratingBar.setRating(3);
                    break;
            }
            progressView.setColorScheme(Color.parseColor("#f55151"), Color.parseColor("#ff8d11"));
            // precision must be an integer string; Integer.valueOf throws NumberFormatException
            // for a value such as "85.5".
            progressView.setProgress(Integer.valueOf(plan.precision));
            progressView.setHintText("准确率");
        }
    }
}
