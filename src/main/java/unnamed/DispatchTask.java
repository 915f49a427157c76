/*
 * When run, it posts a RemoveKeyTask to TaskManager.mainHandler, which drops the owner's
 * requestKey from the manager's pendingLoads.
 */
package unnamed;

public class DispatchTask implements Runnable {

    public final ImageRequestTask owner;
    public final TaskManager manager;

    public DispatchTask(ImageRequestTask owner, TaskManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void run() {
        HandlerUtil.post(TaskManager.mainHandler, new RemoveKeyTask(this));
    }
}
