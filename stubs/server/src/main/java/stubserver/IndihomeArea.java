package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * IndiHome sign-in (SIGN_IN_INDIHOME, users/signin/indihome): the account that the seed's users hold an IndiHome
 * id ("speedyId") for; an unknown id is refused with EA001, as the app expects for an unregistered one.
 */
final class IndihomeArea {

    private IndihomeArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/mapi/users/signin/indihome", (ex, path) -> {
            String indihomeId = ex.param("indihomeId");
            for (JsonElement seedUser : store.array("users")) {
                if (indihomeId != null && indihomeId.equals(Store.text(seedUser.getAsJsonObject(), "speedyId"))) {
                    JsonObject user = store.user(seedUser.getAsJsonObject().get("userId").getAsInt());
                    ex.ok(user);
                    return;
                }
            }
            ex.error(404, "EA001", "IndiHome ID not registered");
        });
    }
}
