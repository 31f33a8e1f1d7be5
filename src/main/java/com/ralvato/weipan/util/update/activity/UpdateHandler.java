/*
 * Turns ApkDownloader messages into UI changes on the handler's thread. A message with what 1
 * carries a percentage in arg1 and refreshes the bar and a "downloaded/total" size label. A
 * message with what 2 finishes the activity and opens the package installer for the saved APK if
 * it matches the installed app. A message with what -1 shows the error and stops Service_Update,
 * and 100 shows the prompt again when UpdateState.showProgress is set. Progress is copied into
 * UpdateState so that Service_Update's NotificationHandler can mirror it.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvato.weipan.R;
import com.ralvato.weipan.util.update.manager.UpdateState;
import com.ralvato.weipan.util.update.service.Service_Update;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class UpdateHandler extends Handler
{
	private final Activity_Auto_Update activity;
	
	UpdateHandler(Activity_Auto_Update activity)
	{
		super();
		this.activity = activity;
	}

	//通过Handler来更新进度条
	@Override
	public void handleMessage(Message msg) 
	{		
		//如果线程处于中断状态，不处理消息
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}
		switch (msg.what) 
		{
			case 1:
				// arg1 is the percentage from ApkDownloader; the byte counts below are read from
				// UpdateState, which the download thread writes before it posts each message.
				activity.progressBar.setProgress(msg.arg1);
				UpdateState.progress = msg.arg1;
				// Sizes scale in steps of 1024: under 1024 shows bytes, under 1048576 shows
				// kilobytes, and anything larger shows megabytes, so 1536 gives "1.50K" and
				// 3145728 gives "3.00M". An unknown length of -1 shows as "-1.00B".
				if(UpdateState.totalSize < 1024)
				{
					UpdateState.totalText = String.format("%.2f",UpdateState.totalSize) + "B";
				}
				else if(UpdateState.totalSize < 1024*1024 && UpdateState.totalSize >= 1024)
				{
					UpdateState.totalText = String.format("%.2f", (UpdateState.totalSize/1024)) + "K";
				}
				else
				{
					UpdateState.totalText = String.format("%.2f", (UpdateState.totalSize/1024/1024)) + "M";
				}
				
				if(UpdateState.downloadedSize < 1024)
				{
					UpdateState.downloadedText = String.format("%.2f",UpdateState.downloadedSize) + "B";
				}
				else if(UpdateState.downloadedSize < 1024*1024 && UpdateState.downloadedSize >= 1024)
				{
					UpdateState.downloadedText = String.format("%.2f", (UpdateState.downloadedSize/1024)) + "K";
				}
				else
				{
					UpdateState.downloadedText = String.format("%.2f", (UpdateState.downloadedSize/1024/1024)) + "M";
				}
				
				// For example "1.50K/3.00M".
				String progressStatus = UpdateState.downloadedText + "/" + UpdateState.totalText;
				activity.progressText.setText(progressStatus);
				
				break;
			case 2:
				activity.finish();
				File apkFile = new File(
						Environment.getExternalStorageDirectory(),
						activity.getResources().getString(R.string.app_name) + ".apk"
						);
				// A file whose package name or signature set differs from the running app is
				// deleted and never offered for install.
				if (!isSignedLikeInstalledApp(apkFile))
				{
					apkFile.delete();
					break;
				}
				Intent finishIntent = new Intent(Intent.ACTION_VIEW);
				finishIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				activity.startActivity(finishIntent);
				break;
			case -1:
				// The text under "error" is set by ApkDownloader.sendError.
				String errorMsg = msg.getData().getString("error");
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
				activity.stopService(new Intent(activity, Service_Update.class));
				activity.finish();
				break;
			case 100:
				// UpdateState.showProgress defaults to false, so this message does nothing unless
				// something sets that flag.
				if (UpdateState.showProgress) 
				{
					activity.showDialog(100);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when the archive parses, has at least one signature and carries this app's
	 * package name, and its signatures equal the installed ones as sets, so order and duplicates
	 * don't matter. Any exception, such as the lookup failing, gives false.
	 */
	private boolean isSignedLikeInstalledApp(File apkFile)
	{
		try
		{
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !activity.getPackageName().equals(archive.packageName))
			{
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null)
			{
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
