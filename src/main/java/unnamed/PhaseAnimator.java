/*
 * Holds two values, phaseX and phaseY, and drives them from 0 to 1 with ObjectAnimator. The
 * animator finds setPhaseX and setPhaseY through the property names "phaseX" and "phaseY", so
 * renaming those setters breaks every animation. Each method creates and starts new animators and
 * stores none, so a new call does not stop one already running; both then write the same field.
 * The shared update listener hears every frame so its owner can redraw. The two-axis methods
 * attach it only to the longer animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class PhaseAnimator {
    /**
     * Every animation ends at 1, so an instance that was never animated already reads as finished.
     */
    public float phaseX = 1;
    public float phaseY = 1;
    /**
     * Stays null unless the second constructor sets it; the same listener is attached to every
     * animator this object starts.
     */
    public ValueAnimator.AnimatorUpdateListener updateListener = null;
    public PhaseAnimator() {
    }

    public PhaseAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }

    public void animatePhaseX(int durationMillis) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        // The duration is in milliseconds; ValueAnimator rejects a negative duration
        // with an exception.
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        // Starting needs a thread with a Looper, usually the main thread.
        anim.start();
    }

    public void animatePhaseXWithEasing(int durationMillis, EasingUtils.EasingType easing) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        // EasingUtils turns the easing type into the interpolator; without this call the animator
        // keeps its default interpolation.
        anim.setInterpolator(EasingUtils.toInterpolator(easing));
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        anim.start();
    }

    public void animatePhaseXWithInterpolator(int durationMillis, AnimationInterpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        anim.setInterpolator(interpolator);
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        anim.start();
    }

    public void animatePhaseXAndY(int durationMillisX, int durationMillisY) {
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        animY.setDuration(durationMillisY);
        ObjectAnimator animX = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        animX.setDuration(durationMillisX);
        // Only the longer animator reports frames, so redraws go on until both axes finish; a tie
        // goes to Y. E.g. X=1500 and Y=800 attaches to X, and X=Y=1000 attaches to Y.
        if (durationMillisX > durationMillisY) {
            animX.addUpdateListener(this.updateListener);
        } else {
            animY.addUpdateListener(this.updateListener);
        }
        // The two are started back to back, so they begin together and the shorter one stops
        // updating first.
        animX.start();
        animY.start();
    }

    public void animatePhaseXAndYWithEasing(int durationMillisX, int durationMillisY, EasingUtils.EasingType easingX, EasingUtils.EasingType easingY) {
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        animY.setInterpolator(EasingUtils.toInterpolator(easingY));
        animY.setDuration(durationMillisY);
        ObjectAnimator animX = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        animX.setInterpolator(EasingUtils.toInterpolator(easingX));
        animX.setDuration(durationMillisX);
        // Same longer-animator rule as animatePhaseXAndY, with a separate easing per axis.
        if (durationMillisX > durationMillisY) {
            animX.addUpdateListener(this.updateListener);
        } else {
            animY.addUpdateListener(this.updateListener);
        }
        animX.start();
        animY.start();
    }

    public void animatePhaseXAndYWithInterpolators(int durationMillisX, int durationMillisY, AnimationInterpolator interpolatorX, AnimationInterpolator interpolatorY) {
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        animY.setInterpolator(interpolatorY);
        animY.setDuration(durationMillisY);
        ObjectAnimator animX = ObjectAnimator.ofFloat(this, "phaseX", new float[]{0.0F, 1.0F});
        animX.setInterpolator(interpolatorX);
        animX.setDuration(durationMillisX);
        // Same rule again, with the caller's interpolators used directly.
        if (durationMillisX > durationMillisY) {
            animX.addUpdateListener(this.updateListener);
        } else {
            animY.addUpdateListener(this.updateListener);
        }
        animX.start();
        animY.start();
    }

    public void animatePhaseY(int durationMillis) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        anim.start();
    }

    public void animatePhaseYWithEasing(int durationMillis, EasingUtils.EasingType easing) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        anim.setInterpolator(EasingUtils.toInterpolator(easing));
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        anim.start();
    }

    public void animatePhaseYWithInterpolator(int durationMillis, AnimationInterpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
        anim.setInterpolator(interpolator);
        anim.setDuration(durationMillis);
        anim.addUpdateListener(this.updateListener);
        anim.start();
    }

    public float getPhaseY() {
        return this.phaseY;
    }

    /**
     * ObjectAnimator calls this on every frame through the property name "phaseY".
     */
    public void setPhaseY(float phase) {
        this.phaseY = phase;
    }

    public float getPhaseX() {
        return this.phaseX;
    }

    /**
     * ObjectAnimator calls this on every frame through the property name "phaseX".
     */
    public void setPhaseX(float phase) {
        this.phaseX = phase;
    }
}
