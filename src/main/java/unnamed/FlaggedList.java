package unnamed;

import java.util.ArrayList;

/**
 * A list that carries one flag, set when it is made.
 */
public class FlaggedList<T> extends ArrayList<T> {
    public final boolean flagged;

    public FlaggedList(boolean flagged) {
        this.flagged = flagged;
    }
}
