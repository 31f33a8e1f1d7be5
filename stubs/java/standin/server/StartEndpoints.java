package standin.server;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start: the start config from its content data file (refused while the stand-in is put in
 * maintenance), device activation and push binding; the operator's messages to the app.
 */
class StartEndpoints {

    static void register(StandInServer server) {
        AtomicBoolean maintenance = new AtomicBoolean();
        server.endpoints.put("system/appStart", (call, body) -> {
            if (maintenance.get()) {
                throw new StandInServer.Refusal("88888", "系统维护中");
            }
            JsonObject content = server.content("app_start.json").getAsJsonObject();
            content.getAsJsonObject("application").addProperty("product_target", server.baseUrl());
            return content;
        });
        server.endpoints.put("member/activeUser", (call, body) -> server.devices.activate(call.userAgent));
        server.endpoints.put("member/setPushInfo", (call, body) -> server.devices.bindPush(call.userAgent,
                call.param("registration_id"), call.param("alias"), call.param("active_id")));
        server.endpoints.put("stand-in/maintenance", (call, body) -> {
            maintenance.set("1".equals(call.param("on")));
            return "";
        });
        server.endpoints.put("stand-in/device", (call, body) -> server.devices.of(call.userAgent));
        server.endpoints.put("stand-in/message", (call, body) -> {
            JsonObject message = call.params.deepCopy();
            message.remove("topic");
            server.broker.publish(call.param("topic"), "message_popup", message);
            return "";
        });
    }
}
