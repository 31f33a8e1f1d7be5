/*
 * Runs as a started service, not a bound one. The first start with extras builds the topic list,
 * the connect options and the client, then hands connecting to a single-thread scheduler.
 * connectionLost resets the back-off and schedules a retry on that same thread, while
 * messageArrived packs each payload into a Bundle and posts it to a main-thread Handler. onDestroy
 * stops the scheduler before disconnecting, so no pending attempt starts afterwards. retries and
 * connected are used from the scheduler, from the Paho client's callbacks and from the main
 * thread.
 */
package com.ralvato.weipan.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralvato.weipan.util.tools.DeviceIdUtils;
import com.ralvato.weipan.web.ApiConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 推送消息服务：按 MqttServiceLauncher 给的参数连接消息服务器，订阅主题，断开后逐次延长间隔重连，
 * 收到的消息交给 MessageHandler 在主线程发到 EventBus。
 */
public class MqttService extends Service implements MqttCallback {

    public static final String ACTION = "com.ralvato.weipan.mqtt.MqttService";
    public static final String TAG = "MqttService";

    /**
     * Both fields hold the same client once it is built; onDestroy closes it through connection.
     */
    MqttClient mqttClient;
    MqttClient connection;
    MqttConnectOptions connectOptions;
    /**
     * topics and qosLevels are parallel: entry i of each comes from the same SubscribeEntry.
     */
    String[] topics;
    int[] qosLevels;
    volatile boolean connected;
    int retries;
    Handler handler;
    ScheduledExecutorService executor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null-client check turns repeat starts into no-ops once a client exists; a sticky
        // restart brings a null intent and does nothing.
        if (mqttClient == null && intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            ArrayList<SubscribeEntry> entries = (ArrayList<SubscribeEntry>) extras.getSerializable("SUBSCRIBELIST");
            topics = new String[entries.size()];
            qosLevels = new int[entries.size()];
            for (int i = 0; i < entries.size(); i++) {
                topics[i] = entries.get(i).getSubject();
                qosLevels[i] = entries.get(i).getQos();
            }
            connectOptions = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions between connections.
            connectOptions.setCleanSession(true);
            connectOptions.setUserName(extras.getString("USERNAME"));
            // A missing PASSWORD becomes an empty char array rather than a null.
            connectOptions.setPassword(extras.getString("PASSWORD", "").toCharArray());
            String serverUri = ApiConfig.local("ssl://" + extras.getString("BROKER") + ":" + extras.getString("PROT"));
            try {
                // The client id is PROJECT, an underscore and the device id; MemoryPersistence
                // keeps in-flight message state in memory only.
                mqttClient = new MqttClient(serverUri, extras.getString("PROJECT") + "_"
                        + DeviceIdUtils.getDeviceId(this), new MemoryPersistence());
            } catch (MqttException e) {
                Log.e(TAG, "bad broker address " + serverUri, e);
                // mqttClient stays null, so a later start with extras tries again.
                return START_NOT_STICKY;
            }
            connection = mqttClient;
            // Messages go to MessageHandler on the main thread, away from the client's callback
            // thread.
            handler = new Handler(Looper.getMainLooper(), new MessageHandler(this));
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.execute(new ConnectRunnable(this));
        }
        return START_STICKY;
    }

    /**
     * 断开连接，不抛异常
     */
    void closeConnection(MqttClient client) {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        } catch (MqttException e) {
            Log.w(TAG, "disconnect failed", e);
        }
    }

    /**
     * 重连：第 n 次等 2^n 秒，最长一分钟
     */
    void reconnect() {
        if (executor != null && !executor.isShutdown()) {
            // retries 0 waits 1s, 3 waits 8s, and 6 or more gives 64s, capped to 60s; the
            // post-increment counts this attempt.
            long delay = Math.min(60000L, 1000L << Math.min(retries++, 6));
            executor.schedule(new ConnectRunnable(this), delay, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.w(TAG, "connection lost", cause);
        connected = false;
        // Resetting first makes the first retry after a drop wait one second.
        retries = 0;
        reconnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Bundle data = new Bundle();
        data.putString("SEND_MSG_TOPIC", topic);
        data.putString("SEND_MSG_KEY", new String(message.getPayload(), StandardCharsets.UTF_8));
        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // 只订阅，不发布
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow drops scheduled reconnects, and reconnect refuses to schedule once the
            // executor is shut down.
            executor.shutdownNow();
        }
        closeConnection(connection);
        connected = false;
    }
}
