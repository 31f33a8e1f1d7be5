package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The forum ("niu circle"): topics with their authors and likers, the hot topics of the content
 * data file forum.json, and who follows whom. The analysts of the plans tab, from the same file,
 * are members too, so following one is an ordinary follow. Lists are computed for the member who
 * looks at them (his follows, his likes) and paged by id, newest first, 20 a page.
 */
class Forum {

    static final int PAGE = 20;

    /** One topic, in the fields of the app's entity.BBS that do not depend on who looks. */
    static class Topic {
        String topic_id;
        String uid;
        String content;
        String images;
        String announce_time;
        String hot_id;
        final Set<String> supporters = new LinkedHashSet<>();
    }

    /** One follow: from follows to; its id is the cursor of the friend lists. */
    static class Follow {
        int id;
        String from;
        String to;
    }

    final Members members;
    final Clock clock;
    final List<JsonObject> hotTopics = new ArrayList<>();
    /** Analysts by uid, with their precision and level from the content file. */
    final Map<String, JsonObject> analysts = new HashMap<>();
    final List<Topic> topics = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final Replies replies = new Replies(this);
    int nextTopicId = 1;
    int nextFollowId = 1;

    Forum(Members members, Clock clock, JsonElement content) {
        this.members = members;
        this.clock = clock;
        JsonObject file = content.getAsJsonObject();
        for (JsonElement hot : file.getAsJsonArray("hotTopics")) {
            hotTopics.add(hot.getAsJsonObject());
        }
        for (JsonElement element : file.getAsJsonArray("analysts")) {
            JsonObject analyst = element.getAsJsonObject();
            Members.Member member = members.add(analyst.get("user_name").getAsString(), analyst.get("header_img").getAsString());
            analysts.put(member.uid, analyst);
        }
    }

    /** A new topic by the member (hid may be null); the publish screen's saveTopic comes to this too. */
    synchronized Topic addTopic(String uid, String content, String images, String hid) throws StandInServer.Refusal {
        members.byUid(uid);
        if (hid != null && hotTopic(hid) == null) {
            throw new StandInServer.Refusal("1005", "没有这个话题");
        }
        Topic topic = new Topic();
        topic.topic_id = String.valueOf(nextTopicId++);
        topic.uid = uid;
        topic.content = content;
        topic.images = images == null ? "" : images;
        topic.announce_time = Market.TIME.format(clock.instant()) + ":00";
        topic.hot_id = hid;
        topics.add(topic);
        return topic;
    }

    JsonObject hotTopic(String hid) {
        for (JsonObject hot : hotTopics) {
            if (hot.get("hot_id").getAsString().equals(hid)) {
                return hot;
            }
        }
        return null;
    }

    /** A hot topic as the app's entity.HotTopic, num_follow = how many members took part. */
    synchronized Map<String, String> hotTopicOf(JsonObject hot) {
        Set<String> authors = new LinkedHashSet<>();
        for (Topic topic : topics) {
            if (hot.get("hot_id").getAsString().equals(topic.hot_id)) {
                authors.add(topic.uid);
            }
        }
        Map<String, String> item = new HashMap<>();
        for (String key : hot.keySet()) {
            item.put(key, hot.get(key).getAsString());
        }
        item.put("num_follow", String.valueOf(authors.size()));
        return item;
    }

