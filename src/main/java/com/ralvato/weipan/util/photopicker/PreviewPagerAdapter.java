/*
 * Supplies the preview pages. Each position gets a new ImageView that Glide fills from the local
 * file at that index of the activity's photos, fitted to center with a loading placeholder.
 */
package com.ralvato.weipan.util.photopicker;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;

import java.io.File;

/**
 * 预览的每一页：一张本地图片。
 */
class PreviewPagerAdapter extends PagerAdapter {

    final PhotoPreviewActivity activity;

    PreviewPagerAdapter(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the activity's list, so it reflects deletions once the
        // adapter is replaced.
        return activity.photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        Glide.with(container.getContext()).load(Uri.fromFile(new File(activity.photos.get(position))))
                .fitCenter().placeholder(R.drawable.ic_loading).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
