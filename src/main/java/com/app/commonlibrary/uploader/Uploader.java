/*
 * Entry points that start an upload in the background; the result reaches the listener as success
 * or failure.
 */
package com.app.commonlibrary.uploader;

import java.io.File;

public class Uploader {
    public static void uploadFile(String url, File file, UploadListener listener) {
        new FileUploadTask(file, url, listener).execute(new Void[0]);
    }
    
    public static void uploadFormFile(String url, File file, String p,  UploadListener listener) {
        new FormUploadTask(p, file, url, listener).execute(new Void[0]);
    }
}
