/*
 * Fills the rows of the economic calendar list from Article items and asks for more data as the
 * list nears its end. getView reuses rows through an ArticleHolder kept in the view tag. bind
 * writes the texts, the star rating and the direction badge, then compares the ListView's last
 * visible position with getCount and calls the ListEndListener given to the constructor.
 */
package com.ralvato.weipan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Article;

public class ArticleAdapter extends ListDataAdapter<Article>{
    /**
     * Kept so that bind can read the last visible position while rows are being built.
     */
    private ListView listView;
    private ListEndListener listener;
    public ArticleAdapter(ListView listView,ListEndListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_economiccalendar, null);
            holder = new ArticleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    class ArticleHolder{
        TextView titleView;
        TextView timeView;
        RatingBar ratingBar;
        TextView currentView;
        TextView expectView;
        TextView actualView;
        TextView directionView;
        public ArticleHolder(View view) {
           titleView=(TextView) view.findViewById(R.id.tv_article_title);
           timeView=(TextView) view.findViewById(R.id.tv_article_time);
           ratingBar=(RatingBar) view.findViewById(R.id.ratingbar_article);
           currentView=(TextView) view.findViewById(R.id.tv_article_current);
           expectView=(TextView) view.findViewById(R.id.tv_article_expect);
           actualView=(TextView) view.findViewById(R.id.tv_article_actual);
           directionView=(TextView) view.findViewById(R.id.tv_article_direction);
        }

        public void bind(Article article, int position) {
            String title=TextUtils.isEmpty(article.title)?"":article.title;
            titleView.setText(title);
            String times=TextUtils.isEmpty(article.start_date)?"":article.start_date;
            timeView.setText(times);
            try {
                // star arrives as a string; if it is null or not a number, Float.valueOf throws
                // and the rating falls back to 0. For example, "3" sets a rating of 3 and "abc"
                // sets 0.
                float star= Float.valueOf(article.star);
                ratingBar.setRating(star);
            }catch (Exception e){
                ratingBar.setRating(0);
            }
            // A null or empty figure is shown as "---", so an absent value still fills its column.
            String current=TextUtils.isEmpty(article.current)?"---":article.current;
            String expect=TextUtils.isEmpty(article.expect)?"---":article.expect;
            String actual=TextUtils.isEmpty(article.actual)?"---":article.actual;
            currentView.setText(current);
            expectView.setText(expect);
            actualView.setText(actual);
            // An empty or "0" direction hides the badge with INVISIBLE, which keeps its space so
            // the row layout does not shift. "1" shows 利空白银 on the red background, and any other
            // value shows 利多白银 on the green one.
            if (!(TextUtils.isEmpty(article.direction) || TextUtils.equals(article.direction, "0"))) {
                directionView.setVisibility(View.VISIBLE);
                directionView.setText(TextUtils.equals(article.direction, "1")?"利空白银":"利多白银");
                directionView.setBackgroundResource(TextUtils.equals(article.direction, "1")?R.drawable.economicalendar_red_bg:R.drawable.economicalendar_green_bg);//利空白银,利多白银
            } else {
                directionView.setVisibility(View.INVISIBLE);
            }
            /*	滑动到底部加载更多数据	*/
            int lastIndex = listView.getLastVisiblePosition();

            // The listener fires when the last visible position lies between getCount()-2 and
            // getCount(). With 20 articles, a last position of 18, 19 or 20 calls onNearEnd with
            // the row being bound, and it is called again on each bind while that holds.
            if (getCount() - 2 <= lastIndex && lastIndex <= getCount()) {
                listener.onNearEnd(position);
            }
        }
    }

    /**
     * Implemented by the list's owner to load the next page; it receives the position of the row
     * being bound when the end is near.
     */
    public interface ListEndListener {
        public void onNearEnd(Integer position);
    }

}
