// Part of the API server stand-in: the 9.9 tab's routes (top navigation, tabs, a tab's goods) and the
// gather lists' goods by tag, all computed from data key "nine" and the shared "goods".
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class NineRoutes {
    static void register(ApiStubServer server) {
        // navigation entries: title, pic, tag, type (1 gather list, 2 snap gather list)
        server.route("nine/navigation", (params, data) -> data.getAsJsonObject("nine").getAsJsonArray("navigation"));
        // tabs: id and title of each
        server.route("nine/tabs", (params, data) -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement tab : data.getAsJsonObject("nine").getAsJsonArray("tabs")) {
                JsonObject item = new JsonObject();
                item.add("id", tab.getAsJsonObject().get("id"));
                item.add("title", tab.getAsJsonObject().get("title"));
                tabs.add(item);
            }
            return tabs;
        });
        // a tab's goods by tab_id, paged
        server.route("nine/goods", (params, data) -> {
            JsonArray tabs = ApiStubServer.filter(data.getAsJsonObject("nine").getAsJsonArray("tabs"), "id", params.get("tab_id"));
            JsonArray ids = tabs.size() == 0 ? new JsonArray() : tabs.get(0).getAsJsonObject().getAsJsonArray("goods");
            return ApiStubServer.page(ApiStubServer.goodsByIds(data, ids), params);
        });
        // a gather list's goods by tag, paged
        server.route("nine/gather", (params, data) -> {
            JsonObject gathers = data.getAsJsonObject("nine").getAsJsonObject("gathers");
            JsonArray ids = gathers.has(params.get("tag")) ? gathers.getAsJsonArray(params.get("tag")) : new JsonArray();
            return ApiStubServer.page(ApiStubServer.goodsByIds(data, ids), params);
        });
    }
}
