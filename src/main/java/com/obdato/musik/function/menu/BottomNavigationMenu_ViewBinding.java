/*
 * Fills and clears the twelve layout, icon and label fields of BottomNavigationMenu. The
 * constructor looks up each required view by id and casts it to its declared type, storing it
 * straight into the target's fields. unbind() nulls the same twelve fields and drops the target,
 * and it may succeed only once per binding.
 */
package com.obdato.musik.function.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BottomNavigationMenu_ViewBinding implements Unbinder {
  public BottomNavigationMenu target;

  @UiThread
  public BottomNavigationMenu_ViewBinding(BottomNavigationMenu target) {
    // The menu inflates its layout into itself, so the menu view is both the target and the root
    // to search for ids.
    this(target, target);
  }

  @UiThread
  public BottomNavigationMenu_ViewBinding(BottomNavigationMenu target,
      View source) {
    this.target = target;

    // Each lookup names its field so that a missing or wrongly typed view can be reported against
    // the field it was meant for.
    target.layoutExplore = ViewFinder.findRequiredViewAsType(source, R.id.layout_explore, "field 'layoutExplore'", FrameLayout.class);
    target.imageViewExplore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_explore, "field 'imageViewExplore'", ImageView.class);
    target.textViewExplore = ViewFinder.findRequiredViewAsType(source, R.id.text_view_explore, "field 'textViewExplore'", LMTextView.class);
    target.layoutSearch = ViewFinder.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.imageViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.image_view_search, "field 'imageViewSearch'", ImageView.class);
    target.textViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.text_view_search, "field 'textViewSearch'", LMTextView.class);
    target.layoutMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.layout_my_music, "field 'layoutMyMusic'", FrameLayout.class);
    target.imageViewMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.image_view_my_music, "field 'imageViewMyMusic'", ImageView.class);
    target.textViewMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.text_view_my_music, "field 'textViewMyMusic'", LMTextView.class);
    target.layoutAccount = ViewFinder.findRequiredViewAsType(source, R.id.layout_account, "field 'layoutAccount'", FrameLayout.class);
    target.imageViewAccount = ViewFinder.findRequiredViewAsType(source, R.id.image_view_account, "field 'imageViewAccount'", ImageView.class);
    target.textViewAccount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_account, "field 'textViewAccount'", LMTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BottomNavigationMenu target = this.target;
    // After a successful unbind the target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the menu drop its references to the inflated child views once the
    // binding ends.
    target.layoutExplore = null;
    target.imageViewExplore = null;
    target.textViewExplore = null;
    target.layoutSearch = null;
    target.imageViewSearch = null;
    target.textViewSearch = null;
    target.layoutMyMusic = null;
    target.imageViewMyMusic = null;
    target.textViewMyMusic = null;
    target.layoutAccount = null;
    target.imageViewAccount = null;
    target.textViewAccount = null;
  }
}
