/*
 * Stacks a ViewPager, a bottom-left title and a row of dots in one RelativeLayout. setAdapter
 * registers a BannerDataObserver, so every setData rebuilds the dots through refreshPages and
 * jumps to the middle of the looped pages. BannerPageListener updates the dots and title through
 * showPage and recentres the pager at either end. Auto-scroll is a self-reposting
 * AutoScrollRunnable that is started and stopped on this view's message queue.
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

/**
 * 自动轮播的图片 Banner：页面由 AutoFlingPagerAdapter 提供并循环，底部一排圆点指示当前页。
 */
public class Banner extends RelativeLayout {

    /**
     * 指示器的位置，未设置时居中。
     */
    public enum Rule {
        RIGHT
    }

    /**
     * Auto-scroll moves one page on every 3 s.
     */
    static final int AUTO_SCROLL_INTERVAL = 3000;

    ViewPager viewPager;
    LinearLayout indicatorLayout;
    TextView titleView;
    /**
     * Null until setAdapter; the listener and the scroll runnable check it, but refreshPages and
     * showPage assume it is set.
     */
    AutoFlingPagerAdapter<?> adapter;
    private Runnable autoScrollRunnable = new AutoScrollRunnable(this);

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new BannerPageListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dpToPx(8);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_LEFT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        // Added after the pager so that the title and dots draw on top of the pages.
        addView(titleView, titleParams);

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        indicatorLayout.setPadding(0, padding, 0, padding);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, indicatorParams);
    }

    /**
     * 指示器靠哪一边，margin 为离那一边的距离，bottomMargin 为离底边的距离（px）。
     */
    public void setIndicatorRule(Rule rule, int margin, int bottomMargin) {
        // Builds fresh params, so the constructor's CENTER_HORIZONTAL rule is dropped and only the
        // bottom and right rules stay.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        switch (rule) {
            case RIGHT:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.rightMargin = margin;
                break;
        }
        params.bottomMargin = bottomMargin;
        indicatorLayout.setLayoutParams(params);
    }

    public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
        this.adapter = adapter;
        // Registered before the pager gets the adapter; setData then rebuilds the dots.
        adapter.registerDataSetObserver(new BannerDataObserver(this));
        viewPager.setAdapter(adapter);
        // Builds the dots for the current data at once, since the observer fires only on later
        // changes.
        refreshPages();
    }

    public void startAutoScroll() {
        // A second start does not double the speed.
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollRunnable);
    }

    /**
     * 数据变化后重建指示器，并回到中间的第一页，左右都能滑。
     */
    void refreshPages() {
        int count = adapter.getDataCount();
        indicatorLayout.removeAllViews();
        int size = dpToPx(6);
        // One 6 dp dot per item with 3 dp on either side, so each dot takes 12 dp of width.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.banner_indicator);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.leftMargin = size / 2;
            dotParams.rightMargin = size / 2;
            indicatorLayout.addView(dot, dotParams);
        }
        // A single page needs no dots.
        indicatorLayout.setVisibility(count > 1 ? VISIBLE : GONE);
        // showPage is also called directly, so the dots and title are set here even if no page
        // change is reported.
        viewPager.setCurrentItem(getMiddlePosition(0), false);
        showPage(viewPager.getCurrentItem());
    }

    /**
     * Position in the middle of the looped pages that shows data item index.
     */
    int getMiddlePosition(int index) {
        int count = adapter.getDataCount();
        if (count <= 1) {
            return 0;
        }
        // With 3 items and 300 pages, middle is 150, already a multiple of 3, so index 1 gives
        // 151. Rounding down to a multiple of count keeps position % count equal to index.
        int middle = adapter.getCount() / 2;
        return middle - middle % count + index;
    }

    /**
     * 选中对应圆点，有标题时显示标题。
     */
    void showPage(int position) {
        int count = adapter.getDataCount();
        if (count == 0) {
            titleView.setVisibility(GONE);
            return;
        }
        // Pages map to items by remainder, so page 151 of a 3-item list selects dot 1.
        int index = position % count;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == index);
        }
        String title = adapter.getTitle(index);
        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
