/*
 * Turns the entity's running byte count into a whole percent of the form task's totalLength and
 * passes it to publishProgress.
 */
package com.app.commonlibrary.uploader;

class FormUploadListener implements UploadListener {
    
    final FormUploadTask task;

    FormUploadListener(FormUploadTask task) {
        this.task = task;
    }
    
    public void onSuccess(byte[] data) {
       
    }

    public void onProgress(long uploadedBytes) {  
        // Example: 300 of 1200 bytes written gives 0.25 * 100 = 25.
        int percentUploaded = (int) (((float) uploadedBytes / task.totalLength) * 100.0);  
        task.publishProgress(percentUploaded);  
    }

    public void onFailure() {
        
    }

}
