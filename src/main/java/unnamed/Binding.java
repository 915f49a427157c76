package unnamed;

/**
 * A binding that a BindingRegistry keeps under its key, in the scoped or the unscoped map.
 */
public interface Binding<T> {
  boolean isScoped();
}
