package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * An image transition that fades from an existing drawable to the newly loaded drawable, or from a
 * transparent drawable if there is no existing drawable.
 */
public class CrossFadeTransition implements Transition<Drawable> {
    public final int durationMillis;
    public final boolean crossFade;

    /**
     * Fade using the given duration.
     *
     * @param durationMillis The duration of the transition.
     * @param crossFade      Whether cross-fading is enabled on the resulting TransitionDrawable.
     */
    public CrossFadeTransition(int durationMillis, boolean crossFade) {
        this.durationMillis = durationMillis;
        this.crossFade = crossFade;
    }


    @Override
    public boolean transition(Drawable drawable, Transition.ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        if (previous == null) previous = new ColorDrawable(Color.TRANSPARENT);

        TransitionDrawable result = new TransitionDrawable(new Drawable[]{previous, drawable});
        result.setCrossFadeEnabled(crossFade);
        result.startTransition(durationMillis);
        adapter.setDrawable(result);
        return true;
    }

}
