/*
 * Shows a dialog where the user types a playlist name and sets a private switch, then passes both
 * values to a PlaylistCreateListener. onAttach keeps the Context. onCreateView makes the window
 * transparent and untitled before inflating the layout. onViewCreated binds the views through
 * ButterKnife and wires their listeners, and onDestroyView releases those bindings. A text watcher
 * keeps inputValid in step with whether the name field is empty and restyles the field and create
 * button to match, and the create button acts only while inputValid is true.
 */
package com.obdato.musik.ui.playlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.Logger;

public class PlaylistCreateDialogFragment extends DialogFragment {

    /**
     * Also used as the prefix of the message logged when the focus handler throws.
     */
    public static final String TAG = "PlaylistCreateDialogFragment";

    @BindView(R.id.fab_dismiss)
    FloatingActionButton fabDismiss;
    @BindView(R.id.layout_input_name)
    FrameLayout layoutInputName;
    @BindView(R.id.edit_text_input_name)
    LMEditText editTextInputName;
    @BindView(R.id.switch_private)
    SwitchCompat switchPrivate;
    @BindView(R.id.button_create_playlist)
    Button buttonCreatePlaylist;

    /**
     * Set by ButterKnife.bind in onViewCreated and used in onDestroyView to clear the bound view
     * fields before the view is torn down.
     */
    public Unbinder unbinder;

    /**
     * Kept from onAttach for the keyboard helpers and the font lookups in the focus listener.
     */
    public Context context;

    /**
     * Receives the name and privacy choice; if it is null, the create button still dismisses the
     * dialog but nothing is delivered.
     */
    public PlaylistCreateListener listener;

    /**
     * Changed only by the text watcher; it starts false, so taps on the create button do nothing
     * until the user has typed at least one character.
     */
    public boolean inputValid;

    public void setListener(PlaylistCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is added, which is why the window
        // is configured here ahead of the inflate call.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.lm5_dialog_fragment_playlist_create, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the superclass tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because every listener below dereferences the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        // The keyboard is hidden before dismissing so it does not stay on screen after the dialog
        // closes.
        fabDismiss.setOnClickListener(v -> {
            AppUtil.hideKeyboard(context, editTextInputName);
            dismiss();
        });

        editTextInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last character reaches this branch, setting inputValid back to
                // false and restoring the neutral field and button backgrounds.
                if (TextUtils.isEmpty(s)) {
                    inputValid = false;
                    layoutInputName.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_232843_bdc4d2);
                    buttonCreatePlaylist.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                } else {
                    inputValid = true;
                    // In the green theme the button text colour is also set; the other theme
                    // changes only the two backgrounds.
                    if (AppUtil.isGreenTheme()) {
                        layoutInputName.setBackgroundResource(R.drawable.bg_rounded4_line1_2aa047);
                        buttonCreatePlaylist.setBackgroundResource(R.drawable.bg_rounded4_2aa047);
                        buttonCreatePlaylist.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_000000));
                    } else {
                        layoutInputName.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_66703094_night_232843_a76acb);
                        buttonCreatePlaylist.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus the hint is cleared and the keyboard shown. On losing focus the hint returns,
        // and the font is medium if text is present or regular if the field is empty.
        editTextInputName.setOnFocusChangeListener((v, hasFocus) -> {
            try {
                if (hasFocus) {
                    editTextInputName.setHint("");
                    editTextInputName.setTypeface(ResourcesCompat.getFont(context, R.font.ff_telkomselbatiksans_medium));
                    AppUtil.showKeyboard(context);
                } else {
                    editTextInputName.setHint(getString(R.string.playlist_name));
                    if (!TextUtils.isEmpty(editTextInputName.getText())) {
                        editTextInputName.setTypeface(ResourcesCompat.getFont(context, R.font.ff_telkomselbatiksans_medium));
                    } else {
                        editTextInputName.setTypeface(ResourcesCompat.getFont(context, R.font.ff_telkomselbatiksans_regular));
                    }
                }
            } catch (Exception e) {
                // Any exception from the font or string lookups is logged and swallowed, so a
                // focus change never crashes the dialog.
                Logger.log(TAG + e.getMessage());
            }
        });

        // The dialog is dismissed before the listener runs. The raw text is passed untrimmed, so a
        // name made of a single space counts as non-empty and is delivered as " ".
        buttonCreatePlaylist.setOnClickListener(v -> {
            if (inputValid) {
                AppUtil.hideKeyboard(context, editTextInputName);
                dismiss();

                if (listener != null) {
                    listener.onPlaylistCreate(editTextInputName.getText().toString(),
                            switchPrivate.isChecked());
                }
            }
        });
    }

    /**
     * Implemented by the caller and registered through setListener; it is invoked once per create
     * tap made while inputValid is true.
     */
    public interface PlaylistCreateListener {
        /**
         * Playlist create
         *
         * @param playlistName Playlist name as inputted
         * @param isPrivate    Create private playlist?
         */
        void onPlaylistCreate(String playlistName, boolean isPrivate);
    }
}
