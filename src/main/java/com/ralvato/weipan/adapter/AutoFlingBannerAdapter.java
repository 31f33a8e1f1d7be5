/*
 * Feeds Slide items to the auto-scrolling banner. Each page is a full-size, centre-cropped image
 * loaded from the slide's icon_url, with a click listener bound to that slide.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commonlibrary.views.banner.AutoFlingPagerAdapter;
import com.ralvato.weipan.entity.Slide;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

public class AutoFlingBannerAdapter extends AutoFlingPagerAdapter<Slide> {


    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    @Override
    public String getTitle(int position) {
        // Returns an empty title for every page, so the banner gets no titles.
        return "";
    }

    @Override
    public void bindView(Slide slide, View view, int position) {
        ImageView imageView = (ImageView) view;
        // Reapplies the createView settings before loading the image. It then replaces the click
        // listener so a reused page opens the slide it now shows.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        ImageLoadUtils.loadUrl(slide.icon_url, imageView);
        imageView.setOnClickListener(new SlideClickListener(this, slide));
    }
}
