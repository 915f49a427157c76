package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The help desk's NPS survey (du/desk/nps/post, on the MAPI host): a signed-in user's rating (0 to 10) with a
 * comment is kept under the user; a guest, an unknown user or a rating out of range is refused in the answer's body.
 */
final class NpsArea {

    private NpsArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        Map<Integer, List<JsonObject>> ratings = new HashMap<>();

        server.route("POST", "/mapi/du/desk/nps/post", (ex, path) -> {
            JsonObject rating = ex.jsonBody();
            JsonObject answer = new JsonObject();
            int userId;
            try {
                userId = Integer.parseInt(Store.text(rating, "userId"));
            } catch (NumberFormatException e) {
                userId = -1;
            }
            JsonObject user = store.user(userId);
            int rate = rating.has("rate") ? rating.get("rate").getAsInt() : -1;
            String comment = Store.text(rating, "comment");
            String refusal = user == null || "Y".equals(Store.text(user, "isGuestUserYN")) ? "Only a signed-in user can rate"
                    : rate < 0 || rate > 10 || comment == null || comment.isBlank()
                    ? "A rating from 0 to 10 and a comment are needed" : null;
            if (refusal == null) {
                synchronized (ratings) {
                    ratings.computeIfAbsent(userId, id -> new ArrayList<>()).add(rating);
                }
            }
            answer.addProperty("success", refusal == null);
            answer.addProperty("message", refusal == null ? "Thank you" : refusal);
            ex.ok(answer);
        });
    }
}
