/*
 * A search bar layout whose label text is shrunk to fit its width before it is shown. Every
 * constructor inflates the layout into this view, binds the fields and hides the label. The label
 * is fitted and made visible only once it has a measured, non-zero width, retrying on the view's
 * message queue until then.
 */
package com.obdato.musik.function.explore;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

public class SearchView extends RelativeLayout {
    @BindView(R.id.menu_search_bar)
    TextView mTvSearchBar;

    @BindView(R.id.menu_search_icon)
    ImageView mSearchIcon;

    public SearchView(Context context) {
        super(context);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initSearchBar() {
        // Kept invisible, so text at the unfitted size is never drawn.
        mTvSearchBar.setVisibility(View.INVISIBLE);
        showWhenLaidOut();
    }

    /**
     * Measures the string at the current size and then lowers the size by one, repeating while the
     * measured width is at least the view width and the size is above zero. Because each pass
     * measures before it lowers, the result is always at least one below the starting size. For
     * example, with a width of 200, text at 14 measuring 180 ends at 13. Any exception is printed
     * and the text is left unset.
     */
    public final void fitSearchTextToWidth() {
        try {
            Paint textPaint = mTvSearchBar.getPaint();
            float sizeText = textPaint.getTextSize();
            Rect bounds = new Rect();
            String text = getResources().getString(R.string.explore_search);
            do {
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                sizeText--;
                textPaint.setTextSize(sizeText);
            } while (bounds.width() >= mTvSearchBar.getWidth() && sizeText > 0);
            textPaint.setTextSize(sizeText);
            // The size is set on the view's own Paint, so the fitted size takes effect without a
            // setTextSize call on the TextView.
            mTvSearchBar.setText(text, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showWhenLaidOut() {
        // A width of 0 means layout has not happened yet, so fitting would have no width to
        // compare against.
        if (mTvSearchBar.getWidth() != 0) {
            fitSearchTextToWidth();
            mTvSearchBar.requestLayout();
            mTvSearchBar.setVisibility(VISIBLE);

        } else {
            // Width is not known before layout; retry once the view has been measured
            mTvSearchBar.post(() -> {
                // The check guards the delayed retry in case the field has been cleared by the
                // time the posted action runs.
                if (mTvSearchBar != null) {
                    showWhenLaidOut();
                }
            });
        }
    }

    public final void initViews() {
        // If the system service returns no inflater, LayoutInflater.from supplies one.
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // The layout is attached directly to this RelativeLayout, and binding must follow so the
        // fields exist before initSearchBar uses them.
        inflater.inflate(R.layout.lm_layout_search, this, true);
        ButterKnife.bind(this);
        initSearchBar();
    }

    public void setVisibleSearchIcon(int visibility) {
        // Does nothing if the icon field is not bound.
        if (mSearchIcon != null) {
            mSearchIcon.setVisibility(visibility);
        }
    }
}
