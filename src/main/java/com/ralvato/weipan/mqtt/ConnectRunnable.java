/*
 * Runs one connect attempt for the service: it connects, subscribes to the service's topics,
 * registers the service as callback, then marks it connected. Any failure closes the connection
 * and calls reconnect.
 */
package com.ralvato.weipan.mqtt;

import android.util.Log;

class ConnectRunnable implements Runnable {

	final MqttService	service;

	ConnectRunnable(MqttService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.mqttClient.connect(service.connectOptions);
			service.mqttClient.subscribe(service.topics, service.qosLevels);
			service.mqttClient.setCallback(service);
			// Set only after all three client calls succeed, so a partial failure still reaches
			// the retry in the finally block.
			service.connected = true;
			Log.i(MqttService.TAG, "Successfully connected and subscribed starting keep alives");
		} catch (Exception e) {
			e.printStackTrace();
			service.connected = false;
		}finally{
			// not connected and subscribed: tear down and try again
			if (!service.connected || !service.mqttClient.isConnected()) {
				Log.w(MqttService.TAG, "connection lost try connect ag ");
				service.closeConnection(service.connection);
				service.reconnect();
			}
		}
	}

}
