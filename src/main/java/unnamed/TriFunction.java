/*
 * Callback taking a Context2, a Session and an image object and returning a Context2.
 */
package unnamed;

public interface TriFunction {

  Context2 apply(Context2 context,
                 Session session,
                 Object image);
}
