/*
 * Adapts a list of avatar URLs to circular image cells in R.layout.gridview_headimg_item. The list
 * is held by reference, so a caller that changes it sees the change on the next redraw, and a null
 * list counts as empty. Every avatar, at any position, opens MyFriendActivity through
 * MyFriendClickListener, which reads the package-visible context field.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.ImageLoadUtils;

import java.util.ArrayList;

public class HeadImageAdapter extends BaseAdapter {
    private ArrayList<String> headUrls;
    /**
     * Package-visible so that MyFriendClickListener can start activities with it.
     */
    Context context;

    public HeadImageAdapter(Context context, ArrayList<String> headUrls) {
        this.context = context;
        this.headUrls = headUrls;
    }

    @Override
    public int getCount() {
        return headUrls == null ? 0 : headUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return headUrls == null ? null : headUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadImageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HeadImageViewHolder();
            // Inflating with a null parent and attachToRoot false returns the item root
            // unattached, and the grid then adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_headimg_item, null, false);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.gridview_item_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeadImageViewHolder) convertView.getTag();
        }
        if (headUrls != null) {
            String imageUrl = headUrls.get(position);
            // If the layout lacks this view id, findViewById gives null and the cell is returned
            // with no image and no listener.
            if (viewHolder.headImage != null){
                ImageLoadUtils.loadUrlWithPlaceholder(imageUrl, viewHolder.headImage,R.drawable.iv_no_image);
                viewHolder.headImage.setOnClickListener(new MyFriendClickListener(this));
            }
        }
        return convertView;
    }

    private class HeadImageViewHolder {
        CircleImageView headImage;
    }
}
