package stubserver;

/**
 * The DRM rights-object (licence) server of the replacement backend: it always refuses, so no licence is ever
 * installed and the app's refusal path runs.
 */
final class LicenceArea {

    private LicenceArea() {
    }

    static void register(StubServer server) {
        server.route("*", "/drm/ri(/.*)?", (ex, path) -> ex.error(403, "RO_REFUSED", "No licence is issued"));
    }
}
