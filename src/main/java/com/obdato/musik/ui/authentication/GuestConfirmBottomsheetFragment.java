/*
 * Shows a bottom-sheet dialog where the user must tick a checkbox before confirming, with a terms
 * line that reports taps to a Listener. Callers set the five texts with setTexts and then set the
 * content view. setContentView binds the annotated views, routes taps on the checkbox, OK button
 * and close area through one shared DebouncedClickListener, and fills in the texts. Taps come back
 * through onSingleClick, which flips the agreed flag, confirms or closes the dialog. dismiss also
 * clears the view bindings, so the bound view fields are null afterwards.
 */
package com.obdato.musik.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.DebouncedClickListener;

public class GuestConfirmBottomsheetFragment extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {

    public interface Listener {
        void onTermsClicked();
        void onConfirmed();
    }

    public Unbinder unbinder;

    public DebouncedClickListener clickHandler = null;

    @BindView(R.id.text_tnc)
    LMTextView textTnc;

    @BindView(R.id.img_check)
    ImageView imgCheck;

    @BindView(R.id.button_ok)
    Button btnNext;

    @BindView(R.id.button_close)
    LinearLayout mViewClose;

    @BindView(R.id.text_title)
    LMTextView mTextTitle;

    @BindView(R.id.text_greeting)
    LMTextView textGreeting;

    @BindView(R.id.text_note)
    LMTextView textNote;

    /**
     * bindContent applies these texts, but only when all five are non-empty; otherwise the layout
     * keeps its own texts.
     */
    public String tnc;
    public String noteHead;
    public String noteTail;
    public String title;
    public String greeting;
    /**
     * Whether the checkbox is ticked. It starts false, each checkbox tap flips it, and the OK
     * button confirms only while it is true.
     */
    public boolean agreed = false;
    public Listener listener;

    public Context context;
    public Activity activity;

    public GuestConfirmBottomsheetFragment(@NonNull Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding must come after the superclass installs the view, because the views are looked
        // up in the dialog's window. The texts are bound only at this point, so setTexts must be
        // called before setContentView for them to show.
        unbinder = ButterKnife.bind(this);

        setClickListeners(imgCheck, btnNext, mViewClose);
        bindContent();
    }

    private void bindContent() {
        // TextUtils.isEmpty is true for both null and "". One missing text therefore skips every
        // text, the terms handling and the initial check state.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(greeting) && !TextUtils.isEmpty(noteHead) && !TextUtils.isEmpty(noteTail) && !TextUtils.isEmpty(tnc)) {
            mTextTitle.setText(title);
            textGreeting.setText(greeting);
            textTnc.setText(tnc);
            // The note joins its two parts with one space, e.g. noteHead "Hello" and noteTail
            // "there" give "Hello there".
            textNote.setText(noteHead + " " + noteTail);
            btnNext.setText(title);

            // Make the terms phrase clickable when present, otherwise the whole text
            if (tnc.contains("Syarat & Ketentuan")) {
                // Only the phrase becomes clickable; a tap on it calls onTermsClicked if a
                // listener is set.
                AppUtil.applyClickableSpan(textTnc, "syarat & ketentuan", ContextCompat.getColor(getContext(), R.color.color272727), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if(listener!=null){
                            listener.onTermsClicked();
                        }
                    }
                });
            } else if (tnc.contains("Terms & Conditions")) {
                AppUtil.applyClickableSpan(textTnc, "terms & conditions", ContextCompat.getColor(getContext(), R.color.color272727), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if(listener!=null){
                            listener.onTermsClicked();
                        }
                    }
                });
            } else {
                // When neither phrase is present, a tap anywhere on the terms text reports the
                // terms click.
                textTnc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onTermsClicked();
                        }
                    }
                });
            }

            updateCheckState();
        } else {
            return;
        }
    }

    private void setClickListeners(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(getClickHandler());
            }
        }
    }

    /**
     * The handler is created on first use and then reused, so all three views share one instance
     * that forwards to this dialog's onSingleClick.
     */
    public DebouncedClickListener getClickHandler() {
        if (clickHandler == null) {
            clickHandler = new DebouncedClickListener();
            clickHandler.setListener(this);
        }
        return clickHandler;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check and reset let dismiss run more than once. Without them, a second unbind
        // would make the binding throw its already-cleared exception.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.img_check) {
            // Each tap toggles the flag, e.g. false to true on the first tap and back to false on
            // the second, and repaints at once.
            agreed = !agreed;
            updateCheckState();
        } else if (v.getId() == R.id.button_ok) {

            // Without agreement the tap does nothing and the dialog stays open. With agreement the
            // listener is told before the dialog closes.
            if (agreed) {
                if(listener!=null){
                    listener.onConfirmed();
                }
                dismiss();
            } else {
                return;
            }
        } else if (v.getId() == R.id.button_close) {
            dismiss();
        }
    }

    /**
     * imgCheck is used without a null check, so this must run only while the views are bound:
     * after setContentView and before dismiss.
     */
    public final void updateCheckState() {
        if (agreed) {
            imgCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_box_24));
            if(btnNext!=null){
                btnNext.setBackgroundResource(R.drawable.bg_rounded4_703094);
            }
        } else {
            imgCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_box_blank_24));
            if(btnNext!=null){
                btnNext.setBackgroundResource(R.drawable.bg_rounded4_bdc4d2);
            }
        }
    }

    /**
     * Only stores the texts; nothing is shown until bindContent runs from setContentView.
     */
    public void setTexts(String title, String greeting, String noteHead, String noteTail, String tnc) {
        this.title = title;
        this.greeting = greeting;
        this.noteHead = noteHead;
        this.noteTail = noteTail;
        this.tnc = tnc;
    }
}
