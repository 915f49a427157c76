package unnamed;

import android.view.View;

public class ViewReadyTarget<R> implements ResourceFetcher<R> {

    public interface ViewReadyCallback {
        void onViewReady (View view);
    }

    public final ViewReadyCallback callback;

    public ViewReadyTarget(ViewReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(R resource, ResourceFetcher.TransitionContext context) {
        // The callback is skipped when there is no view.
        if (context.getView() != null) {
            callback.onViewReady(context.getView());
        }
        // Always returns false, whether or not the callback ran.
        return false;
    }
}
