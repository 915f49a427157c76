/*
 * Runs on TaskManager.mainHandler when posted by DispatchTask, removing the owning
 * ImageRequestTask's requestKey from its manager's pendingLoads; the key is read at run time.
 */
package unnamed;

public class RemoveKeyTask implements Runnable {
    public final DispatchTask dispatchTask;

    public RemoveKeyTask(DispatchTask dispatchTask) {
        this.dispatchTask = dispatchTask;
    }

    @Override
    public void run() {
        DispatchTask task = dispatchTask;
        task.manager.pendingLoads.removeTag(task.owner.requestKey);
    }
}
