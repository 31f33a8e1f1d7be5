/*
 * Fills R.layout.item_myfriends rows from UserList items: an avatar, a name, an optional flag
 * label, three counts whose icons change at zero, and a follow icon. getView keeps one
 * UserViewHolder per inflated row as its tag. bind attaches UserProfileClickListener to the avatar
 * and UserFollowClickListener to the follow icon. All the counts and flags are strings compared
 * against "0".
 */
package com.ralvato.weipan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

/**
 * Binds each UserList row of R.layout.item_myfriends. A recycled row gets new listeners for its
 * current user on every bind.
 */
public class UserListAdapter extends ListDataAdapter<UserList> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfriends, null);
            holder = new UserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // bind runs for new and recycled rows alike and sets every widget held in the holder
        // again, so text and icons from the previous item are replaced.
        holder.bind(getItem(position), convertView);
        return convertView;
    }

    static class UserViewHolder {
        CircleImageView userImg;
        TextView userName, attentionNum, topicNum, endorseNum, flagText;
        ImageView attentionIcon, attentionNumIcon, endorseIcon, topicIcon;

        public UserViewHolder(View itemView) {
            initView(itemView);
        }

        private void initView(View view) {
            userImg = (CircleImageView) view.findViewById(R.id.user_img);
            userName = (TextView) view.findViewById(R.id.user_name);
            flagText = (TextView) view.findViewById(R.id.flag);
            attentionNum = (TextView) view.findViewById(R.id.tv_attention_num);
            endorseNum = (TextView) view.findViewById(R.id.tv_endorse_num);
            topicNum = (TextView) view.findViewById(R.id.tv_topic_num);
            attentionIcon = (ImageView) view.findViewById(R.id.iv_attention);
            attentionNumIcon = (ImageView) view.findViewById(R.id.iv_attention_num);
            endorseIcon = (ImageView) view.findViewById(R.id.iv_endorse_num);
            topicIcon = (ImageView) view.findViewById(R.id.iv_topic_num);
        }

        public void bind(UserList user, View view) {
            ImageLoadUtils.loadUrlWithPlaceholder(user.headimgurl, userImg, R.drawable.iv_no_image);
            userImg.setOnClickListener(new UserProfileClickListener(this, view, user));

            userName.setText(user.user_name);
            // Only user_flag equal to "0" hides the label; any other value, including an empty
            // one, shows it.
            flagText.setVisibility(user.user_flag.equals("0") ? View.GONE : View.VISIBLE);
            attentionNum.setText(user.attention_num);
            topicNum.setText(user.topic_num);
            endorseNum.setText(user.endorse_num);
            // Unlike the analyst list, this check ignores login state and tests for "0": follow
            // "0" shows the add icon, and any other value shows the followed one.
            attentionIcon.setImageResource(user.follow.equals("0") ? R.drawable.add_recommend : R.drawable.already_recommend);
            // Each count picks its icon by the exact text "0": attention_num "0" gives person_grey
            // and "5" gives person_red. A value such as "00" counts as non-zero.
            attentionNumIcon.setImageResource(user.attention_num.equals("0") ? R.drawable.person_grey : R.drawable.person_red);
            // Here "0" maps to ic_support_done and any other count maps to ic_support.
            endorseIcon.setImageResource(user.endorse_num.equals("0") ? R.drawable.ic_support_done : R.drawable.ic_support);
            topicIcon.setImageResource(user.topic_num.equals("0") ? R.drawable.grey_pencil : R.drawable.green_pencil);
            attentionIcon.setOnClickListener(new UserFollowClickListener(this, view, user));
        }
    }
}
