/*
 * Shows recommended users from ListDataAdapter's items, reusing a RecommendHolder kept in each
 * row's tag. bind fills in the name, attention count and avatar, and picks the follow icon from
 * the follow flag. It also attaches new follow and avatar click listeners tied to that row's
 * Recommend. RecommendFollowCallback calls the optional RecommendChangeListener after a follow
 * answer that carries a msg.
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
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

public class RecommendAdapter extends ListDataAdapter<Recommend> {
    /**
     * May stay null; RecommendFollowCallback checks it before calling.
     */
    RecommendChangeListener changeListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, null);
            holder = new RecommendHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }
        holder.bind(getItem(position), convertView);
        return convertView;
    }

    class RecommendHolder {
        /**
         * Gives the follow callback a path back to this adapter's changeListener.
         */
        final RecommendAdapter adapter = RecommendAdapter.this;
        CircleImageView avatarView;
        TextView nameView, countView;
        ImageView followView;

        public RecommendHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            countView = (TextView) itemView.findViewById(R.id.person_num);
            avatarView = (CircleImageView) itemView.findViewById(R.id.header_img);
            followView = (ImageView) itemView.findViewById(R.id.add_recommend);
        }

        public void bind(final Recommend recommend, final View view) {
            nameView.setText(recommend.user_name);
            countView.setText(recommend.attention_num);
            ImageLoadUtils.loadUrlWithPlaceholder(recommend.headimgurl, avatarView, R.drawable.iv_no_image);
            // follow must be non-null; "1" shows the followed icon and anything else the add icon.
            followView.setImageResource(recommend.follow.equals("1")?R.drawable.already_recommend:R.drawable.add_recommend);

            // New listeners on each bind keep a recycled row from acting on the Recommend it
            // showed before.
            followView.setOnClickListener(new RecommendFollowClickListener(this, view, recommend));

            avatarView.setOnClickListener(new RecommendAvatarClickListener(this, view, recommend));
        }
    }

    /**
     * Can be set at any time; the callback reads the field when the answer arrives.
     */
    public void setChangeListener(RecommendChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface RecommendChangeListener {
        void onRecommendChanged();
    }
}
