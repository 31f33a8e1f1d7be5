/*
 * Shows the users who endorsed an item as round avatars in a list. Each row is recycled with a
 * holder kept in the view's tag.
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

/**
 * 点赞人群适配器
 */

public class AgreePeopleAdapter extends ListDataAdapter<AttutudeUser> {

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        AgreeViewHolder holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder saved in
        // its tag is reused.
        if (contentView == null) {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_agreepeople, null);
            holder = new AgreeViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (AgreeViewHolder) contentView.getTag();
        }
        holder.bindUser(getItem(position), contentView);
        return contentView;
    }

    static class AgreeViewHolder {
        CircleImageView avatar;

        public AgreeViewHolder(View container) {
            avatar = (CircleImageView) container.findViewById(R.id.user_img);
        }

        public void bindUser(AttutudeUser data, View contentView) {
            // The placeholder shows while the image loads. The click listener is replaced on every
            // bind, so a recycled avatar refers to the user it now shows.
            ImageLoadUtils.loadUrlWithPlaceholder(data.headimgurl, avatar, R.drawable.iv_no_image);
            avatar.setOnClickListener(new AttitudeUserClickListener(this, contentView, data));
        }


    }
}
