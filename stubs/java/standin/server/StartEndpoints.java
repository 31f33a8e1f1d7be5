package standin.server;

import com.google.gson.JsonObject;

/**
 * The start: the start config from its content data file, device activation and push binding.
 */
class StartEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("system/appStart", (call, body) -> {
            JsonObject content = server.content("app_start.json").getAsJsonObject();
            content.getAsJsonObject("application").addProperty("product_target", server.baseUrl());
            return content;
        });
        server.endpoints.put("member/activeUser", (call, body) -> server.devices.activate(call.userAgent));
        server.endpoints.put("member/setPushInfo", (call, body) -> server.devices.bindPush(call.userAgent,
                call.param("registration_id"), call.param("alias"), call.param("active_id")));
    }
}
