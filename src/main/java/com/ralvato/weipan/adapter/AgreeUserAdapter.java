/*
 * Shows the avatars of a post's AttutudeUser list using the item_agreepeoplesmall row. getView
 * inflates a row once, keeps its AgreeUserHolder in the view tag and reuses it when the row is
 * recycled. The holder then loads the avatar and fits a fresh AgreeUserClickListener for the user
 * now shown.
 */
package com.ralvato.weipan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.AttutudeUser;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

public class AgreeUserAdapter extends ListDataAdapter<AttutudeUser> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgreeUserHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and the
        // holder is built once; otherwise the holder saved in the tag spares the findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_agreepeoplesmall, null);
            holder = new AgreeUserHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AgreeUserHolder) convertView.getTag();
        }
        holder.bind(getItem(position), convertView);
        return convertView;
    }

    static class AgreeUserHolder {

        CircleImageView avatarView;

        public AgreeUserHolder(View view) {
            avatarView = (CircleImageView) view.findViewById(R.id.user_img);
        }

        /**
         * A new listener is made on each bind, so a recycled row opens the profile of the user it
         * now shows and not the one it showed before.
         */
        public void bind(AttutudeUser bean, View view) {
            // 头像图标
            ImageLoadUtils.loadUrlWithPlaceholder(bean.headimgurl, avatarView,
                    R.drawable.iv_no_image);
            // 跳转到其他用户个人详情
            avatarView.setOnClickListener(new AgreeUserClickListener(this,view,bean));

        }

    }
}
