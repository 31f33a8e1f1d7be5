package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Publishing: a member's new topic (topic/saveTopic, by his trade token, with the hot topic and the
 * addresses of the pictures he uploaded), announced as "topic_new" on global; and the picture
 * upload at topic/uploadImage, its files served back under upload/.
 */
class PublishEndpoints {

    static void register(StandInServer server) {
        Uploads uploads = new Uploads(server);
        server.http.createContext("/topic/uploadImage", uploads::receive);
        server.http.createContext("/upload/", uploads::serve);
        server.endpoints.put("topic/saveTopic", (call, body) -> {
            Members.Member member = server.members.byToken(call.param("token"));
            String content = call.param("content") == null ? "" : call.param("content").trim();
            StringBuilder images = new StringBuilder();
            JsonArray urls = call.params.has("images") ? call.params.getAsJsonArray("images") : new JsonArray();
            for (JsonElement url : urls) {
                images.append(images.length() == 0 ? "" : ";").append(url.getAsString());
            }
            if (content.isEmpty() && images.length() == 0) {
                throw new StandInServer.Refusal("1004", "内容不能为空");
            }
            Forum.Topic topic = server.forum.addTopic(member.uid, content, images.toString(), call.param("hid"));
            JsonElement announced;
            synchronized (server.forum) {
                announced = server.gson.toJsonTree(server.forum.bbs(null, topic));
            }
            server.broker.publish("global", "topic_new", announced);
            return "";
        });
    }
}
