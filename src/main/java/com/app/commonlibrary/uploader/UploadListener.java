/*
 * Callbacks an upload task uses to report progress, failure and success.
 */
package com.app.commonlibrary.uploader;

public  interface UploadListener {  
    public void onProgress(long writeBytes);
    public void onFailure();
    public void onSuccess(byte[] data);
}
