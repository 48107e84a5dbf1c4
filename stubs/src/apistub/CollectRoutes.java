// Part of the API server stand-in: the favourites routes. Data key "collect": "ids" lists the user's
// collected goods (ids of data's "goods", in order), "invalid" those of them no longer valid.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class CollectRoutes {
    static void register(ApiStubServer server) {
        // the collected goods, each marked invalid or not, with the all / invalid counts
        server.route("collect/list", (params, data) -> {
            JsonObject collect = data.getAsJsonObject("collect");
            JsonArray invalidIds = collect.getAsJsonArray("invalid");
            JsonArray list = new JsonArray();
            int invalidNum = 0;
            for (JsonElement goods : ApiStubServer.goodsByIds(data, collect.getAsJsonArray("ids"))) {
                JsonObject item = goods.getAsJsonObject().deepCopy();
                int invalid = invalidIds.contains(item.get("id")) ? 1 : 0;
                item.addProperty("invalid", invalid);
                invalidNum += invalid;
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("all_num", list.size());
            out.addProperty("invalid_num", invalidNum);
            out.add("list", list);
            return out;
        });
        // removes the goods of "ids" (comma separated) from the favourites
        server.route("collect/delete", (params, data) -> {
            JsonObject collect = data.getAsJsonObject("collect");
            int deleted = 0;
            for (String id : params.getOrDefault("ids", "").split(",")) {
                if (collect.getAsJsonArray("ids").remove(new JsonPrimitive(id))) {
                    deleted++;
                }
                collect.getAsJsonArray("invalid").remove(new JsonPrimitive(id));
            }
            JsonObject out = new JsonObject();
            out.addProperty("deleted", deleted);
            return out;
        });
    }
}
