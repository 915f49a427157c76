/*
 * A subclass of DefaultRequestParams that adds no members of its own.
 */
package unnamed;

public class DefaultRequestBody extends DefaultRequestParams {
}
