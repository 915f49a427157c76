package unnamed;

import org.junit.runner.Description;

/**
 * Interface for getting the description of an object.
 */
public interface Describable {

    /**
     * Gets the description for this object.
     * @return Returns the description
     */
    Description getDescription();
}
