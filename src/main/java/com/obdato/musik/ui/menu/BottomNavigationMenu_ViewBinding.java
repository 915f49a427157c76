/*
 * Connects each @BindView field of BottomNavigationMenu to its child view by id, and clears those
 * links again on unbind. The constructor looks up every listed view in a source view and casts it
 * to the field's type. unbind nulls the same fields and can succeed only once per instance,
 * because it first clears the stored target.
 */
package com.obdato.musik.ui.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.CicularProggress.LMCircleProggressBar;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BottomNavigationMenu_ViewBinding implements Unbinder {
    /**
     * Holds the bound menu until unbind; a null value afterwards marks the bindings as cleared.
     */
    public BottomNavigationMenu target;

    @UiThread
    public BottomNavigationMenu_ViewBinding(BottomNavigationMenu target) {
        // With only the menu given, the menu itself is the source, so lookups search the children
        // it inflated in init.
        this(target, target);
    }

    @UiThread
    public BottomNavigationMenu_ViewBinding(BottomNavigationMenu target, View source) {
        this.target = target;

        // Each call passes the view id, a text naming the target field, and the class to cast to.
        // The ids match the @BindView annotations on the menu fields, so the two must be changed
        // together.
        target.mContainerFreemium = ViewFinder.findRequiredViewAsType(source, R.id.container_freemium, "field 'mContainerFreemium'", ConstraintLayout.class);
        target.layoutHomeFreemium = ViewFinder.findRequiredViewAsType(source, R.id.layout_home_freemium, "field 'layoutHomeFreemium'", ConstraintLayout.class);
        target.imageViewHomeFreemium = ViewFinder.findRequiredViewAsType(source, R.id.image_view_home_freemium, "field 'imageViewHomeFreemium'", ImageView.class);
        target.textViewHomeFreemium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_home_freemium, "field 'textViewHomeFreemium'", TextView.class);
        target.layoutMyMusicFreemium = ViewFinder.findRequiredViewAsType(source, R.id.layout_my_music_freemium, "field 'layoutMyMusicFreemium'", ConstraintLayout.class);
        target.layoutMenuPremium = ViewFinder.findRequiredViewAsType(source, R.id.layout_menu_freemium, "field 'layoutMenuPremium'", ConstraintLayout.class);
        target.layoutMenuRadioFreemium = ViewFinder.findRequiredViewAsType(source, R.id.layout_radio_freemium, "field 'layoutMenuRadioFreemium'", ConstraintLayout.class);
        target.imageViewMyMusicFreemium = ViewFinder.findRequiredViewAsType(source, R.id.image_view_my_music_freemium, "field 'imageViewMyMusicFreemium'", ImageView.class);
        target.textViewMyMusicFreemium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_my_music_freemium, "field 'textViewMyMusicFreemium'", TextView.class);
        target.imageViewRadioFreemium = ViewFinder.findRequiredViewAsType(source, R.id.image_view_radio_freemium, "field 'imageViewRadioFreemium'", ImageView.class);
        target.textViewRadioFreemium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_radio_freemium, "field 'textViewRadioFreemium'", TextView.class);
        target.layoutMiniPlayerFreemium = ViewFinder.findRequiredViewAsType(source, R.id.layout_mini_player_freemium, "field 'layoutMiniPlayerFreemium'", FrameLayout.class);
        target.circleProggressFreemium = ViewFinder.findRequiredViewAsType(source, R.id.circular_proggress_freemium, "field 'circleProggressFreemium'", LMCircleProggressBar.class);
        target.mImgSongCvrFreemium = ViewFinder.findRequiredViewAsType(source, R.id.imgSongCvrFreemium, "field 'mImgSongCvrFreemium'", CircleImageView.class);
        target.textViewMenuFreemium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_menu_freemium, "field 'textViewMenuFreemium'", TextView.class);
        target.layoutMenuAlacarte = ViewFinder.findRequiredViewAsType(source, R.id.layout_alacarte, "field 'layoutMenuAlacarte'", ConstraintLayout.class);
        target.imageViewAlacarte = ViewFinder.findRequiredViewAsType(source, R.id.image_view_alacarte, "field 'imageViewAlacarte'", ImageView.class);
        target.textViewAlacarte = ViewFinder.findRequiredViewAsType(source, R.id.text_view_alacarte, "field 'textViewAlacarte'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomNavigationMenu target = this.target;
        // Target is cleared before the fields, so a second unbind finds null here and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, updateProgress and loadSongCover return early and
        // isCircleProgressVisible returns false, because they null-check their views.
        // setSelectedId and setupView have no such checks and would fail if called afterwards.
        target.mContainerFreemium = null;
        target.layoutHomeFreemium = null;
        target.imageViewHomeFreemium = null;
        target.textViewHomeFreemium = null;
        target.layoutMyMusicFreemium = null;
        target.layoutMenuPremium = null;
        target.layoutMenuRadioFreemium = null;
        target.imageViewMyMusicFreemium = null;
        target.textViewMyMusicFreemium = null;
        target.imageViewRadioFreemium = null;
        target.textViewRadioFreemium = null;
        target.layoutMiniPlayerFreemium = null;
        target.circleProggressFreemium = null;
        target.mImgSongCvrFreemium = null;
        target.textViewMenuFreemium = null;

        target.layoutMenuAlacarte = null;
        target.imageViewAlacarte = null;
        target.textViewAlacarte = null;
    }
}
