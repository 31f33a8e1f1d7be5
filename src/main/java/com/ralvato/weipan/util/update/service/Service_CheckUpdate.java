/*
 * IntentService that runs the update check. onHandleIntent runs on its worker thread and posts
 * CheckUpdateRunnable to the main looper, which calls requestUpdate. requestUpdate reads the
 * stored "ua" preference and, if one is present, calls ApiRequests.checkUpdate with an
 * UpdateCallback that opens the prompt on success.
 */
package com.ralvato.weipan.util.update.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 用于检查升级
 *
 */
public class Service_CheckUpdate extends IntentService
{
	private static final String TAG = Service_CheckUpdate.class.getSimpleName();
	
	private String lastMessage = "";
	
	Context context = this;

	public Service_CheckUpdate()
	{
		super("");
	}

	//检查升级
	@Override
	protected void onHandleIntent(Intent intent)
	{
		String message = intent.getStringExtra("message_in");
		final boolean showTip = intent.getBooleanExtra("needTips", false);
		Runnable checkRunnable = new CheckUpdateRunnable(this);
		new Handler(Looper.getMainLooper()).post(checkRunnable);
	}

	/**
	 * With no stored ua nothing is requested and no prompt appears.
	 */
	final void requestUpdate() {
		String ua = SharedPrefs.getString(context, "ua", null);
		if (ua != null) {
			ApiRequests.checkUpdate(context, ua, new UpdateCallback(this));
		}
	}
}
