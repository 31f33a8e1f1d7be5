/*
 * Posted by Service_CheckUpdate to the main looper so that requestUpdate runs on the main thread
 * rather than on the IntentService worker.
 */
package com.ralvato.weipan.util.update.service;

class CheckUpdateRunnable implements Runnable
{
	private final Service_CheckUpdate service;
	
	CheckUpdateRunnable(Service_CheckUpdate service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		service.requestUpdate();
	}

}
