package unnamed;

import java.util.Hashtable;

/**
 * The state that the steps of one request or load share, by name.
 */
public class TaskLock extends Hashtable<String, Object> {
}
