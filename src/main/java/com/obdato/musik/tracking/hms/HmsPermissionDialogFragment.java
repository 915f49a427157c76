/*
 * Bottom-sheet dialog asking the user for a permission; its OK button stays disabled until a
 * checkbox changes to checked, and three other controls all count as skip. setContentView drives
 * the setup: it binds the views with ButterKnife, attaches one shared debounced click listener
 * and, when enabled, records the current time as the last time this prompt was shown. It also
 * underlines the two text buttons and turns part of the terms text into a bold, underlined link
 * that opens a terms dialog over the host activity. Every handled click dismisses the dialog,
 * unbinding its views, and then calls onOk or onSkip on the PermissionListener if one is set.
 */
package com.obdato.musik.tracking.hms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.ui.authentication.LoginIndihomeTcDialogFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Calendar;

import unnamed.DebouncedClickListener;
import unnamed.PreferenceManager;

public class HmsPermissionDialogFragment extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {


    @BindView(R.id.button_ok)
    Button btnOk;
    @BindView(R.id.text_skip)
    LMTextView btnSkip;
    @BindView(R.id.text_dont_show_again)
    LMTextView btnDontShowAgain;
    @BindView(R.id.button_close)
    LinearLayout btnClose;
    @BindView(R.id.checkbox_display_fullscreen)
    CheckBox checkboxPermission;
    @BindView(R.id.text_terms)
    LMTextView textTerms;

    public Unbinder unbinder;
    public PermissionListener listener;
    public DebouncedClickListener clickListener = null;
    public Context context;
    /**
     * This must be a FragmentActivity, because the terms link casts it to one to reach its support
     * fragment manager.
     */
    public Activity hostActivity;
    /**
     * When true, setupViews stores the show time; because the value is read only during
     * setContentView, it must be set before then.
     */
    public boolean shouldSaveShowTime = true;

    public HmsPermissionDialogFragment(@NonNull Context context, int theme, Activity hostActivity) {
        super(context, theme);

        this.context = context;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupViews() {
        if (shouldSaveShowTime) {
            Calendar calendar = Calendar.getInstance();
            // The time is stored as milliseconds since the epoch, under the key that holds the
            // last time this permission prompt was shown.
            PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_SHOW_PERMISSION_HMS, calendar.getTimeInMillis());//save last time the permission was shown

        }
        // The button starts disabled whatever the checkbox's initial state is, and only a later
        // change to checked enables it.
        updateOkButton(false);
        if (checkboxPermission != null) {
            checkboxPermission.setOnCheckedChangeListener((buttonView, isChecked) -> updateOkButton(isChecked));
        }
        if (btnSkip != null) {
            // OR-ing in the flag keeps the existing paint flags and adds underlining.
            btnSkip.setPaintFlags(btnSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (btnDontShowAgain != null) {
            btnDontShowAgain.setPaintFlags(btnDontShowAgain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        linkifyTerms();
    }

    private void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(getClickListener());
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The unbinder is nulled after use, so a repeated dismiss does not unbind twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    @Override
    public void onSingleClick(View v) {

        if (v.getId() == R.id.button_ok) {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
            return;
        }

        // All three controls act the same here; the "don't show again" control records nothing
        // beyond what skip does.
        if (v.getId() == R.id.text_skip || v.getId() == R.id.text_dont_show_again || v.getId() == R.id.button_close) {
            dismiss();
            if (listener != null) {
                listener.onSkip();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);

        setClickListeners(btnOk, btnSkip, btnDontShowAgain, btnClose);
        // setupViews runs after binding, so its null checks see the bound views.
        setupViews();
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setShouldSaveShowTime(boolean shouldSaveShowTime) {
        this.shouldSaveShowTime = shouldSaveShowTime;
    }

    public final void linkifyTerms() {

        if (textTerms != null) {
            // The text already set from the layout is used, so the quoted string and the terms
            // string must appear in it exactly for their spans to apply.
            String text = textTerms.getText().toString();
            SpannableString ss = new SpannableString(text);
            String quoted = context.getString(R.string.berikan_izin_quoted);
            int start = text.indexOf(quoted);
            if (start >= 0) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + quoted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Tapping the link opens the terms dialog over hostActivity using its support fragment
            // manager.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LoginIndihomeTcDialogFragment.newInstance(hostActivity.getString(R.string.login_input_phone_number_message_2), "https://static.app.example/terms/promo-fullscreen.html")
                            .show(((FragmentActivity) hostActivity).getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(context.getResources().getColor(R.color.color212a3e));
                }
            };
            String terms = context.getString(R.string.syarat_amp_ketentuan);
            // Only the first occurrence of the terms string is styled and made clickable, and if
            // it is absent the clickable span is never attached.
            start = text.indexOf(terms);
            if (start >= 0) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), start, start + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(clickableSpan, start, start + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textTerms.setText(ss);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            textTerms.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The enabled state, background and text color change together so that the button looks the
     * way it behaves.
     */
    public final void updateOkButton(boolean enabled) {
        if (btnOk != null) {
            btnOk.setEnabled(enabled);
            if (enabled) {
                btnOk.setBackgroundResource(R.drawable.btn_radius_colorab3191);
                btnOk.setTextColor(context.getResources().getColor(R.color.White));
            } else {
                btnOk.setBackgroundResource(R.drawable.btn_radius_colorafafaf);
                btnOk.setTextColor(context.getResources().getColor(R.color.color303c41));
            }
        }
    }

    public interface PermissionListener {
        void onOk();

        void onSkip();
    }
}
