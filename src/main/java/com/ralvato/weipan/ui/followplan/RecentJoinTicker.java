/*
 * Cycles recent-join messages through a view switcher. The joins list and currentIndex are state
 * shared with TickerHandler, which on each message 0 renders the next join and queues the next
 * tick. startTicker and cancelTicker add or remove that message, and the switcher stays invisible
 * until the first tick shows a join.
 */
package com.ralvato.weipan.ui.followplan;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.viewswitcher.AutoViewSwitcher;
import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.RecentPlanjoins;

import java.util.ArrayList;
import java.util.List;

public class RecentJoinTicker {
    AutoViewSwitcher switcher;
    /**
     * Position of the next join to show; TickerHandler wraps it back to 0.
     */
    int currentIndex;

    ArrayList<RecentPlanjoins> joins = new ArrayList<>();
    /**
     * A no-argument Handler, bound to the looper of the thread that creates the ticker.
     */
    Handler handler = new TickerHandler(this);

    public RecentJoinTicker(View rootView) {
        switcher = (AutoViewSwitcher) rootView.findViewById(R.id.view_planSwitcher);
        switcher.setVisibility(View.INVISIBLE);
    }

    public void appendJoins(List<RecentPlanjoins> joins) {
        // Cancelled first so that only one pending tick is queued. Joins accumulate across calls
        // unless the caller clears them first, as NewPlanCallback does on each answer.
        cancelTicker();
        this.joins.addAll(joins);
        startTicker();
    }

    public void stopTicker() {
        cancelTicker();
    }

    public void startTicker() {
        if (handler != null) {
            // Removing first keeps a single message 0 queued, so repeated starts do not speed up
            // the cycle.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void cancelTicker() {
        if (handler != null)
            handler.removeMessages(0);
    }

    public void showJoinItem(View subView, String imageUrl, String hint) {
        if (subView.getContext() == null) return;

        TextView hintView = (TextView) subView.findViewById(R.id.tv_hint);
        CircleImageView imgView = (CircleImageView) subView.findViewById(R.id.left_img);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(subView.getContext())
                    .load(imageUrl).fitCenter()
                    .placeholder(R.drawable.iv_no_image)
                    .error(R.drawable.iv_no_image)
                    .dontAnimate()
                    .into(imgView);
        }
        // Without a URL the image is hidden; TickerHandler always passes null, so only the hint
        // shows.
        imgView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);

        // An empty hint leaves the earlier text in the reused switcher view.
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(Html.fromHtml(hint));
        }
    }
}
