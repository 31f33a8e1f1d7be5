/*
 * Shows the mine fragment's friend images. A non-empty list of image strings gets a new
 * HeadImageAdapter on gridView and makes friendsLayout visible, while a null or empty list hides
 * the layout. Start and error events change nothing.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.adapter.HeadImageAdapter;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.ArrayList;

class MinePicturesCallback extends ResponseCallback<ArrayList<String>> {

    final MineFragment fragment;

    MinePicturesCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onError(Context context, String msg) {

    }

    @Override
    public void onSuccess(Context context, ArrayList<String> imageList) {
        if (imageList == null || imageList.size() == 0) {
            fragment.friendsLayout.setVisibility(View.GONE);
            return;
        }
        // A new adapter is built for each response and replaces any earlier one.
        fragment.friendsLayout.setVisibility(View.VISIBLE);
        fragment.gridAdapter = new HeadImageAdapter(fragment.context, imageList);
        fragment.gridView.setAdapter(fragment.gridAdapter);
    }
}
