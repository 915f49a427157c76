/*
 * Binds the home activity's layout views into its fields and clears them again. Each constructor
 * assigns nine fields of the target from views found under a root view, matched by resource id and
 * expected class. unbind() reverses this by nulling the same nine fields. unbind() may run only
 * once per binding.
 */
package com.obdato.musik.function;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.obdato.musik.function.menu.BottomNavigationMenu;
import com.obdato.musik.function.menu.MenuLayout;
import com.obdato.musik.function.playback.LMPlaybackView;
import com.obdato.musik.view.LMToolbar;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMHomeActivity_ViewBinding implements Unbinder {
  public LMHomeActivity target;

  @UiThread
  public LMHomeActivity_ViewBinding(LMHomeActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // can be found; the views exist only once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LMHomeActivity_ViewBinding(LMHomeActivity target, View source) {
    this.target = target;

    // Each lookup takes the root, a layout id, a label naming the receiving field, and the class
    // to cast to; field and view types must match or the assignment fails.
    target.mDrawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMainView = ViewFinder.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", RelativeLayout.class);
    target.mMainContainer = ViewFinder.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    target.mMainOverlay = ViewFinder.findRequiredViewAsType(source, R.id.main_overlay, "field 'mMainOverlay'", LinearLayout.class);
    target.mPlayBackContainer = ViewFinder.findRequiredViewAsType(source, R.id.playback_container, "field 'mPlayBackContainer'", LMPlaybackView.class);
    target.mMenuLayout = ViewFinder.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", MenuLayout.class);
    target.mSlMusicPlayer = ViewFinder.findRequiredViewAsType(source, R.id.playback_sl_music_player, "field 'mSlMusicPlayer'", SlidingUpPanelLayout.class);
    target.mMainOverlayToolbar = ViewFinder.findRequiredViewAsType(source, R.id.main_overlay_toolbar, "field 'mMainOverlayToolbar'", LMToolbar.class);
    target.bottomNavigationMenu = ViewFinder.findRequiredViewAsType(source, R.id.bottom_navigation_menu, "field 'bottomNavigationMenu'", BottomNavigationMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // an object to work on.
    LMHomeActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mMainView = null;
    target.mMainContainer = null;
    target.mMainOverlay = null;
    target.mPlayBackContainer = null;
    target.mMenuLayout = null;
    target.mSlMusicPlayer = null;
    target.mMainOverlayToolbar = null;
    target.bottomNavigationMenu = null;
  }
}
