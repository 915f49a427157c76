/*
 * Function type that formats a string together with one argument of type U into a new string.
 */
package unnamed;

@FunctionalInterface
public interface ArgumentFormatter<U> extends BaseFunction {
    String format(String str, U u);
}
