/*
 * Handles the stop button: it stops Service_Update through an Intent built on the application
 * context, then dismisses the dialog without finishing the activity.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvato.weipan.util.update.service.Service_Update;

/**
 * 取消升级
 *
 */
class CancelListener implements DialogInterface.OnClickListener
{
	private final Activity_Auto_Update activity;
	
	CancelListener(Activity_Auto_Update activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent serviceIntent = new Intent(activity.getApplicationContext(), Service_Update.class);
		activity.stopService(serviceIntent);
		dialog.dismiss();
	}
}
