package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analysts' plans of the content data file plans.json and who joined which. Joining happens
 * on the plan's web page, which is not rebuilt; the stand-in's own call stands for it.
 */
class Plans {

    static class Join {
        String uid;
        String planId;
    }

    final Forum forum;
    final JsonObject content;
    final List<Join> joins = new ArrayList<>();

    Plans(Forum forum, JsonElement content) {
        this.forum = forum;
        this.content = content.getAsJsonObject();
    }

    JsonObject plan(String planId) throws StandInServer.Refusal {
        for (JsonElement plan : content.getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("plan_id").getAsString().equals(planId)) {
                return plan.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("1008", "没有这个计划");
    }

    int joined(String planId) {
        int count = 0;
        for (Join join : joins) {
            count += join.planId.equals(planId) ? 1 : 0;
        }
        return count;
    }

    boolean joined(String uid, String planId) {
        for (Join join : joins) {
            if (join.uid.equals(uid) && join.planId.equals(planId)) {
                return true;
            }
        }
        return false;
    }

    /** The member joins the plan while it has room, once. */
    synchronized void join(String uid, String planId) throws StandInServer.Refusal {
        forum.members.byUid(uid);
        JsonObject plan = plan(planId);
        if (joined(uid, planId)) {
            return;
        }
        if (plan.get("quota_exist").getAsInt() + joined(planId) >= plan.get("quota_sum").getAsInt()) {
            throw new StandInServer.Refusal("1009", "已满员");
        }
        Join join = new Join();
        join.uid = uid;
        join.planId = planId;
        joins.add(join);
    }

    String analystUid(String name) {
        for (Map.Entry<String, JsonObject> analyst : forum.analysts.entrySet()) {
            if (analyst.getValue().get("user_name").getAsString().equals(name)) {
                return analyst.getKey();
            }
        }
        return null;
    }

    /**
     * AnalystPlan/analystPlanList for the viewer (null: a visitor): the plans with his follow and
     * join state, the banners, the analysts, and the latest joins.
     */
    synchronized Map<String, Object> analystPlanList(String viewer) throws StandInServer.Refusal {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("plans")) {
            JsonObject file = element.getAsJsonObject();
            String planId = file.get("plan_id").getAsString();
            String uid = analystUid(file.get("analyst").getAsString());
            Members.Member analyst = forum.members.byUid(uid);
            int exist = file.get("quota_exist").getAsInt() + joined(planId);
            Map<String, Object> plan = new HashMap<>();
            for (String key : new String[]{"plan_id", "title", "level", "pl_amount_week", "quota_sum", "apply", "target_url"}) {
                plan.put(key, file.get(key).getAsString());
            }
            plan.put("uid", uid);
            plan.put("user_name", analyst.name);
            plan.put("header_img", analyst.headimg);
            plan.put("quota_exist", String.valueOf(exist));
            plan.put("quota_surplus", String.valueOf(file.get("quota_sum").getAsInt() - exist));
            plan.put("is_join", viewer != null && joined(viewer, planId) ? "1" : "0");
            plan.put("follow", forum.follows(viewer, uid) ? "1" : "0");
            plan.put("evaluationRecentTwo", file.get("evaluations"));
            plan.put("evaluationCount", String.valueOf(file.getAsJsonArray("evaluations").size()));
            plans.add(plan);
        }
        List<Map<String, String>> analysts = new ArrayList<>();
        for (Members.Member member : forum.members.all()) {
            JsonObject file = forum.analysts.get(member.uid);
            if (file != null) {
                Map<String, String> analyst = new HashMap<>();
                analyst.put("uid", member.uid);
                analyst.put("user_name", member.name);
                analyst.put("header_img", member.headimg);
                analyst.put("precision", file.get("precision").getAsString());
                analyst.put("level", file.get("level").getAsString());
                analyst.put("intro", file.get("intro").getAsString());
                analyst.put("follow", forum.follows(viewer, member.uid) ? "1" : "0");
                analysts.add(analyst);
            }
        }
        List<Map<String, String>> recent = new ArrayList<>();
        for (int i = joins.size() - 1; i >= 0 && recent.size() < 10; i--) {
            Map<String, String> join = new HashMap<>();
            // The ticker reads "用户<user_name>": the member's phone, masked.
            Members.Member member = forum.members.byUid(joins.get(i).uid);
            join.put("user_name", member.mobile == null ? member.name : member.mobile.substring(0, 3) + "****" + member.mobile.substring(7));
            join.put("analyst_user_name", plan(joins.get(i).planId).get("analyst").getAsString());
            recent.add(join);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("plans", plans);
        result.put("slides", content.get("slides"));
        result.put("analysts", analysts);
        result.put("recentPlanjoins", recent);
        return result;
    }
}
