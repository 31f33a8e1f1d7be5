package standin.server;

/**
 * The follow plans tab: the plan list with banners, analysts and recent joins; the stand-in's own
 * call that joins a member to a plan.
 */
class PlanEndpoints {

    static void register(StandInServer server) {
        Plans plans = new Plans(server.forum, server.content("plans.json"));
        server.endpoints.put("AnalystPlan/analystPlanList", (call, body) ->
                plans.analystPlanList(ForumEndpoints.viewer(server, call)));
        server.endpoints.put("stand-in/joinPlan", (call, body) -> {
            plans.join(call.param("uid"), call.param("plan_id"));
            return "";
        });
    }
}
