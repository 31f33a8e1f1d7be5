/*
 * Backs a list of analyst strategies. setStrategies adopts the caller's list as the data set, and
 * getView reuses a StrategyHolder from each row tag. bind copies the avatar, start date, name,
 * level, reply count and memo into the row, and uses isLineGone to show or hide the divider. The
 * group header with beginTime appears only when beginTime is set and differs from today's date
 * written as month and day.
 */
package com.ralvato.weipan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.AnalystStrategy;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StrategyAdapter extends BaseAdapter {
    /**
     * Replaced by reference in setStrategies, so later edits the caller makes to that list appear
     * here once the view is notified again.
     */
    private List<AnalystStrategy> strategies = new ArrayList<AnalystStrategy>();

    @Override
    public Object getItem(int position) {
        return getStrategy(position);
    }

    public void setStrategies(List<AnalystStrategy> strategies) {
        // A null list is ignored, keeping the current rows.
        if (strategies != null) {
            // The rows kept so far are cleared only when another list takes their place.
            if (this.strategies != strategies) {
                this.strategies.clear();
            }
            // The caller's list is kept as is, not copied.
            this.strategies = strategies;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return strategies.size();
    }

    public AnalystStrategy getStrategy(int position) {
        return strategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrategyHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stagy_child_item, null);
            holder = new StrategyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StrategyHolder) convertView.getTag();
        }
        holder.bind(getStrategy(position));
        return convertView;
    }

    class StrategyHolder {
        CircleImageView avatarView;
        TextView groupDateView, dateView, userNameView, tagView, commentCountView, contentView;
        View divisionLine;
        LinearLayout beginTimeLayout;

        public StrategyHolder(View itemView) {
            beginTimeLayout = (LinearLayout) itemView.findViewById(R.id.begin_time);
            groupDateView = (TextView) itemView.findViewById(R.id.tv_group_date);
            avatarView = (CircleImageView) itemView.findViewById(R.id.stagy_user_icon);
            dateView = (TextView) itemView.findViewById(R.id.stagy_date);
            userNameView = (TextView) itemView.findViewById(R.id.stagy_user_name);
            tagView = (TextView) itemView.findViewById(R.id.stagy_analyst_tag);
            commentCountView = (TextView) itemView.findViewById(R.id.stagy_comment_count);
            contentView = (TextView) itemView.findViewById(R.id.stagy_content);
            divisionLine = itemView.findViewById(R.id.division_line);
        }

        public void bind(AnalystStrategy analystStrategy) {
            ImageLoadUtils.loadUrlWithPlaceholder(analystStrategy.header_img, avatarView, R.drawable.iv_no_image);
            dateView.setText(TextUtils.isEmpty(analystStrategy.start_date)?"":analystStrategy.start_date);
            // Empty text fields become INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            dateView.setVisibility(TextUtils.isEmpty(analystStrategy.start_date)?View.INVISIBLE:View.VISIBLE);
            userNameView.setText(TextUtils.isEmpty(analystStrategy.user_name)?"":analystStrategy.user_name);
            userNameView.setVisibility(TextUtils.isEmpty(analystStrategy.user_name)?View.INVISIBLE:View.VISIBLE);
            tagView.setText(TextUtils.isEmpty(analystStrategy.level)?"":analystStrategy.level);
            tagView.setVisibility(TextUtils.isEmpty(analystStrategy.level)?View.INVISIBLE:View.VISIBLE);
            // An empty reply_num shows as 0.
            commentCountView.setText(TextUtils.isEmpty(analystStrategy.reply_num)?"0":analystStrategy.reply_num);
            contentView.setText(TextUtils.isEmpty(analystStrategy.memo)?"":analystStrategy.memo);
            divisionLine.setVisibility(analystStrategy.isLineGone?View.GONE:View.VISIBLE);
            groupDateView.setText(TextUtils.isEmpty(analystStrategy.beginTime)?"":analystStrategy.beginTime);

            // Today's date is read on each bind, in the device's default time zone.
            Calendar rightDate = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so one is added: a March date gives 3.
            int month = rightDate.get(Calendar.MONTH)+1;
            int day = rightDate.get(Calendar.DAY_OF_MONTH);

            String dateStr = "";

            // The month is padded to two digits but the day is not: March 5 gives 03月5日 and
            // November 12 gives 11月12日.
            dateStr += (month<10) ? "0"+month : month+"";
            dateStr+="月";

            dateStr+=day+"日";
            // The header is hidden when beginTime is empty, and also when it matches today's
            // string exactly; any other beginTime, in any format, shows it.
            beginTimeLayout.setVisibility(TextUtils.isEmpty(analystStrategy.beginTime)?View.GONE:View.VISIBLE);
            if(TextUtils.equals(analystStrategy.beginTime,dateStr)){
                beginTimeLayout.setVisibility(View.GONE);
            }


        }
    }
}
