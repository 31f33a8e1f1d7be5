package com.ralvato.weipan.ui.activity;

import com.app.commonlibrary.uploader.UploadListener;
import com.ralvato.weipan.util.tools.DialogUtils;

import org.json.JSONObject;

class ImageUploadListener implements UploadListener {

    final PublishActivity activity;

    ImageUploadListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress) {
        // uploadingNumber is the number of the image being uploaded (PublishActivity counts from 1).
        DialogUtils.updateUploadProgress((int) progress, activity.uploadingNumber);
    }

    @Override
    public void onSuccess(byte[] data) {
        try {
            // The count goes up before parsing, so it rises even when the reply fails to parse.
            activity.uploadingNumber++;
            String url = new JSONObject(new String(data)).getString("result");
            activity.uploadedUrls.add(url);

            // Publish once every selected image is uploaded, else upload the next one
            if (activity.uploadedUrls.size() == activity.selectedPhotos.size()) {
                activity.publish();
            } else {
                // Images upload one at a time. The next upload starts only from this success.
                activity.uploadNextImage();
            }
        } catch (Exception e) {
            // 应答里没有图片地址
            activity.uploadFailed();
        }
    }

    @Override
    public void onFailure() {
        activity.uploadFailed();
    }
}
