/*
 * Runs ApkDownloader off the main thread, taking the URL from the activity's updateInfo and
 * reporting through the activity's UpdateHandler.
 */
package com.ralvato.weipan.util.update.activity;

import com.ralvato.weipan.util.update.download.ApkDownloader;

class DownloadThread extends Thread
{
	private final ConfirmUpdateListener listener;
	
	DownloadThread(ConfirmUpdateListener listener)
	{
		super();
		this.listener = listener;
	}

	//下载线程
	@Override
	public void run()
	{
		// This call blocks until the file is written or fails; every outcome arrives as a handler
		// message.
		ApkDownloader.download(listener.activity,listener.activity.updateInfo.download_url, listener.activity.handler);
	}
}
