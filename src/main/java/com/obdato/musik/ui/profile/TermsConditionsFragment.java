/*
 * Shows the terms text from a string resource with its terms and privacy phrases made tappable,
 * plus a back button. setupListeners registers the back image for clicks, which onSingleClick
 * handles, and records a screen-open event. initData builds the spanned text and enables link
 * taps. The link phrases are found by searching the loaded text for either the English or the
 * Indonesian wording, so the spans follow whichever wording the resource holds.
 */
package com.obdato.musik.ui.profile;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.SongStateActivity;

public class TermsConditionsFragment extends SongStateActivity {

    public static final String TAG = "TermsConditionsFragment";

    public static TermsConditionsFragment newInstance() {
      return new TermsConditionsFragment();
    }

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_content)
    TextView textViewContent;

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_terms_conditions;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupListeners() {
        // Clicks on the back image are handled in onSingleClick below.
        registerClick(imageViewBack);
        GtmEvents.trackOpenScreen(getContext(),"Syarat dan Ketentuan", "Pengaturan");
    }

    @Override
    public void initData() {
        applyTermsText();
        // LinkMovementMethod lets taps on a ClickableSpan reach its onClick; without it the spans
        // would show but not respond.
        textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onReload() {

    }

    @Override
    public void showProgress() {

    }

    /**
     * Each call returns a new span object, because setting the same span object a second time on a
     * Spannable moves it rather than adding a second link. Both links open the same page.
     */
    private ClickableSpan createLinkSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With no base activity a tap does nothing.
                if(getBaseActivity() != null) {
                    AppUtil.openUrl(getBaseActivity(), "https://www.streaming.example/new/faq");
                }
            }
        };
    }

    /**
     * The English phrases are tried first, and the Indonesian ones only when "Terms of Service"
     * does not occur. The result replaces the whole content of the text view.
     */
    private void applyTermsText() {
        String txt = getStringResource(R.string.terms_text);

        int eng_lt = txt.indexOf("Terms of Service");
        int eng_lp = txt.indexOf("Privacy Policy");
        int ina_lt = txt.indexOf("Ketentuan Layanan");
        int ina_lp = txt.indexOf("Kebijakan Privasi");

        // Span lengths match the phrases searched for above
        SpannableStringBuilder spanText = new SpannableStringBuilder(txt);
        if(eng_lt != -1) {
            // Example: with "Terms of Service" at index 10 the link covers [10, 26); the exclusive
            // flags keep text inserted at either edge out of the link.
            spanText.setSpan(createLinkSpan(), eng_lt, eng_lt + 16,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(createLinkSpan(), eng_lp, eng_lp + 14,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if(ina_lt != -1) {
            // Both Indonesian phrases are 17 characters, so the same offset applies to each; for
            // example a match at 40 covers [40, 57).
            spanText.setSpan(createLinkSpan(), ina_lt, ina_lt + 17,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(createLinkSpan(), ina_lp, ina_lp + 17,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textViewContent.setText(spanText);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // Going back is delegated to the host activity.
                getBaseActivity().onBackPressed();
                break;
        }
    }
}
