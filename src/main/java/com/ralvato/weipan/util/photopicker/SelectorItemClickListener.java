/*
 * Toggles a grid image in the activity's selected list, and refuses additions once the limit is
 * reached.
 */
package com.ralvato.weipan.util.photopicker;

import android.view.View;
import android.widget.AdapterView;

import com.app.commonlibrary.views.toast.ToastUtils;

/**
 * 点一张图选中或取消，已选满时不再加。
 */
class SelectorItemClickListener implements AdapterView.OnItemClickListener {

    final ImagesSelectorActivity activity;

    SelectorItemClickListener(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = activity.images.get(position);
        if (activity.selected.contains(path)) {
            activity.selected.remove(path);
        } else if (activity.selected.size() >= activity.maxNumber) {
            ToastUtils.show("最多选择" + activity.maxNumber + "张图片");
            return;
        } else {
            activity.selected.add(path);
        }
        // The grid markers and the title counter are refreshed after a change. The toast path
        // returns early and skips both.
        activity.adapter.notifyDataSetChanged();
        activity.updateCount();
    }
}
