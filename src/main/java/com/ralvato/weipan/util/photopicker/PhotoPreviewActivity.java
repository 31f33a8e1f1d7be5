/*
 * Pages through the given photo paths in a ViewPager, starting at current_item, and can offer a
 * delete action handled by PreviewDeleteClickListener. photos is a copy shared with
 * PreviewPagerAdapter and the delete listener. returnPhotos rewrites the result after each change,
 * so the activity always closes with the current list.
 */
package com.ralvato.weipan.util.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.app.commonlibrary.base.NoAppCompatBaseActivity;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览选中的图片（photos），从 current_item 那张开始左右翻；show_delete 时可删去当前这张。
 * 返回时以 "photos" 交回剩下的图片，删光即返回。
 */
public class PhotoPreviewActivity extends NoAppCompatBaseActivity {

    ArrayList<String> photos;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // The photos extra must be present, because it is copied directly. Copying it means
        // deletions never change the caller's list.
        photos = new ArrayList<String>((List<String>) getIntent().getSerializableExtra("photos"));
        pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewPagerAdapter(this));
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        if (getIntent().getBooleanExtra("show_delete", false)) {
            TitleBar previewTitleBar = (TitleBar) findViewById(R.id.titlebar);
            previewTitleBar.setActionText("删除");
            previewTitleBar.setOnActionTextViewListener(new PreviewDeleteClickListener(this));
        }
        // The result is set immediately, so leaving without deleting anything still returns the
        // full list.
        returnPhotos();
    }

    /**
     * 返回（含按返回键）时交回当前的图片列表。
     */
    void returnPhotos() {
        Intent data = new Intent();
        data.putStringArrayListExtra("photos", photos);
        setResult(RESULT_OK, data);
    }
}
