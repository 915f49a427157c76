/*
 * Subclass of DefaultRequestParams that declares no fields, methods or constructors of its own.
 */
package unnamed;

public class EmptyRunner extends DefaultRequestParams {
}
