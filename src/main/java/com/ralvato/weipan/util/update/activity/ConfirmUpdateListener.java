/*
 * Handles the upgrade button by replacing the prompt with the progress dialog and starting the
 * download in the background.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.DialogInterface;

class ConfirmUpdateListener implements android.content.DialogInterface.OnClickListener 
{
	/**
	 * Package-private so that DownloadThread can reach the activity's updateInfo and handler.
	 */
	final Activity_Auto_Update activity;
	
	ConfirmUpdateListener(Activity_Auto_Update activity)
	{
		this.activity = activity;
	}

	//点击同意升级
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Dialog 102 is shown first so that onCreateDialog fills progressBar and progressText
		// before UpdateHandler processes any progress message.
		activity.showDialog(102);
		new DownloadThread(this).start();
	}
}
