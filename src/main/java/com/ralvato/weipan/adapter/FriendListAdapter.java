/*
 * Lists friends with an avatar, a name, a verified flag and attention, topic and endorse counts,
 * and each count's icon changes when it is zero. The adapter keeps its own users list; addItems
 * appends to it and clear empties it, and both then call notifyDataSetChanged. While binding a
 * row, the holder checks the ListView's last visible position and calls the near-end listener so
 * the caller can load the next page.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list that keeps its own users list instead of the base adapter's. That is why addItems,
 * clear, getCount and getItem are overridden together.
 */
public class FriendListAdapter extends ListDataAdapter {
    /**
     * Never reassigned, so it is never null. getItem and getUser read it by position and throw for
     * an index outside 0 to size-1.
     */
    private List<UserList> users = new ArrayList<UserList>();
    private Context context;
    private String listTag;
    private ListView listView;
    private FriendListAdapter.FriendListNearEndListener listener = null;

    /**
     * 滑到即将到达的底部时触发的事件
     */
    public interface FriendListNearEndListener {
        /**
         * Receives the position of the row being bound, not the last visible position.
         */
        void onNearEnd(Integer position);
    }

    public FriendListAdapter(String listTag, ListView listView, Context context, FriendListAdapter.FriendListNearEndListener listener) {
        this.listView = listView;
        this.context = context;
        this.listener = listener;
        this.listTag = listTag;
    }

    @Override
    public void addItems(List items) {
        for (int i = 0; i < items.size(); i++) {
            ((List) users).add(items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    public UserList getUser(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across clear and addItems.
        return i;
    }


    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        FriendViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myfriends, null);
            holder = new FriendViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (FriendViewHolder) contentView.getTag();
        }

        holder.bind(getUser(position), contentView, position);
        return contentView;
    }


    /**
     * An inner class, so bind reads the adapter's listView, listener and getCount directly.
     */
    class FriendViewHolder {
        CircleImageView avatar;
        TextView nameView, attentionNumView, topicNumView, endorseNumView, flagView;
        ImageView attentionIcon, topicIcon, endorseIcon, followIcon;

        public FriendViewHolder(View container) {
            avatar = (CircleImageView) container.findViewById(R.id.user_img);
            nameView = (TextView) container.findViewById(R.id.user_name);//用户昵称
            flagView = (TextView) container.findViewById(R.id.flag);//V认证

            attentionNumView = (TextView) container.findViewById(R.id.tv_attention_num);//关注人数
            endorseNumView = (TextView) container.findViewById(R.id.tv_endorse_num);//点赞人数
            topicNumView = (TextView) container.findViewById(R.id.tv_topic_num);//话题人数

            followIcon = (ImageView) container.findViewById(R.id.iv_attention);//添加或者已关注图标
            attentionIcon = (ImageView) container.findViewById(R.id.iv_attention_num);//关注人数图标
            endorseIcon = (ImageView) container.findViewById(R.id.iv_endorse_num);//点赞人数图标
            topicIcon = (ImageView) container.findViewById(R.id.iv_topic_num);//话题人数图标
        }

        public void bind(UserList data, View contentView, final int position) {
            ImageLoadUtils.loadUrlWithPlaceholder(data.headimgurl, avatar, R.drawable.iv_no_image);
            nameView.setText(data.user_name);
            // user_flag, follow and the three count strings are compared with "0" through equals
            // on the field, so none of them may be null.
            flagView.setVisibility(data.user_flag.equals("0") ? View.GONE : View.VISIBLE);

            attentionNumView.setText(data.attention_num);
            topicNumView.setText(data.topic_num);
            endorseNumView.setText(data.endorse_num);

            followIcon.setImageResource(data.follow.equals("0") ? R.drawable.add_recommend : R.drawable.already_recommend);
            // Zero is tested only against the exact string "0", so a count sent in any other form
            // gets the non-zero icon.
            attentionIcon.setImageResource(data.attention_num.equals("0") ? R.drawable.person_grey : R.drawable.person_red);
            endorseIcon.setImageResource(data.endorse_num.equals("0") ? R.drawable.ic_support_done : R.drawable.ic_support);
            topicIcon.setImageResource(data.topic_num.equals("0") ? R.drawable.grey_pencil : R.drawable.green_pencil);

            // A fresh listener on each bind keeps a recycled row's follow icon tied to the user it
            // now shows.
            followIcon.setOnClickListener(new FriendFollowClickListener(this, contentView, data));

            //滑到接近底部时，触发回调
            int lastInScreen = listView.getLastVisiblePosition();
            // Example: with 20 users the listener fires whenever the last visible position is 18,
            // 19 or 20. It can fire once for each row bound in that window, so onNearEnd must
            // tolerate repeated calls, and the listener must not be null.
            if ((getCount() - 2 <= lastInScreen) && (lastInScreen <= getCount())) {
                listener.onNearEnd(position);
            }
        }

    }
}
