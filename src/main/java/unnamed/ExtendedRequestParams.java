/*
 * Adds nothing to DefaultRequestParams and exists only as its own named subtype.
 */
package unnamed;

public class ExtendedRequestParams extends DefaultRequestParams {
}
