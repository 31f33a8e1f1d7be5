/*
 * Downloads the APK with an HTTP GET into an app-named .apk file in external storage, on the
 * caller's thread, and reports each step to a Handler. After every buffer read of up to 1024 bytes
 * it sends a what 1 message with the percentage. After the streams close it sends what 2. On a 404
 * or any exception it sends what -1 with an "error" string. It also publishes the total and
 * downloaded byte counts in UpdateState, where UpdateHandler formats them.
 */
package com.ralvato.weipan.util.update.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ralvato.weipan.R;
import com.ralvato.weipan.util.update.manager.UpdateState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载最新版
 *
 */
public class ApkDownloader {

	private static String cachedUrl = "";

	public static void download(Context context,String url,Handler handler)
	{
		
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			
			// Only 404 gets its own message; other error codes make getInputStream throw, which
			// ends in the generic failure message.
			if(conn.getResponseCode() == 404)
			{
				sendError("下载地址不存在", handler);
				return;
			}
			
			InputStream down = null;
			FileOutputStream fileOutputStream = null;
			float downloadedSum = 0;
			// getContentLength returns -1 when the server sends no length.
			float totalSize = UpdateState.totalSize = conn.getContentLength();
			down = conn.getInputStream();
			if(down != null)
			{
				File apkFile = new File(Environment.getExternalStorageDirectory(),context.getResources().getString(R.string.app_name) + ".apk");
				fileOutputStream = new FileOutputStream(apkFile);
				byte[] buffer = new byte[1024];
				int readLength = 0;
				while((readLength = down.read(buffer)) != -1)
				{
					fileOutputStream.write(buffer,0,readLength);
					downloadedSum += readLength;
					UpdateState.downloadedSize = downloadedSum;
					// The percentage is downloaded*100/total cut to an int, so 524288 of 2097152
					// bytes gives 25.
					sendProgress(1, (int)(downloadedSum * 100 / totalSize), handler);
				}
			}
			fileOutputStream.flush();
			if(fileOutputStream != null)
			{
				fileOutputStream.close();
			}
			down.close();
			conn.disconnect();
			sendProgress(2, 0, handler);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			sendError("下载失败，请稍后重试", handler);
		}
	}
	
	private static void sendProgress(int what,int arg,Handler handler)
	{
		Message message = new Message();
		message.what = what;
		message.arg1 = arg;
		handler.sendMessage(message);
	}

	private static void sendError(String error,Handler handler)
	{
		Message message = new Message();
		message.what = -1;
		message.getData().putString("error", error);
		handler.sendMessage(message);
	}
}
