/*
 * A FlaggedList of TagBuffer items, always built with the flag false.
 */
package unnamed;

public final class FlaggedItemList extends FlaggedList<TagBuffer> {
  public FlaggedItemList() {
    super(false);
  }
}
