/*
 * Concrete empty subclass of DefaultRequestParams that adds no members.
 */
package unnamed;

public class DefaultBase extends DefaultRequestParams {}
