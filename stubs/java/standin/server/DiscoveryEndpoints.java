package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Discovery: the important news (type 1) and the economic calendar (type 2) from the content data
 * file, whose entries carry a day offset from today; filtered by type and date, paged.
 */
class DiscoveryEndpoints {

    static final int PAGE_SIZE = 5;

    static void register(StandInServer server) {
        server.endpoints.put("page/getArticleList", (call, body) -> {
            boolean news = "1".equals(call.param("type"));
            LocalDate today = LocalDate.now(server.clock.withZone(Market.ZONE));
            List<JsonObject> articles = new ArrayList<>();
            JsonArray entries = server.content("articles.json").getAsJsonObject()
                    .getAsJsonArray(news ? "news" : "calendar");
            for (JsonElement element : entries) {
                JsonObject article = element.getAsJsonObject();
                String date = today.plusDays(article.remove("day").getAsInt()).toString();
                if (call.param("date") == null || call.param("date").equals(date)) {
                    article.addProperty("start_date", date + " " + article.remove("time").getAsString());
                    articles.add(article);
                }
            }
            // news newest first, the calendar's day in time order
            Comparator<JsonObject> byDate = Comparator.comparing(a -> a.get("start_date").getAsString());
            articles.sort(news ? byDate.reversed() : byDate);
            int page = call.param("pages") == null ? 1 : Integer.parseInt(call.param("pages"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(articles.size(), page * PAGE_SIZE); i++) {
                data.add(articles.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("data", data);
            result.addProperty("totalPages", (articles.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return result;
        });
    }
}
