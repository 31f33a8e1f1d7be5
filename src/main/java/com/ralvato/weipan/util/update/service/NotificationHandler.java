/*
 * Polls UpdateState.progress about every 500 ms through ResetSoundThread. Above 99 it cancels
 * notification 0 and stops the service; otherwise it refreshes the notification and schedules the
 * next poll.
 */
package com.ralvato.weipan.util.update.service;

import android.os.Handler;
import android.os.Message;

import com.ralvato.weipan.util.update.manager.UpdateState;

class NotificationHandler extends Handler
{
	final Service_Update service;
	
	NotificationHandler(Service_Update service)
	{
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(UpdateState.progress > 99)
		{
			service.notificationManager.cancel(0);
			service.stopSelf();
		}
		else 
		{
			// A notification is posted only when progress has grown, so two polls at 40 post once.
			if(UpdateState.progress > service.lastProgress)
			{
				service.showProgressNotification(UpdateState.progress);
			}
			new ResetSoundThread(this).start();
			
			service.lastProgress = UpdateState.progress;
		}
	}
}
