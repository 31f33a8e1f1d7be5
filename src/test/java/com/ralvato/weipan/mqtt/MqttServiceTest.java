package com.ralvato.weipan.mqtt;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.entity.Live;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.server.StandInServer;

/**
 * A message the stand-in publishes on "global" reaches an EventBus subscriber through the service
 * that MqttServiceLauncher starts and its MessageHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    Process broker;
    StandInServer server;
    ServiceController<MqttService> service;
    final List<Live> received = new ArrayList<>();

    public void onEventMainThread(Live live) {
        received.add(live);
    }

    @Before
    public void start() throws Exception {
        int port = LocalHosts.freePort();
        broker = LocalHosts.startBroker(port);
        server = LocalHosts.startServer(broker, port);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
        LocalHosts.stop(server, broker);
    }

    @Test
    public void liveMessageOnGlobalReachesEventBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MqttServiceLauncher.startMqttService(app);
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(MqttService.class, started).create().startCommand(0, 1);
        await(() -> service.get().connected);
        LocalHosts.call(server, "stand-in/live", "{\"flag\":\"1\",\"img_url\":\"http://img/live.png\"}");
        await(() -> !received.isEmpty());
        assertEquals("1", received.get(0).flag);
        assertEquals("http://img/live.png", received.get(0).img_url);
    }
}
