package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Publishes the app's MQTT messages, {"api": name, "result": {"code":"200","msg":..,"result":..}},
 * on the broker the stand-in was started with; without one, nothing is published.
 */
class Broker {

    final MqttClient client;

    Broker(String uri) throws MqttException {
        if (uri == null || uri.isEmpty()) {
            client = null;
            return;
        }
        client = new MqttClient(uri, "standin-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        client.connect(options);
    }

    void publish(String topic, String api, JsonElement result) throws MqttException {
        if (client == null) {
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", "200");
        response.addProperty("msg", "成功");
        response.add("result", result);
        JsonObject message = new JsonObject();
        message.addProperty("api", api);
        message.add("result", response);
        client.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 2, false);
    }

    void close() throws MqttException {
        if (client != null) {
            client.disconnect();
            client.close();
        }
    }
}
