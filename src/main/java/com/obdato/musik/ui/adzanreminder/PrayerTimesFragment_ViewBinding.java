/*
 * Connects a PrayerTimesFragment to the views of its inflated layout and later detaches them. The
 * constructor fills twenty-one fields of the fragment, three for each of seven rows: a
 * LinearLayout, a TextView for the time and an ImageView for the sound. Each one is looked up by
 * resource id under the given source view. unbind() must come after the constructor and may run
 * only once; it drops the stored fragment and sets each of those same fields back to null.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PrayerTimesFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled. It becomes null once unbind() has run, which is
     * how a second unbind() is detected.
     */
    public PrayerTimesFragment target;

    /**
     * Runs on the UI thread, as the annotation requires, once source has been inflated. The target
     * is stored before any lookup so unbind() can reach it later. Each lookup passes the view id,
     * a string naming the field it fills, and the class the view is expected to have.
     */
    @UiThread
    public PrayerTimesFragment_ViewBinding(PrayerTimesFragment target, View source) {
        this.target = target;

        // Every row is bound in the same order: container layout, then time text, then sound icon.
        // A new row added to the layout needs all three lines here and the matching three lines in
        // unbind().
        target.layoutImsak = ViewFinder.findRequiredViewAsType(source, R.id.layout_imsak, "field 'layoutImsak'", LinearLayout.class);
        target.textViewImsakTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_imsak_time, "field 'textViewImsakTime'", TextView.class);
        target.imageViewImsakSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_imsak_sound, "field 'imageViewImsakSound'", ImageView.class);
        target.layoutSubuh = ViewFinder.findRequiredViewAsType(source, R.id.layout_subuh, "field 'layoutSubuh'", LinearLayout.class);
        target.textViewSubuhTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subuh_time, "field 'textViewSubuhTime'", TextView.class);
        target.imageViewSubuhSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_subuh_sound, "field 'imageViewSubuhSound'", ImageView.class);
        target.layoutTerbit = ViewFinder.findRequiredViewAsType(source, R.id.layout_terbit, "field 'layoutTerbit'", LinearLayout.class);
        target.textViewTerbitTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_terbit_time, "field 'textViewTerbitTime'", TextView.class);
        target.imageViewTerbitSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_terbit_sound, "field 'imageViewTerbitSound'", ImageView.class);
        target.layoutDzuhur = ViewFinder.findRequiredViewAsType(source, R.id.layout_dzuhur, "field 'layoutDzuhur'", LinearLayout.class);
        target.textViewDzuhurTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_dzuhur_time, "field 'textViewDzuhurTime'", TextView.class);
        target.imageViewDzuhurSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_dzuhur_sound, "field 'imageViewDzuhurSound'", ImageView.class);
        target.layoutAshar = ViewFinder.findRequiredViewAsType(source, R.id.layout_ashar, "field 'layoutAshar'", LinearLayout.class);
        target.textViewAsharTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_ashar_time, "field 'textViewAsharTime'", TextView.class);
        target.imageViewAsharSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_ashar_sound, "field 'imageViewAsharSound'", ImageView.class);
        target.layoutMaghrib = ViewFinder.findRequiredViewAsType(source, R.id.layout_maghrib, "field 'layoutMaghrib'", LinearLayout.class);
        target.textViewMaghribTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_maghrib_time, "field 'textViewMaghribTime'", TextView.class);
        target.imageViewMaghribSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_maghrib_sound, "field 'imageViewMaghribSound'", ImageView.class);
        target.layoutIsya = ViewFinder.findRequiredViewAsType(source, R.id.layout_isya, "field 'layoutIsya'", LinearLayout.class);
        target.textViewIsyaTime = ViewFinder.findRequiredViewAsType(source, R.id.text_view_isya_time, "field 'textViewIsyaTime'", TextView.class);
        target.imageViewIsyaSound = ViewFinder.findRequiredViewAsType(source, R.id.image_view_isya_sound, "field 'imageViewIsyaSound'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local first so that it can be cleared before the views are
        // released.
        PrayerTimesFragment target = this.target;
        // A second call finds null here and throws instead of doing nothing, so a double unbind
        // shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field leaves the fragment with no reference into the old view tree,
        // so a destroyed layout is not kept reachable through it. The fields stay null until a new
        // binding object is built.
        target.layoutImsak = null;
        target.textViewImsakTime = null;
        target.imageViewImsakSound = null;
        target.layoutSubuh = null;
        target.textViewSubuhTime = null;
        target.imageViewSubuhSound = null;
        target.layoutTerbit = null;
        target.textViewTerbitTime = null;
        target.imageViewTerbitSound = null;
        target.layoutDzuhur = null;
        target.textViewDzuhurTime = null;
        target.imageViewDzuhurSound = null;
        target.layoutAshar = null;
        target.textViewAsharTime = null;
        target.imageViewAsharSound = null;
        target.layoutMaghrib = null;
        target.textViewMaghribTime = null;
        target.imageViewMaghribSound = null;
        target.layoutIsya = null;
        target.textViewIsyaTime = null;
        target.imageViewIsyaSound = null;
    }
}
