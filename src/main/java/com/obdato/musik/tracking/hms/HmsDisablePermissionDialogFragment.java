/*
 * Bottom-sheet dialog that shows instructions for turning off a permission and reports which of
 * its two buttons was pressed. The content must be supplied through setContentView, which binds
 * the annotated views with ButterKnife, attaches one shared debounced click listener to both
 * buttons and fills the instruction texts with bolded phrases. Either button first dismisses the
 * dialog, which unbinds its views, and then notifies the DisableListener if one has been set.
 */
package com.obdato.musik.tracking.hms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.DebouncedClickListener;

public class HmsDisablePermissionDialogFragment extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {

    /**
     * The binding class fills these fields when setContentView runs and sets them back to null
     * when the dialog is dismissed.
     */
    @BindView(R.id.button_disable)
    Button btnDisable;
    @BindView(R.id.button_close)
    LinearLayout btnClose;
    @BindView(R.id.text_instruction_header)
    LMTextView textInstructionHeader;
    @BindView(R.id.text_instruction_1)
    LMTextView textInstruction1;
    @BindView(R.id.text_instruction_2)
    LMTextView textInstruction2;

    public Unbinder unbinder;
    public DebouncedClickListener clickListener = null;
    public Context context;
    public Activity activity;
    public DisableListener listener;

    public HmsDisablePermissionDialogFragment(@NonNull Context context, int theme, Activity activity) {
        super(context, theme);

        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Null entries are skipped, so only the views that exist get the shared listener.
     */
    private void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(getClickListener());
            }
        }
    }

    /**
     * Bolds only the first occurrence of word, and does nothing if word is absent; text must be
     * the same string ss was built from so that the indices line up.
     */
    public final void boldFirstMatch(SpannableString ss, String text, String word) {
        int index = text.indexOf(word);
        if (index >= 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Each search resumes just past the previous match, so matches never overlap; for example,
     * "Permission" in "Permission > Phone Permission" is bolded at 0–10 and 19–29.
     */
    public final void boldAllMatches(SpannableString ss, String text, String word) {
        int start = 0;
        while (true) {
            int index = text.indexOf(word, start);
            if (index < 0) break;
            ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = index + word.length();
        }
    }

    @Override
    public void dismiss() {
        // The unbinder is nulled after use, so a second dismiss skips unbind, which would
        // otherwise throw on a cleared binding.
        super.dismiss();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Created lazily and then reused, so both buttons share one debounce state.
     */
    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    @Override
    public void onSingleClick(View v) {
        // The dialog is dismissed before the callback runs, so its view fields are already null
        // when the listener acts.
        if (v.getId() == R.id.button_disable) {
            dismiss();
            if (listener != null) {
                listener.onDisable();
            }
            return;
        }

        if (v.getId() == R.id.button_close) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding has to come after super.setContentView, because the views are looked up in the
        // window that now holds the content.
        unbinder = ButterKnife.bind(this);

        setClickListeners(btnDisable, btnClose);
        applyInstructionText();
    }

    public void setListener(DisableListener listener) {
        this.listener = listener;
    }

    public final void applyInstructionText() {
        if (textInstructionHeader != null) {
            textInstructionHeader.setText(context.getString(R.string.masuk_ke_menu_app_info));
        }
        if (textInstruction1 != null) {
            String text = context.getString(R.string.klik_permission_phone_permission_klik_jangan_izinkan);
            SpannableString ss = new SpannableString(text);
            boldAllMatches(ss, text, "Permission");
            // Both quoted phrases are tried against the loaded string, and whichever one is not in
            // it is simply left alone.
            boldFirstMatch(ss, text, "\"Don't Allow\"");
            boldFirstMatch(ss, text, "\"Jangan Izinkan\"");
            textInstruction1.setText(ss);
        }
        if (textInstruction2 != null) {
            String text = context.getString(R.string.pilih_display_over_apps_lalu_nonaktifkan_aplikasi_langit_musik);
            SpannableString ss = new SpannableString(text);
            boldFirstMatch(ss, text, "Display over the apps");
            textInstruction2.setText(ss);
        }
    }

    public interface DisableListener {
        void onDisable();

        void onClose();
    }
}
