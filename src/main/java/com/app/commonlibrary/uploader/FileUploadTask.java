/*
 * Posts one file as a multipart "Filedata" part on a background thread. doInBackground builds a
 * ProgressMultipartEntity and sends it through HttpRequester. While the body is written,
 * FileUploadListener reports percentages through publishProgress, and dispatchProgress passes them
 * on to the caller's listener. onPostExecute then reports the response bytes to onSuccess, or
 * calls onFailure when there are none.
 */
package com.app.commonlibrary.uploader;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;

final class FileUploadTask extends CustomThreadAsyncTask<Void, Integer, Object> {
    
    final UploadListener listener;
    
    final File file;
    
    final String url;
    
    long totalLength;

    FileUploadTask(File file, String url, UploadListener listener) {
        this.file = file;
        this.url = url;
        this.listener = listener;
    }
    
    protected void onProgressUpdate(Object values[]) {
        dispatchProgress((Integer[])values);
    }

    protected Object doInBackground(Void... params) {
        FileUploadListener uploadListener = new FileUploadListener(this);
        ProgressMultipartEntity entity = new ProgressMultipartEntity(uploadListener);

        entity.addPart("Filedata", new FileBody(file));
        // totalLength must be set before sending, because FileUploadListener divides by it on
        // every write.
        totalLength += entity.getContentLength();
        
        byte[] result = null;
        try {
            result = HttpRequester.sendRequest(url, entity, HttpPost.METHOD_NAME);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // null here means an exception or a non-200 response, and it leads to onFailure.
        return result;
    }

    protected void dispatchProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Only a single value is forwarded: the percent that FileUploadListener passed to
        // publishProgress, delivered through onProgress.
        if(null != values && values.length == 1){
            int progress = values[0];
            if(null != listener){
                listener.onProgress(progress);
            }
        }
    }

    protected void onPostExecute(Object obj) {
        if (null != obj) {
            listener.onSuccess((byte[]) obj);
        }else{
            listener.onFailure();
        }
        return;
    }
}
