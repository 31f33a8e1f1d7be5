package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum: topic lists, likes, follows, friend lists and the friends' avatars; the stand-in's own call that adds
 * a topic by a member.
 */
class ForumEndpoints {

    static void register(StandInServer server) {
        Forum forum = server.forum;
        server.endpoints.put("Topic/topicList", (call, body) -> {
            String type = call.param("type");
            // Everyone may read the newest, a member's and a hot topic's lists; the followed and
            // one's own need the member.
            String viewer = "2".equals(type) || "3".equals(type) ? server.caller(call).uid : viewer(server, call);
            List<Map<String, Object>> topics = forum.topicList(viewer, type, call.param("topic_id"), call.param("fid"), call.param("hid"));
            Map<String, Object> result = new HashMap<>();
            result.put("topicList", topics);
            if ("5".equals(type)) {
                if (forum.hotTopic(call.param("hid")) == null) {
                    throw new StandInServer.Refusal("1005", "没有这个话题");
                }
                result.put("topic_hot", forum.hotTopicOf(forum.hotTopic(call.param("hid"))));
            } else {
                result.put("recommend", forum.recommend(viewer));
                result.put("hotTopic", "1".equals(type) ? forum.hotTopics() : new ArrayList<>());
            }
            return result;
        });
        server.endpoints.put("topic/declareForTopic", (call, body) -> {
            forum.like(server.caller(call).uid, call.param("type"), call.param("topic_id"));
            return "";
        });
        server.endpoints.put("topicApply/follow", (call, body) -> {
            body.addProperty("msg", forum.setFollow(server.caller(call).uid, call.param("type"), call.param("uid")));
            return "";
        });
        server.endpoints.put("topic/getFriendList", (call, body) -> forum.friendList(server.caller(call).uid,
                call.param("type"), call.param("fid"), call.param("tid")));
        server.endpoints.put("topic/getFriendsInfo", (call, body) -> forum.followedAvatars(server.caller(call).uid));
        server.endpoints.put("stand-in/topic", (call, body) -> forum.addTopic(call.param("uid"), call.param("content"),
                call.param("images"), call.param("hid")).topic_id);
    }

    /** The member signed in on the calling device, or null for a visitor. */
    static String viewer(StandInServer server, StandInServer.Call call) {
        try {
            return server.caller(call).uid;
        } catch (StandInServer.Refusal visitor) {
            return null;
        }
    }
}
