/*
 * Clears soundPending, which makes later notifications silent until progress passes 98, then
 * queues the next NotificationHandler run 500 ms later.
 */
package com.ralvato.weipan.util.update.service;

import android.os.Message;

class ResetSoundThread extends Thread
{
	private final NotificationHandler handler;
	
	ResetSoundThread(NotificationHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.service.soundPending = false;
		
		Message message = handler.service.progressHandler.obtainMessage();
		handler.service.progressHandler.sendMessageDelayed(message, 500);
	}
}
