/*
 * Binds the seven view fields of IslamicCalendarFragment from its layout root and clears them on
 * unbind. setupViews and the click handling read these fields, so they are null until this
 * constructor has run. unbind may be called only once, and a second call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class IslamicCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  public IslamicCalendarFragment fragment;

  @UiThread
  public IslamicCalendarFragment_ViewBinding(IslamicCalendarFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup names the field it fills and the class the view is assigned as. A new bound view
    // needs a line here and a matching null line in unbind.
    fragment.imageViewBack = ViewFinder.findView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    fragment.imageViewPrev = ViewFinder.findView(source, R.id.image_view_prev, "field 'imageViewPrev'", ImageView.class);
    fragment.imageViewNext = ViewFinder.findView(source, R.id.image_view_next, "field 'imageViewNext'", ImageView.class);
    fragment.textViewMonth = ViewFinder.findView(source, R.id.text_view_month, "field 'textViewMonth'", TextView.class);
    fragment.textViewDate = ViewFinder.findView(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    fragment.textViewIslamicDate = ViewFinder.findView(source, R.id.text_view_islamic_date, "field 'textViewIslamicDate'", TextView.class);
    fragment.recyclerViewIslamicCalendar = ViewFinder.findView(source, R.id.recycler_view_islamic_calendar, "field 'recyclerViewIslamicCalendar'", RecyclerView.class);
  }

  @CallSuper 
  @Override
  public void unbind() {
    IslamicCalendarFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // After this the fragment holds no views of the old layout, and its code must not use these
    // fields until a new binding is made.
    fragment.imageViewBack = null;
    fragment.imageViewPrev = null;
    fragment.imageViewNext = null;
    fragment.textViewMonth = null;
    fragment.textViewDate = null;
    fragment.textViewIslamicDate = null;
    fragment.recyclerViewIslamicCalendar = null;
  }
}
