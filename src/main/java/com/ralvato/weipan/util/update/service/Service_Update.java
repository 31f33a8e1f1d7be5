/*
 * Started service that shows download progress as ongoing notification 0, while the download
 * itself runs on DownloadThread. onCreate turns on sound for the first notification, starts
 * NotificationHandler's 500 ms polling of UpdateState.progress with one direct call, and records
 * the time shown in the notification. Polling ends when progress exceeds 99: the notification is
 * cancelled and the service stops itself.
 */
package com.ralvato.weipan.util.update.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralvato.weipan.R;
import com.ralvato.weipan.util.update.manager.UpdateState;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于下载最新版的服务
 *
 */
public class Service_Update extends Service
{
	NotificationManager notificationManager;

	/**
	 * The progress value last seen by NotificationHandler; a notification is posted only when
	 * progress grows past it.
	 */
	int lastProgress = 0;
	String currentTime;
	/**
	 * Set in onCreate and cleared by the first ResetSoundThread, so only the first notification
	 * plays the default sound.
	 */
	boolean soundPending = false;

	Handler progressHandler = new NotificationHandler(this);

	@SuppressLint("SimpleDateFormat") @Override
	public void onCreate()
	{
		super.onCreate();
		soundPending = true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		System.out.println(UpdateState.progress  + "==");
		progressHandler.handleMessage(new Message());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		currentTime = format.format(new Date());
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Uses the update_notification layout with the app name, the recorded time and a 0–100 bar at
	 * the given value; tapping it delivers an Intent back to this service.
	 */
	final void showProgressNotification(int progress)
	{
		Intent serviceIntent = new Intent(this,getClass());
		serviceIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent progressPendingIntent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new Notification(R.drawable.ic_upload_ing,getString(R.string.app_name) + "正在下载，正载完成后会自动提示安装",System.currentTimeMillis());

		// The sound also plays once progress exceeds 98, so the end of the download is audible.
		if(soundPending || UpdateState.progress > 98)
			notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		RemoteViews  remoteView = new RemoteViews(getPackageName() , R.layout.update_notification);
		remoteView.setTextViewText(R.id.notification_title, getResources().getString(R.string.app_name));
		remoteView.setTextViewText(R.id.notification_time, currentTime);
		remoteView.setProgressBar(R.id.notification_progress, 100, progress, false);
		notification.contentView = remoteView;
		notification.contentIntent = progressPendingIntent;
		notificationManager.notify(0, notification);
	}
}
