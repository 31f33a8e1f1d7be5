/*
 * Shows gainer items one at a time in an AutoViewSwitcher. fetchGainers fills gainers
 * asynchronously through GainerListCallback. start posts a what==0 message to GainerHandler, which
 * binds the gainer at currentIndex to the switcher every 5 seconds. The switcher stays invisible
 * until the handler shows an item, and stop or cancelTimer remove the pending message, which ends
 * the loop.
 */
package com.ralvato.weipan.ui.discovery;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.viewswitcher.AutoViewSwitcher;
import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Gainer;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;

public class GainerSwitcher {

    /**
     * Index of the next gainer to show; GainerHandler wraps it to 0 at the end of the list.
     */
    int currentIndex;

    public GainerSwitcher(View view) {
        switcher = (AutoViewSwitcher) view.findViewById(R.id.view_switcher);
        switcher.setVisibility(View.INVISIBLE);
    }

    AutoViewSwitcher switcher;
    ArrayList<Gainer> gainers = new ArrayList<>();

    Handler handler = new GainerHandler(this);

    /**
     * start runs right after the request is sent, so the first tick may still show the old list;
     * the fetched items appear from a later tick.
     */
    public void reload(Context context) {
        cancelTimer();
        fetchGainers(context);
        start();
    }

    public void stop() {
        cancelTimer();
    }

    /**
     * Removing pending messages first keeps one message in the loop, so repeated start calls do
     * not speed up the ticker.
     */
    public void start() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void cancelTimer() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * An empty img_url hides the avatar. An empty text leaves the reused view's previous text.
     * text is parsed as HTML.
     */
    public void bindItem(View convertView, String img_url, String text) {
        if (convertView.getContext() != null) {
            TextView tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
            CircleImageView left_img = (CircleImageView) convertView.findViewById(R.id.left_img);
            Glide.with(convertView.getContext()).load(img_url).fitCenter().placeholder(R.drawable.iv_no_image)
                    .error(R.drawable.iv_no_image).dontAnimate().into(left_img);
            left_img.setVisibility(TextUtils.isEmpty(img_url) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(text)) {
                tv_hint.setText(Html.fromHtml(text));
            }
        }

    }

    public void fetchGainers(Context context) {
        ApiRequests.getGainer(context, new GainerListCallback(this));
    }


}
