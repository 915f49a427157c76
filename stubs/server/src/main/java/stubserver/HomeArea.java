package stubserver;

import com.google.gson.JsonObject;

/**
 * The home screen's layout (the "thema" service): the menu selector, each selector's section list, and their
 * versions, as the seed's "home" object holds them.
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
            ex.ok(content);
        });
    }
}
