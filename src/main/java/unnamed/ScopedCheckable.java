/*
 * Reports whether something is active and its Scope, which may be null.
 */
package unnamed;

public interface ScopedCheckable {

    boolean isActive();

    @MaybeNull
    Scope getScope();
}
