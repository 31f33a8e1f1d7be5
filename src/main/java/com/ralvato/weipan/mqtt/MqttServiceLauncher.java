/*
 * Starts and stops the MQTT service with an explicit intent limited to the app's package. Broker
 * settings and a subscription list go along as extras.
 */
package com.ralvato.weipan.mqtt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvato.weipan.util.tools.SharedPrefs;

import java.util.ArrayList;

public class MqttServiceLauncher {

	/**
	 * 单独启动mqtt service
	 * @param context
	 */
	public static void startMqttService(Context context) {
		Intent intent = new Intent(MqttService.ACTION);
		intent.setPackage("com.ralvato.weipan");
		Bundle bundle = new Bundle();
		bundle.putString("PROJECT", "xntj");
		bundle.putString("BROKER", "mq.broker.example");
		bundle.putString("USERNAME", "YOUR_MQTT_USERNAME");
		bundle.putString("PASSWORD", "YOUR_MQTT_PASSWORD");
		bundle.putString("PROT", "8883");
																
		SubscribeEntry entry = new SubscribeEntry();
		entry.setSubject("global");
		entry.setQos(SubscribeEntry.QOS_2);
		
		// "global" is always subscribed, but the per-user topic is added only when a user id is
		// stored, so a logged-out start never subscribes to a user_ topic.
		String userId = SharedPrefs.getString(context, "user_id", "");
		SubscribeEntry entryuser = new SubscribeEntry();
		entryuser.setSubject("user_" + userId);
		entryuser.setQos(SubscribeEntry.QOS_2);

		ArrayList<SubscribeEntry> mqttSubscribeList = new ArrayList<SubscribeEntry>();
		mqttSubscribeList.add(entry);

		if (!TextUtils.isEmpty(userId))
			mqttSubscribeList.add(entryuser);

		// ArrayList and SubscribeEntry are both Serializable, which lets the list travel in the
		// bundle.
		bundle.putSerializable("SUBSCRIBELIST", mqttSubscribeList);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * 单独停止mqtt service
	 * @param context
	 */
	public static void stopMqttService(Context context) {
		// Stopping uses the same action and package, so it matches the service that was started.
		Intent intent = new Intent(MqttService.ACTION);
		intent.setPackage("com.ralvato.weipan");
		context.stopService(intent);
	}
}
