/*
 * Handles the decline button for optional updates (update_force "0"): it dismisses the prompt and
 * finishes the activity without starting any download or service.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.DialogInterface;

/**
 * 拒绝更新事件
 *
 */
class ExitListener implements DialogInterface.OnClickListener
{
	
	private final Activity_Auto_Update activity;

	
	ExitListener(Activity_Auto_Update activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}

}
