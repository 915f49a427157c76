package unnamed;

/**
 * Called before each channel is built. Channels need no set-up beyond NotificationChannelFactory,
 * so there is nothing to do.
 */
public class NotificationChannelInitializer {

    private NotificationChannelInitializer() {
    }

    public static void initialize() {
    }
}
