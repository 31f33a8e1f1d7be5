/*
 * Shows local image files in a grid, followed by an "empty" sentinel cell that acts as an add
 * button. setPhotos replaces the paths and appends the sentinel unless exactly nine paths are
 * given. getView inflates a fresh cell every time and binds it through PhotoViewHolder:
 * placeholder art for the sentinel, or a Glide-loaded file otherwise. It then wires a
 * PhotoClickListener that forwards the tap to the registered PhotoActionListener.
 */
package com.ralvato.weipan.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Package-private so PhotoClickListener can read it directly. It stays null until setListener
     * receives a non-null value.
     */
    PhotoActionListener listener;

    @Override
    public int getCount() {
        return photos.size();
    }

    public void setListener(PhotoActionListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null)
            this.listener = listener;
    }

    public interface PhotoActionListener {
        void onAddClick();

        void onPhotoClick(int index);
    }


    public void setPhotos(ArrayList<String> uris) {
        if (uris != null) {
            photos.clear();
            photos.addAll(uris);
            // For example, 3 paths give 4 cells with the add cell last, while exactly 9 paths give
            // 9 cells and no add cell.
            if (uris.size() == 0 || uris.size() != 9)
                photos.add("empty");
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public String getPhoto(int index) {
        return photos.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Each call inflates a new cell and holder, so no holder ever
        // carries another cell's position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(view);
        bindClick(holder);
        holder.bind(getPhoto(position), position);
        return view;
    }

    private void bindClick(final PhotoViewHolder holder) {
        PhotoClickListener clickListener = new PhotoClickListener(this, holder);
        holder.image.setOnClickListener(clickListener);
    }

    static class PhotoViewHolder {
        ImageView image;
        View selectedMark;
        int position;

        public PhotoViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_photo);
            selectedMark = view.findViewById(R.id.v_selected);
            // The selection mark starts hidden, and nothing in this adapter makes it visible.
            selectedMark.setVisibility(View.GONE);
        }

        public void bind(String uri, int position) {
            this.position = position;

            if (uri.equals("empty")) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setBackgroundResource(R.drawable.photo_no_bg);
                image.setImageResource(R.drawable.icon_addpic_shaidan);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.drawable.photo_bg);
                // Each non-sentinel entry is treated as a filesystem path and turned into a file
                // Uri. thumbnail(0.1f) shows a tenth-size preview first, and ic_loading is
                // displayed until anything arrives.
                Uri fUri = Uri.fromFile(new File(uri));
                Glide.with(image.getContext())
                        .load(fUri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.ic_loading)
                        .into(image);
            }
        }

    }
}
