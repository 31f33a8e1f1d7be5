package standin.server;

/**
 * A topic's replies: the list anyone may read (with a token, as its member sees it), and replying,
 * which needs the member's trade token.
 */
class ReplyEndpoints {

    static void register(StandInServer server) {
        Replies replies = server.forum.replies;
        server.endpoints.put("topicApply/replyList", (call, body) -> {
            String token = call.param("token");
            String viewer = token == null || token.isEmpty() ? server.devices.of(call.userAgent).uid : server.members.byToken(token).uid;
            return replies.page(viewer, call.param("topic_id"), call.param("reply_id"));
        });
        server.endpoints.put("topicApply/reply", (call, body) -> {
            replies.add(server.members.byToken(call.param("token")).uid, call.param("topic_id"),
                    call.param("reply_uid"), call.param("content"));
            return "";
        });
    }
}
