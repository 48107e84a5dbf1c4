// Part of the API server stand-in: the personal tab's routes, computed from data key "personal".
// personal/user: the user's name; signed today and the days signed in a row (from "sign_records",
// days_ago 0 being today); points (sum of "point_records"); the estimated commission of this and
// last month (sum of "orders" with months_ago 0 / 1).
// personal/config: the activity image and the three grids (entries of "tool_entries" by group).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

class PersonalRoutes {
    static void register(ApiStubServer server) {
        server.route("personal/user", (params, data) -> {
            JsonObject personal = data.getAsJsonObject("personal");
            Set<Integer> signedDaysAgo = new HashSet<>();
            for (JsonElement record : personal.getAsJsonArray("sign_records")) {
                signedDaysAgo.add(record.getAsJsonObject().get("days_ago").getAsInt());
            }
            int signDays = 0;
            while (signedDaysAgo.contains(signDays)) {
                signDays++;
            }
            int point = 0;
            for (JsonElement record : personal.getAsJsonArray("point_records")) {
                point += record.getAsJsonObject().get("point").getAsInt();
            }
            JsonObject user = new JsonObject();
            user.addProperty("name", personal.getAsJsonObject("user").get("name").getAsString());
            user.addProperty("signed_today", signedDaysAgo.contains(0));
            user.addProperty("sign_days", signDays);
            user.addProperty("point", point);
            user.addProperty("estimate_this_month", estimate(personal.getAsJsonArray("orders"), 0));
            user.addProperty("estimate_last_month", estimate(personal.getAsJsonArray("orders"), 1));
            return user;
        });
        server.route("personal/config", (params, data) -> {
            JsonObject personal = data.getAsJsonObject("personal");
            JsonArray entries = personal.getAsJsonArray("tool_entries");
            JsonObject config = new JsonObject();
            config.add("act_image", personal.get("act_image"));
            config.add("tk_tools", ApiStubServer.filter(entries, "group", "tk_tools"));
            config.add("activity", ApiStubServer.filter(entries, "group", "activity"));
            config.add("tools", ApiStubServer.filter(entries, "group", "tools"));
            return config;
        });
    }

    /** Sum of the commission of the orders placed the given number of months ago, two decimals. */
    private static String estimate(JsonArray orders, int monthsAgo) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement order : ApiStubServer.filter(orders, "months_ago", String.valueOf(monthsAgo))) {
            sum = sum.add(new BigDecimal(order.getAsJsonObject().get("commission").getAsString()));
        }
        return sum.toPlainString();
    }
}
