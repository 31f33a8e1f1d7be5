/*
 * Shows the image_urls extra in a ViewPager, one zoomable PhotoView per page, starting at the
 * position extra. FullScreenPagerAdapter reads imageUrls straight from the activity, so the list
 * must be set before setAdapter; onCreate keeps that order. The pager creates and removes pages on
 * demand, and each page's tap listener is given the adapter.
 */
package com.ralvato.weipan.ui.bbs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏看图：从点开的那张开始左右翻，每张可缩放，单击关闭。
 */
public class FullScreenDisplayActivity extends Activity {

    ArrayList<String> imageUrls;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_display);
        Bundle extras = getIntent().getExtras();
        imageUrls = extras.getStringArrayList("image_urls");
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FullScreenPagerAdapter(this));
        // A missing position gives 0 from getInt, which is the first image; ViewPager clamps an
        // index outside the page range.
        pager.setCurrentItem(extras.getInt("position"));
    }

    /**
     * One zoomable page per image; a tap on it closes the activity.
     */
    static class FullScreenPagerAdapter extends PagerAdapter {

        final FullScreenDisplayActivity activity;

        FullScreenPagerAdapter(FullScreenDisplayActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // A missing image_urls extra leaves imageUrls null, which counts as zero pages.
            return activity.imageUrls == null ? 0 : activity.imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            // photo_default is the placeholder drawable for the page while its URL loads.
            ImageLoadUtils.loadUrlWithPlaceholder(activity.imageUrls.get(position), imageView, R.drawable.photo_default);
            imageView.setOnViewTapListener(new FullScreenTapListener(this));
            // The view is added at full size so PhotoView can zoom within the whole page.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
