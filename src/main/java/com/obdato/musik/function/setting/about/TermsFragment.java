/*
 * Shows the terms text with its English or Indonesian "terms" and "policy" phrases turned into
 * tappable links that open a fixed address in the host activity. setupViews builds the spanned
 * text and then installs LinkMovementMethod, without which the text view does not pass taps to the
 * spans.
 */
package com.obdato.musik.function.setting.about;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;
import unnamed.AppUtil;

public class TermsFragment extends SongStateActivity {
    public static final String TAG = "TermsFragment";

    @BindView(R.id.fragment_setting_about_terms_tv_content)
    LMTextView mTvContent;
    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    public static TermsFragment newInstance() {
        return new TermsFragment();
    }

    @Override
    public void onInitialize() { }

    @Override
    public void setupListeners() { }

    /**
     * Each call returns a new span because one span object can mark only one range in a Spannable.
     * At click time it skips the link when getBaseActivity() returns null.
     */
    public final ClickableSpan createLinkSpan() {
        return new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                if (getBaseActivity() != null) {
                    AppUtil.openLink(getBaseActivity(), "https://www.music-service.example/new/faq");
                }
            }
        };
    }

    public final void applyLinks() {
        String raw = getStringResource(R.string.terms_text);

        // Only the first occurrence of each phrase is found and linked.
        int indexTermEN = raw.indexOf("Terms of Service");
        int indexPolicyEn = raw.indexOf("Privacy Policy");
        int indexTermID = raw.indexOf("Ketentuan Layanan");
        int indexPolicyID = raw.indexOf("Kebijakan Privasi");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(raw);

        // English phrases take priority, and the Indonesian pair is used only when the English
        // terms phrase is missing. The span lengths 16, 14, 17 and 17 are the character counts of
        // the searched phrases.
        if (indexTermEN != -1) {
            spannableStringBuilder.setSpan(createLinkSpan(), indexTermEN, indexTermEN + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(createLinkSpan(), indexPolicyEn, indexPolicyEn + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (indexTermID != -1) {
            spannableStringBuilder.setSpan(createLinkSpan(), indexTermID, indexTermID + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(createLinkSpan(), indexPolicyID, indexPolicyID + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvContent.setText(spannableStringBuilder);
    }

    @Override
    public void setupViews() {
        applyLinks();
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onFragmentResumed() { }

    @Override
    public void onFragmentPaused() { }

    public void onFragmentDestroyed() { }

    @Override
    public void handleBackPressed() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_setting_about_terms;
    }

    @Override
    public void onSingleClick(View v) { }
}
