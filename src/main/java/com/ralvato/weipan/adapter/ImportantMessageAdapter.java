/*
 * Lists articles with a title, an optional memo, a date, a star mark and a classify badge, taking
 * items from the base adapter. Each bind checks the ListView's last visible position. When the
 * list is within two rows of its end, it calls the near-end listener so the caller can append the
 * next page.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Article;

import java.util.ArrayList;
import java.util.List;

public class ImportantMessageAdapter extends ListDataAdapter<Article> {
    private List<Article> articles = new ArrayList<>();
    private Context context;
    private ListView listView;
    /**
     * Called from every bind near the end of the list, so it must not be null.
     */
    private ArticleNearEndListener listener = null;

    public ImportantMessageAdapter(ListView listView, Context context, ArticleNearEndListener listener) {
        this.listView = listView;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 滑到即将到达的底部时触发的事件
     */
    public interface ArticleNearEndListener {
        void onNearEnd(Integer position);
    }


    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ArticleViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_importentmessage, null);
            holder = new ArticleViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) contentView.getTag();
        }
        // getItem comes from ListDataAdapter, not from the articles field above.
        holder.bind(getItem(position), position);
        return contentView;
    }

    class ArticleViewHolder {
        TextView titleView, memoView, nowView, timeView;
        ImageView starView;

        public ArticleViewHolder(View container) {
            titleView = (TextView) container.findViewById(R.id.tv_title);
            memoView = (TextView) container.findViewById(R.id.tv_message);
            nowView = (TextView) container.findViewById(R.id.tv_now);
            timeView = (TextView) container.findViewById(R.id.tv_time);
            starView = (ImageView) container.findViewById(R.id.iv_star);
        }

        public void bind(Article data, int position) {
            titleView.setText(data.title);
            // An empty or null memo hides the line so it takes no space.
            if (!TextUtils.isEmpty(data.memo)) {
                memoView.setVisibility(View.VISIBLE);
                memoView.setText(data.memo);
            } else {
                memoView.setVisibility(View.GONE);
            }

            timeView.setText(data.start_date);
            // star is compared through equals on the field, so it must not be null. Only "0" hides
            // the mark.
            if (data.star.equals("0")) {
                starView.setVisibility(View.GONE);
            } else {
                starView.setVisibility(View.VISIBLE);
            }

            // nowView is only shown or hidden here; its text is not set in this method.
            if(TextUtils.isEmpty(data.classify)){
                nowView.setVisibility(View.GONE);
            }else{
                nowView.setVisibility(View.VISIBLE);
            }

            //滑到接近底部时，触发回调
            int lastInScreen = listView.getLastVisiblePosition();
            // Example: with 30 articles, calls happen while the last visible position is 28 to 30,
            // possibly once for each row bound in that window.
            if ((getCount() - 2 <= lastInScreen) && (lastInScreen <= getCount())) {
                listener.onNearEnd(position);
            }

        }
    }


}
