// Part of the API server stand-in: the flash-sale (ddq) routes. Data key "ddq": rounds, each with id,
// round_show, status, is_current and the ids of its goods in the shared "goods".
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DdqRoutes {
    static void register(ApiStubServer server) {
        // the rounds, without their goods ids
        server.route("ddq/rounds", (params, data) -> {
            JsonArray rounds = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("ddq").getAsJsonArray("rounds")) {
                JsonObject round = e.getAsJsonObject().deepCopy();
                round.remove("goods");
                rounds.add(round);
            }
            return rounds;
        });
        // the goods of round "round_id", paged
        server.route("ddq/goods", (params, data) -> {
            JsonArray rounds = ApiStubServer.filter(data.getAsJsonObject("ddq").getAsJsonArray("rounds"), "id", params.get("round_id"));
            if (rounds.size() == 0) {
                return new JsonArray();
            }
            return ApiStubServer.page(ApiStubServer.goodsByIds(data, rounds.get(0).getAsJsonObject().getAsJsonArray("goods")), params);
        });
    }
}
