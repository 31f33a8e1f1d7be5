/*
 * Opens FullScreenDisplayActivity for the tapped grid image, passing the adapter's whole URL list
 * as "image_urls" and the tapped index as "position".
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvato.weipan.ui.bbs.FullScreenDisplayActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FullScreenDisplayActivity.class);
        Bundle bundle = new Bundle();
        // The list is read at click time, so it is whatever the adapter holds then; position 2
        // with five URLs refers to the third URL in that list.
        bundle.putStringArrayList("image_urls", adapter.imageUrls);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