    /** Up to three hot topics, those with most members first. */
    synchronized List<Map<String, String>> hotTopics() {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject hot : hotTopics) {
            list.add(hotTopicOf(hot));
        }
        list.sort((a, b) -> Integer.parseInt(b.get("num_follow")) - Integer.parseInt(a.get("num_follow")));
        return list.subList(0, Math.min(3, list.size()));
    }

    synchronized boolean follows(String from, String to) {
        return from != null && follow(from, to) != null;
    }

    Follow follow(String from, String to) {
        for (Follow follow : follows) {
            if (follow.from.equals(from) && follow.to.equals(to)) {
                return follow;
            }
        }
        return null;
    }

    synchronized int fans(String uid) {
        int count = 0;
        for (Follow follow : follows) {
            count += follow.to.equals(uid) ? 1 : 0;
        }
        return count;
    }

    /** topic/getFriendsInfo: the avatars of the members he follows, the latest first. */
    synchronized List<String> followedAvatars(String uid) throws StandInServer.Refusal {
        List<String> avatars = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).from.equals(uid)) {
                avatars.add(members.byUid(follows.get(i).to).headimg);
            }
        }
        return avatars;
    }

    /** topicApply/follow: type "1" follows, "2" unfollows; answers the message the app checks. */
    synchronized String setFollow(String from, String type, String to) throws StandInServer.Refusal {
        members.byUid(to);
        if (from.equals(to)) {
            throw new StandInServer.Refusal("1006", "自己不能关注自己");
        }
        Follow follow = follow(from, to);
        if ("1".equals(type)) {
            if (follow == null) {
                follow = new Follow();
                follow.id = nextFollowId++;
                follow.from = from;
                follow.to = to;
                follows.add(follow);
            }
            return "关注成功";
        } else if ("2".equals(type)) {
            follows.remove(follow);
            return "取消关注成功";
        }
        throw new StandInServer.Refusal("1004", "参数错误");
    }

    /** topic/declareForTopic: a like ("1") by the member; a second like of his changes nothing. */
    synchronized void like(String uid, String type, String topicId) throws StandInServer.Refusal {
        if (!"1".equals(type)) {
            throw new StandInServer.Refusal("1004", "参数错误");
        }
        topic(topicId).supporters.add(uid);
    }

    Topic topic(String topicId) throws StandInServer.Refusal {
        for (Topic topic : topics) {
            if (topic.topic_id.equals(topicId)) {
                return topic;
            }
        }
        throw new StandInServer.Refusal("1007", "没有这个话题");
    }

    /**
     * Topic/topicList: type "1" every topic, "2" those of the members the viewer follows, "3" his
     * own, "4" those of member fid, "5" those of hot topic hid; one page after the cursor topic_id
     * ("0" or none: the first page).
     */
    synchronized List<Map<String, Object>> topicList(String viewer, String type, String cursor, String fid, String hid)
            throws StandInServer.Refusal {
        int after = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = topics.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Topic topic = topics.get(i);
            if (after > 0 && Integer.parseInt(topic.topic_id) >= after) {
                continue;
            }
            boolean listed;
            switch (type) {
                case "1": listed = true; break;
                case "2": listed = follows(viewer, topic.uid); break;
                case "3": listed = topic.uid.equals(viewer); break;
                case "4": listed = topic.uid.equals(fid); break;
                case "5": listed = hid != null && hid.equals(topic.hot_id); break;
                default: throw new StandInServer.Refusal("1004", "参数错误");
            }
            if (listed) {
                page.add(bbs(viewer, topic));
            }
        }
        return page;
    }

    /** The topic as the viewer sees it, in the fields of the app's entity.BBS. */
    Map<String, Object> bbs(String viewer, Topic topic) throws StandInServer.Refusal {
        Members.Member author = members.byUid(topic.uid);
        Map<String, Object> bbs = new HashMap<>();
        bbs.put("topic_id", topic.topic_id);
        bbs.put("uid", topic.uid);
        bbs.put("follow", follows(viewer, topic.uid) ? "1" : "0");
        bbs.put("attutude", topic.supporters.contains(viewer) ? "1" : "0");
        bbs.put("user_flag", analysts.containsKey(topic.uid) ? "2" : "0");
        bbs.put("header_img", author.headimg);
        bbs.put("user_name", author.name);
        bbs.put("content", topic.content);
        bbs.put("images", topic.images);
        bbs.put("announce_time", topic.announce_time);
        bbs.put("support_num", String.valueOf(topic.supporters.size()));
        bbs.put("reply_num", String.valueOf(replies.count(topic.topic_id)));
        bbs.put("oppose_num", "0");
        bbs.put("is_essence", "0");
        JsonObject hot = topic.hot_id == null ? null : hotTopic(topic.hot_id);
        bbs.put("hot_topic_title", hot == null ? "" : hot.get("title").getAsString());
        bbs.put("replyList", new ArrayList<>());
        List<Map<String, String>> supporters = new ArrayList<>();
        for (String uid : topic.supporters) {
            Members.Member member = members.byUid(uid);
            Map<String, String> user = new HashMap<>();
            user.put("uid", uid);
            user.put("user_name", member.name);
            user.put("headimgurl", member.headimg);
            supporters.add(user);
        }
        bbs.put("attutude_user", supporters);
        return bbs;
    }

    /**
     * topic/getFriendList: type "1" the members the viewer follows, "2" those who follow him (both
     * the latest follow first, paged after the follow id cursor fid), "3" those who liked topic
     * tid; with the counts total1..total3 and the recommendations.
     */
    synchronized Map<String, Object> friendList(String viewer, String type, String cursor, String tid)
            throws StandInServer.Refusal {
        int after = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<Map<String, String>> users = new ArrayList<>();
        int following = 0;
        for (Follow follow : follows) {
            following += follow.from.equals(viewer) ? 1 : 0;
        }
        if ("1".equals(type) || "2".equals(type)) {
            for (int i = follows.size() - 1; i >= 0 && users.size() < PAGE; i--) {
                Follow follow = follows.get(i);
                if (after > 0 && follow.id >= after) {
                    continue;
                }
                if ("1".equals(type) && follow.from.equals(viewer)) {
                    users.add(user(viewer, follow.to, String.valueOf(follow.id)));
                } else if ("2".equals(type) && follow.to.equals(viewer)) {
                    users.add(user(viewer, follow.from, String.valueOf(follow.id)));
                }
            }
        } else if ("3".equals(type)) {
            int position = 0;
            for (String uid : topic(tid).supporters) {
                if (++position > after && users.size() < PAGE) {
                    users.add(user(viewer, uid, String.valueOf(position)));
                }
            }
        } else {
            throw new StandInServer.Refusal("1004", "参数错误");
        }
        Map<String, Object> result = new HashMap<>();
        result.put("total1", String.valueOf(following));
        result.put("total2", String.valueOf(fans(viewer)));
        result.put("total3", tid == null ? "0" : String.valueOf(topic(tid).supporters.size()));
        result.put("userList", users);
        result.put("recommend", recommend(viewer));
        return result;
    }

    /** A member as the viewer sees him, in the fields of the app's entity.UserList. */
    Map<String, String> user(String viewer, String uid, String fid) throws StandInServer.Refusal {
        Members.Member member = members.byUid(uid);
        int topicCount = 0;
        int endorsed = 0;
        for (Topic topic : topics) {
            if (topic.uid.equals(uid)) {
                topicCount++;
                endorsed += topic.supporters.size();
            }
        }
        Map<String, String> user = new HashMap<>();
        user.put("uid", uid);
        user.put("fid", fid);
        user.put("user_name", member.name);
        user.put("headimgurl", member.headimg);
        user.put("user_flag", analysts.containsKey(uid) ? "2" : "0");
        user.put("follow", follows(viewer, uid) ? "1" : "0");
        user.put("attention_num", String.valueOf(fans(uid)));
        user.put("topic_num", String.valueOf(topicCount));
        user.put("endorse_num", String.valueOf(endorsed));
        return user;
    }

    /** The members the viewer does not follow (not himself), as the app's entity.Recommend. */
    synchronized List<Map<String, String>> recommend(String viewer) throws StandInServer.Refusal {
        List<Map<String, String>> list = new ArrayList<>();
        for (Members.Member member : members.all()) {
            if (!member.uid.equals(viewer) && !follows(viewer, member.uid)) {
                Map<String, String> item = new HashMap<>();
                item.put("uid", member.uid);
                item.put("user_name", member.name);
                item.put("headimgurl", member.headimg);
                item.put("attention_num", String.valueOf(fans(member.uid)));
                item.put("follow", "0");
                list.add(item);
            }
        }
        return list;
    }
}
