/*
 * Shows a bottom-sheet warning with an optional icon, title, note and button label, and reports a
 * tap on its button to an OnConfirmListener. newInstance packs the four values into the argument
 * bundle, onCreate reads them back into fields, and onViewCreated binds the views with
 * ButterKnife, attaches the debounced click listener and copies the fields into the views. The
 * static isShowing flag is shared by every instance: show sets it and returns early while it is
 * set, and onDismiss and onDestroyView clear it. A second show call made before the first sheet
 * closes therefore does nothing.
 */
package com.obdato.musik.alacarte.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.DebouncedClickListener;

public class WarningAlacarteBottomsheetFragment extends BottomSheetDialogFragment implements DebouncedClickListener.OnSingleClickListener {
    public static final String TAG = WarningAlacarteBottomsheetFragment.class.getSimpleName();

    /**
     * Keys under which newInstance stores the values and onCreate reads them back.
     */
    public static final String ARG_DRAWABLE_RES = "arg_drawable_res";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_NOTE = "arg_note";
    public static final String ARG_BUTTON_TEXT = "arg_button_text";

    /**
     * Set in onViewCreated; onDestroyView calls unbind on it so the view fields are released with
     * the view.
     */
    public Unbinder unbinder;

    // Prevents more than one instance from being shown at a time
    public static boolean isShowing = false;

    /**
     * Kept only in this field, not in the arguments; when it is null a tap on OK just dismisses
     * the sheet.
     */
    public OnConfirmListener listener;

    /**
     * Filled from the arguments in onCreate; 0 for the drawable and null for the strings mean the
     * layout's own content is kept.
     */
    public int drawableRes;
    public String title;
    public String note;
    public String buttonText;

    @BindView(R.id.image_view_icon)
    ImageView imageViewIcon;

    @BindView(R.id.text_title)
    LMTextView textTitle;

    @BindView(R.id.text_note)
    LMTextView textNote;

    @BindView(R.id.button_ok)
    Button btnOk;

    /**
     * Created lazily by getClickListener, so every view passed to setClickListeners shares one
     * debounced listener.
     */
    public DebouncedClickListener clickListener = null;

    public static WarningAlacarteBottomsheetFragment newInstance(int drawableRes, String title, String note, String buttonText) {
        WarningAlacarteBottomsheetFragment f = new WarningAlacarteBottomsheetFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_DRAWABLE_RES, drawableRes);
        b.putString(ARG_TITLE, title);
        b.putString(ARG_NOTE, note);
        b.putString(ARG_BUTTON_TEXT, buttonText);

        f.setArguments(b);

        return f;
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views. Each value overrides
     * the layout only when set, so newInstance(0, "Title", null, null) changes just the title
     * text.
     */
    private void populateViews() {
        if (drawableRes != 0) {
            imageViewIcon.setImageResource(drawableRes);
        }

        if (title != null) {
            textTitle.setText(title);
        }

        if (note != null) {
            textNote.setText(note);
        }

        if (buttonText != null) {
            btnOk.setText(buttonText);
        }
    }

    /**
     * Null views are skipped, so a missing binding does not throw here.
     */
    private void setClickListeners(View... view) {
        for (View v : view) {
            if(v != null) {
                v.setOnClickListener(getClickListener());
            }
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialog;
    }

    /**
     * The listener forwards single clicks to onSingleClick on this fragment.
     */
    public DebouncedClickListener getClickListener() {
        if(clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built without newInstance; the fields then keep
        // 0 and null and populateViews leaves the inflated layout as it is.
        if (getArguments() != null) {
            drawableRes = getArguments().getInt(ARG_DRAWABLE_RES);
            title = getArguments().getString(ARG_TITLE);
            note = getArguments().getString(ARG_NOTE);
            buttonText = getArguments().getString(ARG_BUTTON_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warning_alacarte_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the flag here as well as in onDismiss lets either callback reset it.
        isShowing = false;

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        isShowing = false;
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();

        // The sheet is dismissed before the listener runs, so the confirm callback happens while
        // the sheet is already closing.
        if (id == R.id.button_ok) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because setClickListeners and populateViews both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);

        setClickListeners(btnOk);

        populateViews();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // While another sheet is marked as showing, the call returns without adding a fragment.
        if (isShowing) return;
        isShowing = true;
        super.show(manager, tag);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
