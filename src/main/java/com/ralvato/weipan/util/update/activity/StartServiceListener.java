/*
 * Handles the background-download button by moving progress from the dialog to Service_Update's
 * notification.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvato.weipan.util.update.service.Service_Update;

class StartServiceListener implements DialogInterface.OnClickListener
{
	private final Activity_Auto_Update activity;
	
	StartServiceListener(Activity_Auto_Update activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//开启后台服务
		Intent serviceIntent = new Intent(activity,Service_Update.class);
		// The service does not download anything; it only polls UpdateState.progress, which the
		// still-running download thread keeps updating.
		activity.startService(serviceIntent);
		
		dialog.dismiss();
		activity.finish();
	}
}
