/*
 * Wraps the stream that the HTTP client writes the body to, so each write reports the total bytes
 * written so far to the UploadListener. A wrapper is kept for as long as writeTo receives the same
 * stream.
 */
package com.app.commonlibrary.uploader;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private UploadListener listener;
    
    private OutputStream outputStream;
    private ProgressOutputStream progressStream;

    public ProgressMultipartEntity(final UploadListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    private class ProgressOutputStream extends FilterOutputStream {
         
        private OutputStream out;
        
        public ProgressOutputStream(final OutputStream out) {
            super(out);
            this.out = out;
        }
        
        /**
         * The count lives in the wrapper, so it restarts at 0 for a new stream and keeps growing
         * if the same stream is written again.
         */
        private long bytesWritten = 0;

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // Writes straight to out instead of super.write, because FilterOutputStream's array
            // write calls write(int) per byte, which would count every byte twice.
            out.write(buffer, offset, length);
            
            bytesWritten += length;
            if (null != listener) {
                listener.onProgress(bytesWritten);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            
            bytesWritten ++;
            if (null != listener) {
                listener.onProgress(bytesWritten);
            }
        }
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // A new target stream gets a fresh wrapper, and with it a fresh byte count.
        if (null == this.outputStream || this.outputStream != outputStream) {
            this.outputStream = outputStream;
            progressStream = new ProgressOutputStream(outputStream);
        }
        
        super.writeTo(progressStream);
    }

}
