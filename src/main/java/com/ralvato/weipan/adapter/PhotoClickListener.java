/*
 * Routes a tap on a photo grid cell to the adapter's PhotoActionListener. The "empty" sentinel
 * cell calls onAddClick, and any other cell calls onPhotoClick with the position its holder last
 * bound; nothing happens while no listener is set.
 */
package com.ralvato.weipan.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final PhotoGridAdapter.PhotoViewHolder holder;

    PhotoClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getPhoto(holder.position).equals("empty")) {
            if (adapter.listener != null)
                adapter.listener.onAddClick();
        } else {
            if (adapter.listener != null)
                adapter.listener.onPhotoClick(holder.position);
        }
    }
}
