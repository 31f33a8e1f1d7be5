/*
 * Posts a multipart form with a UTF-8 text field "p" and a file field "Filedata" on a background
 * thread. doInBackground builds a ProgressMultipartEntity and sends it with HttpRequester.
 * FormUploadListener turns the bytes written into percentages and gives them to publishProgress,
 * and dispatchProgress forwards them to the caller's listener. onPostExecute reports the response
 * body to onSuccess, or calls onFailure when it is null.
 */
package com.app.commonlibrary.uploader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

final class FormUploadTask extends CustomThreadAsyncTask<Void, Integer, Object> {
    
    final UploadListener listener;
    
    final String param;
    
    final File file;
    
    final String url;
    
    long totalLength;

    FormUploadTask(String param, File file, String url, UploadListener listener) {
        this.param = param;
        this.file = file;
        this.url = url;
        this.listener = listener;
    }
    
    protected void onProgressUpdate(Object values[]) {
        dispatchProgress((Integer[])values);
    }

    protected Object doInBackground(Void... params) {
        FormUploadListener uploadListener = new FormUploadListener(this);
        ProgressMultipartEntity entity = new ProgressMultipartEntity(uploadListener);

        try {
            // If building the text part fails, the exception is only printed and the file part is
            // still added and sent.
            entity.addPart("p", new StringBody(param, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        entity.addPart("Filedata", new FileBody(file));
        // totalLength is the length of both parts together, including the multipart boundaries, so
        // percentages cover the whole body.
        totalLength += entity.getContentLength();
        
        byte[] result = null;
        try {
            result = HttpRequester.sendRequest(url, entity, HttpPost.METHOD_NAME);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Null after an exception or any status other than 200; onPostExecute then calls
        // onFailure.
        return result;
    }

    protected void dispatchProgress(Integer... values) {
        super.onProgressUpdate(values);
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
