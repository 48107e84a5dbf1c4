// Part of the API server stand-in: the category routes. list/cates answers the level-1 categories of
// data's "categories" (parent_id "0"), each with its level-2 entries (parent_id = its id) as "children".
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CategoryRoutes {
    static void register(ApiStubServer server) {
        server.route("list/cates", (params, data) -> {
            JsonArray all = data.getAsJsonArray("categories");
            JsonArray level1 = new JsonArray();
            for (JsonElement e : ApiStubServer.filter(all, "parent_id", "0")) {
                JsonObject cate = e.getAsJsonObject().deepCopy();
                cate.add("children", ApiStubServer.filter(all, "parent_id", cate.get("id").getAsString()));
                level1.add(cate);
            }
            return level1;
        });
    }
}
