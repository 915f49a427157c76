/*
 * Joins the CoroutineErrorHandler superclass with the BaseContract interface, adding no members of
 * its own.
 */
package unnamed;

public abstract class AbstractBase extends CoroutineErrorHandler implements BaseContract {
}
