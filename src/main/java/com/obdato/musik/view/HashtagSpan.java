/*
 * Colours a run of text as a link and, on a tap, passes exactly the characters it covers to a
 * listener.
 */
package com.obdato.musik.view;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A coloured, tappable hashtag: a tap hands the tag's text (with its '#') to the listener.
 */
public class HashtagSpan extends ClickableSpan {

    public interface HashtagTapListener {
        void onHashtagClick(String hashtag);
    }

    private final int color;
    private final HashtagTapListener listener;

    public HashtagSpan(int color, HashtagTapListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The clicked widget must be a TextView holding this span.
        CharSequence text = ((TextView) widget).getText();
        if (listener != null && text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            // The span's own start and end pick out its text: a span over 5 to 10 in "love #rock"
            // yields "#rock".
            listener.onHashtagClick(spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString());
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        // ClickableSpan underlines by default; the underline is turned off here.
        ds.setUnderlineText(false);
    }
}
