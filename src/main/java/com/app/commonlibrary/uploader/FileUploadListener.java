/*
 * Turns the entity's running byte count into a whole percent of the task's totalLength and hands
 * it to the task's publishProgress.
 */
package com.app.commonlibrary.uploader;

class FileUploadListener implements UploadListener {
    
    final FileUploadTask task;

    FileUploadListener(FileUploadTask task) {
        this.task = task;
    }
    
    public void onSuccess(byte[] data) {
       
    }

    public void onProgress(long uploadedBytes) {  
        // Example: 512 of 2048 bytes written gives 0.25 * 100 = 25.
        int percentUploaded = (int) (((float) uploadedBytes / task.totalLength) * 100.0);  
        task.publishProgress(percentUploaded);  
    }

    public void onFailure() {
        
    }

}
