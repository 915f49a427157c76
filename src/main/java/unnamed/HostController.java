package unnamed;

/**
 * What a fragment's host offers to control it. The hosts offer none (ContentFragment hands out
 * null), and no caller uses a member of it.
 */
public interface HostController {
}
