package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** The event tickets users booked (the seed's tickets): the bearer's own, a page at a time. */
final class TicketArea {

    private TicketArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // user/ticket/get: the tickets of the token's user, limit from offset.
        server.route("GET", "/v2/services/mapisvc/api/user/ticket/get", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "E401", "Sign in to see your tickets");
                return;
            }
            List<JsonElement> own = new ArrayList<>();
            for (JsonElement ticket : store.array("tickets")) {
                if (ticket.getAsJsonObject().get("userId").getAsInt() == userId) own.add(ticket.deepCopy());
            }
            ex.ok(Store.page(own, ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });
    }
}
