package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The home screen's layout (the "thema" service): the menu selector, each selector's section list, and their
 * versions, as the seed's "home" object holds them (a section may name the asking user); the premium banner (the seed's
 * "premiumBanners"); the promos of the notifications' list (the seed's "promos"); and the
 * home's overlays (the seed's "overlays").
 */
final class HomeArea {

    private HomeArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The menu selector, or with /version only its version (the app compares it with its cached copy).
        server.route("GET", "/v2/services/mapisvc/api/lm/thema/menu/get(/version)?", (ex, path) -> {
            JsonObject home = store.object("home");
            JsonObject menu = new JsonObject();
            menu.add("version", home.get("version"));
            if (path.group(1) == null) menu.add("menuSelector", home.get("menuSelector"));
            ex.ok(menu);
        });

        // The sections of a selector (selectorId), or with /version only their version.
        server.route("GET", "/v2/services/mapisvc/api/lm/thema/content/get(/version)?", (ex, path) -> {
            JsonObject sections = store.object("home").getAsJsonObject("sections");
            String selectorId = ex.param("selectorId");
            if (selectorId == null || sections == null || !sections.has(selectorId)) {
                ex.error(404, "ET001", "No such menu selector");
                return;
            }
            JsonObject content = sections.getAsJsonObject(selectorId).deepCopy();
            if (path.group(1) != null) content.remove("sectionContent");
            else content.add("sectionContent", forUser(store, content.getAsJsonArray("sectionContent"), store.userForAccessToken(ex.bearer())));
            ex.ok(content);
        });

        // getBannerUpgradePremium (banner/premium?thema=): the seed's premium banner of the theme (DEFAULT without one).
        server.route("GET", "/v2/services/mapisvc/api/banner/premium", (ex, path) -> {
            String thema = ex.param("thema") == null ? "DEFAULT" : ex.param("thema");
            for (JsonElement banner : store.array("premiumBanners")) {
                if (thema.equalsIgnoreCase(Store.text(banner.getAsJsonObject(), "thema"))) {
                    ex.ok(banner);
                    return;
                }
            }
            ex.error(404, "EB404", "No premium banner");
        });

        // NOTIFICATION_PROMOS: one page of the app's promos that are shown and running now, the top ones first, then by order.
        server.route("GET", "/mapi/notifications/promos", (ex, path) -> {
            String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
            List<JsonElement> running = new ArrayList<>();
            for (JsonElement promo : store.array("promos")) {
                JsonObject p = promo.getAsJsonObject();
                if (Store.text(p, "appcode").equals(ex.param("appCode")) && "Y".equals(Store.text(p, "showYN"))
                        && Store.text(p, "startDate").compareTo(now) <= 0 && Store.text(p, "endDate").compareTo(now) >= 0) {
                    running.add(p);
                }
            }
            running.sort(Comparator.comparing((JsonElement p) -> !"Y".equals(Store.text(p.getAsJsonObject(), "topYN")))
                    .thenComparingInt(p -> p.getAsJsonObject().get("oderNum").getAsInt()));
            ex.ok(Store.page(running, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // The home's overlays (lmoverlay overlay/list, seed "overlays"; an app-version overlay offers the update): those
        // running now, for a valid access token.
        server.route("GET", "/v2/services/lmoverlay/api/overlay/list", (ex, path) -> {
            if (store.userForAccessToken(ex.bearer()) == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            JsonArray running = new JsonArray();
            for (JsonElement overlay : store.array("overlays")) {
                JsonObject o = overlay.getAsJsonObject();
                if (Store.text(o, "startPeriod").compareTo(now) <= 0 && Store.text(o, "endPeriod").compareTo(now) >= 0) running.add(o);
            }
            ex.ok(running);
        });
    }

    /**
     * The sections as the user sees them: a section whose path names the user ({userId}, as the listen-again one)
     * gets the user's id, and is left out for a guest or an unknown token (guests keep no listening history).
     */
    private static JsonArray forUser(Store store, JsonArray sections, Integer userId) {
        JsonObject user = userId == null ? null : store.user(userId);
        JsonArray shown = new JsonArray();
        for (JsonElement section : sections) {
            String apiPath = Store.text(section.getAsJsonObject(), "apiPath");
            if (apiPath != null && apiPath.contains("{userId}")) {
                if (user == null || "Y".equals(Store.text(user, "isGuestUserYN"))) continue;
                section.getAsJsonObject().addProperty("apiPath", apiPath.replace("{userId}", String.valueOf(userId)));
            }
            shown.add(section);
        }
        return shown;
    }
}
