/*
 * Removes the photo on the current page and refreshes the returned result. It then finishes if no
 * photos remain, or rebuilds the pager otherwise.
 */
package com.ralvato.weipan.util.photopicker;

import android.view.View;

/**
 * “删除”：去掉当前这张；一张不剩就返回。
 */
class PreviewDeleteClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewDeleteClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.pager.getCurrentItem();
        activity.photos.remove(current);
        activity.returnPhotos();
        if (activity.photos.isEmpty()) {
            activity.finish();
        } else {
            // Setting a new adapter rebuilds every page from the shortened list.
            activity.pager.setAdapter(new PreviewPagerAdapter(activity));
            // The pager stays at the same index, clamped to the new last index. For example,
            // deleting the last of 4 photos at index 3 moves the pager to index 2.
            activity.pager.setCurrentItem(Math.min(current, activity.photos.size() - 1));
        }
    }
}
