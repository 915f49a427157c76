/*
 * Fills the four view fields of an IslamicDateViewHolder from its item view and clears them again
 * on unbind. unbind can run once per binding, and a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class IslamicCalendarAdapter$IslamicDateViewHolder_ViewBinding implements Unbinder {
  public IslamicCalendarAdapter.IslamicDateViewHolder holder;

  @UiThread
  public IslamicCalendarAdapter$IslamicDateViewHolder_ViewBinding(IslamicCalendarAdapter.IslamicDateViewHolder holder,
      View source) {
    // Kept so unbind can reach the holder; it is null afterwards, which marks the binding as
    // cleared.
    this.holder = holder;
    holder.layoutDateContainer = ViewFinder.findView(source, R.id.layout_date_container, "field 'layoutDateContainer'", FrameLayout.class);
    holder.layoutDate = ViewFinder.findView(source, R.id.layout_date, "field 'layoutDate'", FrameLayout.class);
    holder.textViewDate = ViewFinder.findView(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    holder.textViewIslamicDate = ViewFinder.findView(source, R.id.text_view_islamic_date, "field 'textViewIslamicDate'", TextView.class);
  }

  @CallSuper 
  @Override
  public void unbind() {
    IslamicCalendarAdapter.IslamicDateViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    // Nulling the fields releases the holder's references to the item view's children.
    holder.layoutDateContainer = null;
    holder.layoutDate = null;
    holder.textViewDate = null;
    holder.textViewIslamicDate = null;
  }
}
