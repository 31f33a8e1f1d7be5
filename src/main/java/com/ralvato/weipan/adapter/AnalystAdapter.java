/*
 * Binds each Analysts item from the list adapter's data into an R.layout.item_hlistview row
 * showing an avatar, a name, a precision line and a follow icon. getView reuses the row's
 * AnalystViewHolder, and bind sets each widget and attaches a new AnalystFollowClickListener. That
 * listener hands an AnalystFollowCallback to the follow request, so the icon and the item's follow
 * value change together when the server replies.
 */
package com.ralvato.weipan.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Analysts;
import com.ralvato.weipan.util.tools.ImageLoadUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;

public class AnalystAdapter extends ListDataAdapter<Analysts> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag on first inflation, so a recycled convertView
        // skips the findViewById lookups and is only rebound.
        AnalystViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hlistview, null);
            holder = new AnalystViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnalystViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), convertView);
        return convertView;
    }

    static class AnalystViewHolder {
        CircleImageView headerImg;
        TextView nameText, contentText;
        ImageView attentionIcon;

        public AnalystViewHolder(View itemView) {
            initView(itemView);
        }

        private void initView(View view) {
            headerImg = (CircleImageView) view.findViewById(R.id.header_img);
            nameText = (TextView) view.findViewById(R.id.user_name);
            contentText = (TextView) view.findViewById(R.id.content);
            attentionIcon = (ImageView) view.findViewById(R.id.iv_attention);
        }

        public void bind(Analysts analysts, View view) {
            ImageLoadUtils.loadUrlWithPlaceholder(analysts.header_img, headerImg, R.drawable.iv_no_image);
            nameText.setText(analysts.user_name);
            // The precision value goes inside a font tag so that the HTML rendering shows it in
            // red after the fixed label; it is inserted as is, with no escaping.
            contentText.setText(Html.fromHtml("交易胜率 <font color='#f55151'>" + analysts.precision + "</font>"));
            // With no stored user_id the icon shows the add state whatever follow says; once a
            // user id is stored, only follow equal to "1" shows the followed icon.
            if (TextUtils.isEmpty(SharedPrefs.getString(view.getContext(), "user_id", ""))) {
                attentionIcon.setImageResource(R.drawable.add_recommend);
            } else {
                attentionIcon.setImageResource(analysts.follow.equals("1") ? R.drawable.already_recommend : R.drawable.add_recommend);
            }
            // A new listener on each bind ties the click to the item this row shows now, not the
            // one it showed before it was recycled.
            attentionIcon.setOnClickListener(new AnalystFollowClickListener(this, view, analysts));

        }
    }
}
