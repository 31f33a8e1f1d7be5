/*
 * Opens the photo screens for PublishActivity's image grid. The add tile launches
 * ImagesSelectorActivity seeded with the current selection, and tapping a photo opens
 * PhotoPreviewActivity at that position with deleting allowed.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;

import com.ralvato.weipan.adapter.PhotoGridAdapter;
import com.ralvato.weipan.util.photopicker.ImagesSelectorActivity;
import com.ralvato.weipan.util.photopicker.PhotoPreviewActivity;

class PublishImageSelectorListener implements PhotoGridAdapter.PhotoActionListener {

    final PublishActivity activity;

    PublishImageSelectorListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(activity, ImagesSelectorActivity.class);
        // Selection is capped at 9 images, and the current choices are passed in so the picker
        // starts from them.
        intent.putExtra("selector_max_image_number", 9);
        intent.putExtra("selector_min_image_size", 100000);
        intent.putExtra("selector_show_camera", true);
        intent.putStringArrayListExtra("selector_initial_selected_list", activity.selectedPhotos);
        // Request codes 1 and 2 come back in the activity's onActivityResult and tell the picker
        // and preview results apart.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onPhotoClick(int position) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("current_item", position);
        intent.putExtra("photos", activity.selectedPhotos);
        intent.putExtra("show_delete", true);
        activity.startActivityForResult(intent, 2);
    }
}
