/*
 * Backs a ListView of forum replies on top of ListDataAdapter's items list. addItems appends and
 * clear empties. updateFollow copies a follow flag onto every row by the same user. getView shows
 * the empty_aply layout when there are no items; otherwise it reuses a BBSHolder from the row tag
 * and binds it. bind fills the row, attaches avatar, follow and status click listeners, and calls
 * BBSPageListener.onLoadMore when the last visible row is within two of the end.
 */
package com.ralvato.weipan.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.DateUtils;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

import java.util.List;

public class BBSAdapter extends ListDataAdapter<BBS> {
    private ListView listView;
    private BBSPageListener pageListener = null;

    public BBSAdapter(ListView listView,BBSPageListener pageListener){
        this.listView = listView;
        this.pageListener = pageListener;
    }
    @Override
    public void addItems(List<BBS> lists) {
        // lists must not be null; each element is appended in order and the view is notified once.
        for (int i=0;i<lists.size();i++){
            items.add(lists.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void updateFollow(BBS bbs) {
        for (int i = 0; i < items.size(); i++) {
            // Matches by uid, so every post by the same author takes the new follow value; each
            // item's uid must be non-null for the equals call.
            if (items.get(i).uid.equals(bbs.uid)) {
                items.get(i).follow = bbs.follow;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The empty layout is inflated in place of any recycled view and gets no holder tag.
        if(items.size()==0){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_aply, null);
        }
        else {
            BBSHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topic, null);
                holder = new BBSHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BBSHolder) convertView.getTag();
            }
            holder.bind(getItem(position), convertView, position);
        }
        return convertView;
    }

    class BBSHolder {
        /**
         * Lets the click listeners and BBSFollowCallback reach this adapter's updateFollow through
         * the holder.
         */
        final BBSAdapter adapter = BBSAdapter.this;

        CircleImageView avatarView;

        RelativeLayout headLayout;

        TextView nameView, timeView;
        ImageView followView;

        TextView contentView;

        ImageView vipView;
        TextView statusView;

        View dividerView;

        public BBSHolder(View itemView) {
            avatarView = (CircleImageView) itemView.findViewById(R.id.header_img);
            headLayout = (RelativeLayout) itemView.findViewById(R.id.layout_head);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            timeView = (TextView) itemView.findViewById(R.id.announce_time);
            followView = (ImageView) itemView.findViewById(R.id.follow);

            contentView = (TextView) itemView.findViewById(R.id.content);

            vipView = (CircleImageView) itemView.findViewById(R.id.vip_img);
            statusView = (TextView) itemView.findViewById(R.id.status);

            dividerView = itemView.findViewById(R.id.div_line);
        }

        public void bind(final BBS bbs, final View view, final int position) {
            ImageLoadUtils.loadUrlWithPlaceholder(bbs.header_img, avatarView, R.drawable.iv_no_image);
            nameView.setText(TextUtils.isEmpty(bbs.user_name)?"":bbs.user_name);
            // If formatDate throws for any reason, the raw announce_time string is shown instead.
            try {
                timeView.setText(DateUtils.formatDate(bbs.announce_time));
            } catch (Exception e) {
                timeView.setText(bbs.announce_time);
            }
            // With an empty follow flag the icon is left as the recycled row last showed it; "1"
            // picks the followed icon and any other value the add icon.
            if (!TextUtils.isEmpty(bbs.follow))
                followView.setImageResource(bbs.follow.equals("1") ? R.drawable.already_recommend : R.drawable.add_recommend);

            // Listeners are created on each bind so they carry this row's bbs rather than the item
            // the recycled view held before.
            headLayout.setOnClickListener(new BBSAvatarClickListener(this, view, bbs));

            followView.setOnClickListener(new BBSFollowClickListener(this, view, bbs));

            if (!TextUtils.isEmpty(bbs.content)) {
                // When a reply_user_name is present, it is colored through Html.fromHtml;
                // otherwise the content follows a plain prefix.
                if (!TextUtils.isEmpty(bbs.reply_user_name)) {
                    contentView.setText(Html.fromHtml("回复:<font color='#6460ad'>"+bbs.reply_user_name+ "</font>:" + bbs.content));
                }else {
                    contentView.setText("回复:  "+bbs.content);
                }
            } else {
                contentView.setText("");
            }

            // user_flag must be non-null; only "2" shows the status tag and the vip badge.
            statusView.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE : View.GONE);
            vipView.setVisibility(bbs.user_flag.equals("2") ? View.VISIBLE : View.GONE);
            statusView.setOnClickListener(new BBSStatusClickListener(this, bbs));
            // The divider is hidden only under the last item.
            dividerView.setVisibility(items.size() - 1 == position ? View.GONE : View.VISIBLE);
            //判断是否最后一条
            int count = listView.getLastVisiblePosition();
            // The same near-end check as the account list: with 10 items, a last visible position
            // of 8, 9 or 10 calls onLoadMore with this row's position, once per row bound in that
            // range.
            if(getCount() - 2 <= count && count <=getCount()){
                pageListener.onLoadMore(position);
            }

        }
    }
    /**
     * Paging callback supplied to the constructor; it is called without a null check.
     */
    public interface BBSPageListener{
        void onLoadMore(Integer position);
    }
}
