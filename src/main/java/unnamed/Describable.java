package unnamed;

/**
 * Interface for getting the description of an object.
 */
public interface Describable {

    /**
     * Gets the description for this object.
     * @return Returns the description
     */
    TestDescription getDescription();
}
