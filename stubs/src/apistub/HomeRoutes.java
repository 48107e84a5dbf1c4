// Part of the API server stand-in: the home tab's routes, computed from data key "home".
// home/tabs: the entries of "tabs" with show 1 (type "pick" or "web", url of a web column's page).
// home/pick_goods: the goods of "pick_goods" (ids of data's "goods"), the one of id "from_push" moved
// first, paged. home/sign_state: signed today (personal "sign_records" has days_ago 0), the remind
// text, the count of "messages" with read 0. home/config: the float ad image ("" unless its show is 1)
// and the titles of the "strategy" entries with show 1.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeRoutes {
    static void register(ApiStubServer server) {
        server.route("home/tabs", (params, data) ->
                ApiStubServer.filter(data.getAsJsonObject("home").getAsJsonArray("tabs"), "show", "1"));
        server.route("home/pick_goods", (params, data) -> {
            JsonArray goods = ApiStubServer.goodsByIds(data, data.getAsJsonObject("home").getAsJsonArray("pick_goods"));
            JsonArray pushed = ApiStubServer.filter(goods, "id", params.getOrDefault("from_push", ""));
            if (pushed.size() > 0) {
                goods.remove(pushed.get(0));
                JsonArray ordered = new JsonArray();
                ordered.add(pushed.get(0));
                ordered.addAll(goods);
                goods = ordered;
            }
            return ApiStubServer.page(goods, params);
        });
        server.route("home/sign_state", (params, data) -> {
            JsonObject home = data.getAsJsonObject("home");
            JsonArray today = ApiStubServer.filter(data.getAsJsonObject("personal").getAsJsonArray("sign_records"), "days_ago", "0");
            JsonObject out = new JsonObject();
            out.addProperty("is_sign", today.size() > 0 ? 1 : 0);
            out.add("remind", home.get("sign_remind"));
            out.addProperty("msg_unread", ApiStubServer.filter(home.getAsJsonArray("messages"), "read", "0").size());
            return out;
        });
        server.route("home/config", (params, data) -> {
            JsonObject home = data.getAsJsonObject("home");
            JsonObject floatAd = home.getAsJsonObject("float_ad");
            JsonArray strategy = new JsonArray();
            for (JsonElement entry : ApiStubServer.filter(home.getAsJsonArray("strategy"), "show", "1")) {
                strategy.add(entry.getAsJsonObject().get("title"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("float_image", floatAd.get("show").getAsInt() == 1 ? floatAd.get("image").getAsString() : "");
            out.add("strategy", strategy);
            return out;
        });
    }
}
