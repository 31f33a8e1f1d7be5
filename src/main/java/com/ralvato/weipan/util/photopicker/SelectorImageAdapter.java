/*
 * Feeds the selector grid from the activity's images list. Each thumbnail is loaded with Glide as
 * a center crop, and the v_selected marker is shown for paths found in selected.
 */
package com.ralvato.weipan.util.photopicker;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;

import java.io.File;

/**
 * 选图页的格子：本地图片，已选的带标记。
 */
class SelectorImageAdapter extends BaseAdapter {

    final ImagesSelectorActivity activity;

    SelectorImageAdapter(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are path strings, and the position doubles as the item id.
        return activity.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        }
        String path = activity.images.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(parent.getContext()).load(Uri.fromFile(new File(path))).centerCrop()
                .placeholder(R.drawable.ic_loading).into(image);
        // The marker is set both ways on every bind, because a recycled row may still show the
        // marker from another image.
        convertView.findViewById(R.id.v_selected).setVisibility(activity.selected.contains(path) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
