/*
 * Dialog button listener used by Activity_Auto_Update when a forced upgrade is refused: it closes
 * the dialog, finishes every activity in the task's affinity, and then ends the process.
 */
package com.ralvato.weipan.util.update.activity;

import android.content.DialogInterface;
import android.os.Process;

/**
 * 强制升级时拒绝：关闭本应用的界面并退出应用
 *
 */
class ForceExitListener implements DialogInterface.OnClickListener
{

	private final Activity_Auto_Update activity;


	ForceExitListener(Activity_Auto_Update activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// finishAffinity runs first so the activity stack is torn down, and the process is then
		// killed so nothing from the old version keeps running.
		activity.finishAffinity();
		Process.killProcess(Process.myPid());
	}

}
