package unnamed;

/**
 * A builder stage that can be bound to a view.
 */
public interface Bindable {
}
