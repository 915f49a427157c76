/*
 * Binds ten view fields of LoginSosmedFragment to an inflated layout and clears them again. The
 * fields are the scroll root, four sign-in buttons, a banner image and four text views. The
 * constructor finds each id in the source view and stores the view in the target's field as the
 * given class; unbind nulls the same ten fields. Each binding instance unbinds once, since a
 * second call finds target null and throws.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginSosmedFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind.
     */
    public LoginSosmedFragment target;

    @UiThread
    public LoginSosmedFragment_ViewBinding(LoginSosmedFragment target, View source) {
        this.target = target;

        // Ids and field names here must match the fragment's layout. The class argument sets the
        // type each view is stored as, such as NestedScrollView for the root and LMTextView for
        // the texts.
        target.layoutRoot = ViewFinder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", NestedScrollView.class);
        target.buttonFacebook = ViewFinder.findRequiredViewAsType(source, R.id.button_facebook, "field 'buttonFacebook'", ImageView.class);
        target.buttonGoogle = ViewFinder.findRequiredViewAsType(source, R.id.button_google, "field 'buttonGoogle'", ImageView.class);
        target.buttonApple = ViewFinder.findRequiredViewAsType(source, R.id.button_apple, "field 'buttonApple'", ImageView.class);
        target.buttonPhone = ViewFinder.findRequiredViewAsType(source, R.id.button_phone, "field 'buttonPhone'", ImageView.class);
        target.mImgBanner = ViewFinder.findRequiredViewAsType(source, R.id.img_banner, "field 'mImgBanner'",
                ImageView.class);
        target.mTextMillionFreeSongs = ViewFinder.findRequiredViewAsType(source, R.id.textmillionFreeSongs, "field 'mTextMillionFreeSongs'",
                LMTextView.class);
        target.mTextSignInPrompt = ViewFinder.findRequiredViewAsType(source, R.id.textsignInPrompt, "field 'mTextSignInPrompt'",
                LMTextView.class);
        target.mTextOr = ViewFinder.findRequiredViewAsType(source, R.id.textOr, "field 'mTextOr'",
                LMTextView.class);
        target.mTextGuest = ViewFinder.findRequiredViewAsType(source, R.id.text_button_guest, "field 'mTextGuest'",
                LMTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginSosmedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind throws instead of nulling the fields
        // twice.
        this.target = null;

        // Releasing every view field lets the views be freed while the fragment object lives on;
        // fragment code that touches these fields afterwards sees null.
        target.layoutRoot = null;
        target.buttonFacebook = null;
        target.buttonGoogle = null;
        target.buttonApple = null;
        target.buttonPhone = null;
        target.mImgBanner = null;
        target.mTextMillionFreeSongs = null;
        target.mTextSignInPrompt = null;
        target.mTextOr = null;
        target.mTextGuest = null;
    }
}
