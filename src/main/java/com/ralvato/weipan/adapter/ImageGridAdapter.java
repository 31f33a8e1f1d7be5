/*
 * Adapts a list of image URLs to grid cells, loading each with Glide. Each loaded cell opens the
 * full-screen viewer at its index through ImageClickListener. imageUrls and context are
 * package-visible so that listener can read them; the list is kept by reference, and a null list
 * counts as empty.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvato.weipan.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    ArrayList<String> imageUrls;
    Context context;

    public ImageGridAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls == null ? null : imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.gridview_item_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) convertView.getTag();
        }
        if (imageUrls != null) {
            // An empty or null URL skips both the load and the listener, so a recycled cell keeps
            // whatever image and click handler it had before.
            String imageUrl = imageUrls.get(position);
            if (!TextUtils.isEmpty(imageUrl)) {
                // Scales the image to fit inside the view and caches both the source and the
                // transformed results on disk. It shows photo_default while loading and on
                // failure, and skips the crossfade so recycled cells swap images without
                // animation.
                Glide.with(parent.getContext())
                        .load(imageUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.photo_default)
                        .error(R.drawable.photo_default)
                        .dontAnimate()
                        .into(viewHolder.image);
                // The index is captured on each bind, so after recycling the cell reports its new
                // position.
                viewHolder.image.setOnClickListener(new ImageClickListener(this, position));
            }
        }
        return convertView;
    }

    private class ImageGridViewHolder {
        ImageView image;
    }
}
