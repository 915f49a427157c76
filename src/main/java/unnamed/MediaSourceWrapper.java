/*
 * A subclass of DefaultRequestParams that declares no members of its own.
 */
package unnamed;

public class MediaSourceWrapper extends DefaultRequestParams {
}
