package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook and Twitter accounts linked to a user (users/{id}/social/facebook|twitter): POST links the social
 * account (validationId, its id at the network, with userName), unless another user has it linked; DELETE unlinks.
 */
final class SocialLinkArea {

    private SocialLinkArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // "network/validationId" to the user it is linked to, and "userId/network" to the linked validationId
        Map<String, Integer> owners = new HashMap<>();
        Map<String, String> links = new HashMap<>();

        server.route("*", "/mapi/users/(\\d+)/social/(facebook|twitter)", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            String network = path.group(2);
            if (!"POST".equals(ex.method) && !"DELETE".equals(ex.method)) {
                ex.error(405, "EC405", "POST or DELETE");
                return;
            }
            if (store.user(userId) == null) {
                ex.error(404, "EC404", "No such user");
                return;
            }
            synchronized (links) {
                String linked = links.get(userId + "/" + network);
                if ("DELETE".equals(ex.method)) {
                    if (linked == null) {
                        ex.error(404, "EA021", "No " + network + " account is linked");
                        return;
                    }
                    links.remove(userId + "/" + network);
                    owners.remove(network + "/" + linked);
                    ex.ok(AccountArea.message("Unlinked"));
                    return;
                }
                String validationId = ex.param("validationId");
                Integer owner = validationId == null ? null : owners.get(network + "/" + validationId);
                if (validationId == null || validationId.isEmpty() || owner != null && owner != userId) {
                    ex.error(409, "EA020", "This " + network + " account is linked to another user");
                    return;
                }
                if (linked != null) owners.remove(network + "/" + linked);
                links.put(userId + "/" + network, validationId);
                owners.put(network + "/" + validationId, userId);
                ex.ok(AccountArea.message("Linked " + ex.param("userName")));
            }
        });
    }
}
