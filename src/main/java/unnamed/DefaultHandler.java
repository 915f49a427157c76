/*
 * Declares a final subclass of BaseAdapter2 that adds no members.
 */
package unnamed;

public final class DefaultHandler extends BaseAdapter2 {
}
