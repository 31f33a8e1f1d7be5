/*
 * Shows investment entries whose title and intro are HTML, rendering them into two text views per
 * row through a recycled holder.
 */
package com.ralvato.weipan.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.InvestmentScrool;

public class InvestmentScroolAdapter extends ListDataAdapter<InvestmentScrool> {
    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        InvestmentViewHolder holder;
        if (contentView == null) {
            // Inflated only when no recycled row is passed, and the holder is then stored as the
            // row's tag.
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_investmentscrool, null);
            holder = new InvestmentViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (InvestmentViewHolder) contentView.getTag();
        }
        holder.bind(getItem(position));
        return contentView;
    }

    class InvestmentViewHolder {
        /**
         * contentView here is the intro TextView, not the row view passed to getView.
         */
        TextView titleView, contentView;

        public InvestmentViewHolder(View container) {
            titleView = (TextView) container.findViewById(R.id.tv_title);
            contentView = (TextView) container.findViewById(R.id.tv_content);
        }

        public void bind(InvestmentScrool data) {
            // Html.fromHtml turns tags into styled text. A null or empty field becomes an empty
            // string, so a recycled row never keeps the previous entry's text.
            titleView.setText(!TextUtils.isEmpty(data.title) ? Html.fromHtml(data.title) : "");
            contentView.setText(!TextUtils.isEmpty(data.intro) ? Html.fromHtml(data.intro) : "");
        }

    }
}
