package unnamed;

/**
 * Listener kept (not serialized) beside a ResourceRef.
 */
public interface ResourceListener {
}
