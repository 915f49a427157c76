/*
 * A DefaultRequestParams subclass that adds nothing; its constructor only calls the no-argument
 * super constructor.
 */
package unnamed;

public class PlaceholderEntity extends DefaultRequestParams {

    public PlaceholderEntity() {
        super();
    }

}
