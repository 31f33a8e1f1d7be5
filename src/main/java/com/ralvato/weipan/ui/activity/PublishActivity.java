/*
 * Screen for writing and publishing a topic with up to nine photos, optionally under a hot topic.
 * Submitting calls checkAndUpload, which either publishes at once or starts uploadNextImage. The
 * next photo's index is uploadedUrls.size(), so each finished upload must add its URL before the
 * next call, and publish then sends the text, hotId and those URLs to saveTopic. onActivityResult
 * replaces selectedPhotos with what the picker or preview returns.
 */
package com.ralvato.weipan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.Uploader;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.PhotoGridAdapter;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题：正文和至多 9 张图片，可带热点话题（extras hot_id、title）。图片逐张上传，全部传完再发布。
 */
public class PublishActivity extends BaseActivity {

    Dialog loadingDialog;
    Dialog uploadDialog;
    EditText contentEdit;
    /**
     * Hot topic id from the extras; null for an ordinary topic and passed to saveTopic as it is.
     */
    String hotId;
    PhotoGridAdapter photoAdapter;
    /** 选中的本地图片路径 */
    ArrayList<String> selectedPhotos = new ArrayList<String>();
    /** 正在上传第几张，从 1 数起 */
    int uploadingNumber;
    /**
     * URLs of photos already uploaded, in selection order.
     */
    List<String> uploadedUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        hotId = getIntent().getStringExtra("hot_id");
        String title = getIntent().getStringExtra("title");
        contentEdit = (EditText) findViewById(R.id.publish_content);
        UserUtil.configureEditText(contentEdit);
        TextView topicText = (TextView) findViewById(R.id.publish_topic);
        // Without a title the topic line is hidden, though its text is still set.
        topicText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        topicText.setText("#" + title + "#");
        GridView photoGrid = (GridView) findViewById(R.id.publish_photos);
        photoAdapter = new PhotoGridAdapter();
        // The grid's image-selection events go to PublishImageSelectorListener.
        photoAdapter.setListener(new PublishImageSelectorListener(this));
        // The adapter gets the list object itself; onActivityResult swaps in a new list and hands
        // it over again.
        photoAdapter.setPhotos(selectedPhotos);
        photoGrid.setAdapter(photoAdapter);
        findViewById(R.id.publish_submit).setOnClickListener(new PublishSubmitClickListener(this));
    }

    /**
     * Checks the login and that there is text or a photo, then uploads the photos one at a time
     * (publishing after the last), or publishes at once without photos.
     */
    void checkAndUpload() {
        if (TextUtils.isEmpty(UserUtil.getUserId(this))) {
            startActivity(new Intent(this, RegistActivity.class));
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && selectedPhotos.isEmpty()) {
            ToastUtils.show("请输入内容");
        } else {
            // Cleared on each submit, so a retry after a failed upload starts again from the first
            // photo.
            uploadedUrls.clear();
            if (selectedPhotos.isEmpty()) {
                publish();
            } else {
                // Counts from 1 to match the dialog's first message.
                uploadingNumber = 1;
                uploadDialog = DialogUtils.showUploadDialog(this, "正在上传第1张图片", 0);
                uploadDialog.show();
                uploadNextImage();
            }
        }
    }

    void uploadNextImage() {
        String params = HttpUtil.buildJson(Pair.create("token", SharedPrefs.getString(this, "user_token", "")));
        // The file is selectedPhotos at index uploadedUrls.size(): after two uploads the third
        // path, index 2, goes next.
        Uploader.uploadFormFile(ApiConfig.local("http://api.demo-service.example/") + "topic/uploadImage",
                new File(selectedPhotos.get(uploadedUrls.size())), params, new ImageUploadListener(this));
    }

    /**
     * 图片没传上去：关掉进度框，不发布。
     */
    void uploadFailed() {
        // uploadedUrls keeps what was already sent; the next submit clears it.
        uploadDialog.dismiss();
        ToastUtils.show("图片上传失败，请重试");
    }

    void publish() {
        // uploadDialog is created only when there are photos, so it may be null here.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        loadingDialog = DialogUtils.showLoadingDialog(this, "正在发布...");
        loadingDialog.show();
        // The trimmed text is sent together with hotId and the uploaded URLs.
        ApiRequests.saveTopic(this, contentEdit.getText().toString().trim(), hotId, uploadedUrls, new PublishCallback(this));
    }

    /**
     * 1: the picker's chosen paths; 2: the preview's photos left after deletions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data leaves the selection unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> photos = null;
        if (requestCode == 1) {
            photos = data.getStringArrayListExtra("selector_results");
        } else if (requestCode == 2) {
            photos = data.getStringArrayListExtra("photos");
        }
        if (photos != null) {
            // The returned list replaces the selection outright rather than merging, so it must
            // hold every chosen photo.
            selectedPhotos = photos;
            photoAdapter.setPhotos(selectedPhotos);
        }
    }
}
