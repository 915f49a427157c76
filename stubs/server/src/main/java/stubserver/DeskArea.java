package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The help desk (du/desk, OkHttpHelper's ticket endpoints): the tickets that users file (feedback, a search
 * that missed), each user's own list of them, newest first, with the desk's replies (seed `deskTickets`:
 * comments_and_notes; `daysAgo` dates them), and the user's rating of a reply. The caller is the user of the access_token parameter.
 */
final class DeskArea {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DeskArea() {
    }

    static void register(StubServer server) {
        List<JsonObject> tickets = new ArrayList<>();
        int[] nextId = {1};
        for (JsonElement seeded : server.store.array("deskTickets")) {
            JsonObject ticket = seeded.getAsJsonObject().deepCopy();
            // filed (and answered) that many days before the server started
            String then = LocalDateTime.now().minusDays(ticket.remove("daysAgo").getAsInt()).format(TIME);
            ticket.addProperty("created_at", then);
            ticket.addProperty("updated_at", then);
            tickets.add(ticket);
            nextId[0] = Math.max(nextId[0], ticket.get("id").getAsInt() + 1);
        }
        String prefix = "(?:/lmapi|/api)?/du/desk/ticket/";

        // ticket/post: a new open ticket of the caller, from the form's fields.
        server.route("POST", prefix + "post", (ex, path) -> {
            Integer userId = caller(server, ex);
            if (userId == null) return;
            JsonObject form = ex.jsonBody();
            String title = Store.text(form, "title");
            String body = Store.text(form, "body");
            if (title == null || title.isBlank() || body == null || body.isBlank()) {
                refuse(ex, 400, "title and body are required");
                return;
            }
            JsonObject ticket = new JsonObject();
            JsonObject requester = new JsonObject();
            requester.addProperty("email", Store.text(form, "req_email"));
            requester.addProperty("name", Store.text(form, "req_name"));
            requester.addProperty("msisdn", Store.text(form, "req_msisdn"));
            String now = LocalDateTime.now().format(TIME);
            synchronized (tickets) {
                ticket.addProperty("id", nextId[0]++);
                ticket.addProperty("userId", userId);
                ticket.addProperty("title", title);
                ticket.addProperty("body", body);
                ticket.addProperty("tags", Store.text(form, "tags"));
                ticket.addProperty("channel_cd", Store.text(form, "channel_cd"));
                ticket.addProperty("public_token", UUID.randomUUID().toString());
                ticket.addProperty("status", 1);
                ticket.addProperty("rating", 0);
                ticket.addProperty("created_at", now);
                ticket.addProperty("updated_at", now);
                ticket.add("requester", requester);
                ticket.add("comments_and_notes", new JsonArray());
                tickets.add(ticket);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", ticket);
            ex.ok(answer);
        });

        // ticket/list: the caller's tickets, newest first, limit from offset.
        server.route("GET", prefix + "list", (ex, path) -> {
            Integer userId = caller(server, ex);
            if (userId == null) return;
            List<JsonElement> own = new ArrayList<>();
            synchronized (tickets) {
                for (JsonObject ticket : tickets) {
                    if (ticket.get("userId").getAsInt() == userId) own.add(0, ticket.deepCopy());
                }
            }
            JsonObject answer = Store.page(own, ex.intParam("offset", 0), ex.intParam("limit", 10));
            answer.addProperty("success", true);
            ex.ok(answer);
        });

        // ticket/rate: the caller rates the reply of one of their tickets (by its public token), once.
        server.route("POST", prefix + "rate", (ex, path) -> {
            Integer userId = caller(server, ex);
            if (userId == null) return;
            JsonObject form = ex.jsonBody();
            String token = Store.text(form, "public_token");
            int rating = form.has("rating") ? form.get("rating").getAsInt() : 0;
            synchronized (tickets) {
                for (JsonObject ticket : tickets) {
                    if (ticket.get("userId").getAsInt() == userId && ticket.get("public_token").getAsString().equals(token)) {
                        if (ticket.get("comments_and_notes").getAsJsonArray().isEmpty() || ticket.get("rating").getAsInt() != 0) {
                            refuse(ex, 409, "This ticket has no reply to rate");
                            return;
                        }
                        ticket.addProperty("rating", rating);
                        ticket.addProperty("updated_at", LocalDateTime.now().format(TIME));
                        JsonObject answer = new JsonObject();
                        answer.addProperty("success", true);
                        ex.ok(answer);
                        return;
                    }
                }
            }
            refuse(ex, 404, "No such ticket");
        });
    }

    /** The user of the access_token parameter, or null once refused. */
    private static Integer caller(StubServer server, Exchange ex) throws IOException {
        Integer userId = server.store.userForAccessToken(ex.param("access_token"));
        if (userId == null) refuse(ex, 403, "Invalid access token");
        return userId;
    }

    private static void refuse(Exchange ex, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        ex.send(status, answer);
    }
}
