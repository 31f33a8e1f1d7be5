package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replies to the forum's topics: each by a member, to the topic itself or to another member
 * (reply_uid), counted on its topic. Listed newest first, 20 a page after the reply_id cursor. The
 * forum's lock guards them with the topics.
 */
class Replies {

    static class Reply {
        String reply_id;
        String topic_id;
        String uid;
        String reply_uid;
        String content;
        String announce_time;
    }

    final Forum forum;
    final List<Reply> replies = new ArrayList<>();
    int nextReplyId = 1;

    Replies(Forum forum) {
        this.forum = forum;
    }

    /** topicApply/reply: the member's reply to the topic, or to member replyUid when one is given. */
    Reply add(String uid, String topicId, String replyUid, String content) throws StandInServer.Refusal {
        synchronized (forum) {
            forum.topic(topicId);
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.Refusal("1004", "回复内容不能为空");
            }
            if (replyUid != null && !replyUid.isEmpty()) {
                forum.members.byUid(replyUid);
            }
            Reply reply = new Reply();
            reply.reply_id = String.valueOf(nextReplyId++);
            reply.topic_id = topicId;
            reply.uid = uid;
            reply.reply_uid = replyUid == null ? "" : replyUid;
            reply.content = content.trim();
            reply.announce_time = Market.TIME.format(forum.clock.instant()) + ":00";
            replies.add(reply);
            return reply;
        }
    }

    int count(String topicId) {
        synchronized (forum) {
            int count = 0;
            for (Reply reply : replies) {
                count += reply.topic_id.equals(topicId) ? 1 : 0;
            }
            return count;
        }
    }

    /**
     * topicApply/replyList: the topic and one page of its replies after the cursor reply_id (none:
     * the first page), as the viewer (null for a visitor) sees them, in the app's entity.Toptic.
     */
    Map<String, Object> page(String viewer, String topicId, String cursor) throws StandInServer.Refusal {
        synchronized (forum) {
            Forum.Topic topic = forum.topic(topicId);
            int after = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            List<Map<String, String>> page = new ArrayList<>();
            for (int i = replies.size() - 1; i >= 0 && page.size() < Forum.PAGE; i--) {
                Reply reply = replies.get(i);
                if (reply.topic_id.equals(topicId) && (after == 0 || Integer.parseInt(reply.reply_id) < after)) {
                    page.add(bbs(viewer, reply));
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("topic", forum.bbs(viewer, topic));
            result.put("topic_reply", page);
            return result;
        }
    }

    /** A reply in the fields of the app's entity.BBS that its reply rows read. */
    Map<String, String> bbs(String viewer, Reply reply) throws StandInServer.Refusal {
        Members.Member author = forum.members.byUid(reply.uid);
        Map<String, String> bbs = new HashMap<>();
        bbs.put("reply_id", reply.reply_id);
        bbs.put("topic_id", reply.topic_id);
        bbs.put("uid", reply.uid);
        bbs.put("user_name", author.name);
        bbs.put("header_img", author.headimg);
        bbs.put("user_flag", forum.analysts.containsKey(reply.uid) ? "2" : "0");
        bbs.put("follow", forum.follows(viewer, reply.uid) ? "1" : "0");
        bbs.put("content", reply.content);
        bbs.put("announce_time", reply.announce_time);
        bbs.put("reply_user_name", reply.reply_uid.isEmpty() ? "" : forum.members.byUid(reply.reply_uid).name);
        return bbs;
    }
}
