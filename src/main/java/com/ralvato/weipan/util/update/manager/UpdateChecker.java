/*
 * Starts an update check by launching Service_CheckUpdate with a needTips flag and a message_in
 * string; the check runs asynchronously and may end in Activity_Auto_Update.
 */
package com.ralvato.weipan.util.update.manager;

import android.content.Context;
import android.content.Intent;

import com.ralvato.weipan.util.update.service.Service_CheckUpdate;

/**
 * 用于检查升级
 *
 */
public class UpdateChecker
{
	public static void startCheck(Context context,boolean needTips)
	{
		Intent checkIntent = new Intent(context,Service_CheckUpdate.class);
		checkIntent.putExtra("needTips", needTips);
		checkIntent.putExtra("message_in", "Activity传给serive的参数");
		context.startService(checkIntent);
	}
}
