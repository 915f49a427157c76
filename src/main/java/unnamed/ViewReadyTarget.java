/*
 * Glide transition that runs no animation but passes the target view, when the adapter has one, to
 * a callback.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.request.transition.Transition;

public class ViewReadyTarget<R> implements Transition<R> {

    public interface ViewReadyCallback {
        void onViewReady (View view);
    }

    public final ViewReadyCallback callback;

    public ViewReadyTarget(ViewReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean transition(R resource, Transition.ViewAdapter context) {
        if (context.getView() != null) {
            callback.onViewReady(context.getView());
        }
        // False tells Glide to set the resource on the target itself.
        return false;
    }
}
