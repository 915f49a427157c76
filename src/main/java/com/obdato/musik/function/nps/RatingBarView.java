/*
 * Draws a row of eleven tappable rating items, numbered 0 to 10, inside a caller-supplied
 * LinearLayout and tracks which one the user picked. buildStars defers all inflation until the
 * container has been measured, so that each item's image size can be derived from the container
 * width. Each item is given an id and a tag equal to its index. On a click, updateStars uses that
 * index to light every item up to and including the clicked one, stores the choice in
 * selectedIndex and reports it through OnRatingSelectedListener.
 */
package com.obdato.musik.function.nps;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import unnamed.AppUtil;
import unnamed.Logger;

public class RatingBarView {
    /**
     * Number of rating items, with indexes 0 to 10; the size formula in buildStars also depends on
     * this count.
     */
    public static final int TOTAL_RATE = 11;
    public BaseActivity activity;
    public LinearLayout container;
    public OnRatingSelectedListener listener;
    public boolean showNumbers;
    /**
     * Child position of the last clicked item; it stays 0 until a click reaches updateStars.
     */
    public int selectedIndex = 0; // Default rating to 0

    public RatingBarView(BaseActivity activity, LinearLayout container, boolean showNumbers, OnRatingSelectedListener listener) {
        this.container = container;
        this.activity = activity;
        this.listener = listener;
        this.showNumbers = showNumbers;
    }

    /**
     * Receives the chosen index (0 to 10) each time an item is clicked, including a repeat click
     * on the same item.
     */
    public interface OnRatingSelectedListener {
        void onRatingSelected(int rating);
    }

    // Builds the rating items once the container has been measured
    public void buildStars() {
        // Forces a layout pass so that the global-layout callback below is sure to fire and the
        // container has a measured width.
        container.requestLayout();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes the callback run only once; the addView calls below
                // trigger further layout passes, which would otherwise append another full set of
                // items each time.
                getContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int containerWidth = getContainer().getMeasuredWidth();
                int padding = (int) getActivity().getResources().getDimension(R.dimen._2sdp);
                // Each item gets a margin of padding on both sides, giving 22 margins across 11
                // items. For example, width 1100 and padding 4 give (1100 - 88) / 11 = 92 pixels
                // per square image.
                int size = (containerWidth - (padding * 22)) / TOTAL_RATE;
                for (int i = 0; i < TOTAL_RATE; i++) {
                    // A failure while building one item is logged and the loop goes on, so that
                    // index is missing from the row.
                    try {
                        final View view = View.inflate(getActivity(), R.layout.lm_rating_bar, null);
                        TextView textView = view.findViewById(R.id.rating_number);
                        ImageView imageView = view.findViewById(R.id.rating_star);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

                        if(AppUtil.isDangdutTheme()){
                            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_star_dangdut));
                        } else {
                            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.star));
                        }

                        params.width = size;
                        params.height = size;
                        params.setMargins(padding, 0, padding, 0);
                        imageView.setLayoutParams(params);

                        imageView.requestLayout();
                        // The id and the tag are both the index; updateStars finds the clicked
                        // item by id and compares tags against it.
                        view.setId(i);
                        view.setTag(i);
                        textView.setText(String.valueOf(i));
                        // GONE rather than INVISIBLE, so a hidden number label takes no space in
                        // the item.
                        textView.setVisibility(isShowNumbers() ? View.VISIBLE : View.GONE);

                        view.setOnClickListener(clicked -> onStarClick(clicked));

                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        getContainer().addView(view);

                    } catch (Exception e) {
                        Logger.log("nps", e.getMessage());
                    }
                }
            }
        });
    }

    private BaseActivity getActivity(){
        return activity;
    }

    // Update star appearance based on clicked one
    public final void updateStars(View clickedStar) {
        // Any exception, such as a child whose tag is not an Integer, is caught and printed, and
        // the remaining children are left unchanged.
        try {
            int clickedIndex = clickedStar.getId();
            for (int i = 0; i < getContainer().getChildCount(); i++) {
                View starView = getContainer().getChildAt(i);

                // The chosen rating is the child position, which equals the id only while the
                // container holds just the items added by buildStars.
                if (starView.getId() == clickedStar.getId()) {
                    selectedIndex = i;
                    if (listener != null) {
                        listener.onRatingSelected(i);
                    }
                }

                // Fills every item up to the clicked one. For example, clicking index 7 shows the
                // "on" image on items 0 to 7 and the plain image on items 8 to 10.
                if (((int) starView.getTag()) <= clickedIndex) {
                    ImageView star = starView.findViewById(R.id.rating_star);
                    if (star != null) {
                        if(AppUtil.isDangdutTheme()){
                            star.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_on_dangdut));
                        } else {
                            star.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.star_on));
                        }
                    }
                } else {
                    ImageView star = starView.findViewById(R.id.rating_star);
                    if (star != null) {
                        if(AppUtil.isDangdutTheme()){
                            star.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_star_dangdut));
                        } else {
                            star.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.star));
                        }
                    }
                }
            }
        } catch (Exception err){err.printStackTrace();}
    }

    private LinearLayout getContainer(){
        return container;
    }

    private boolean isShowNumbers(){
        return showNumbers;
    }

    private void onStarClick(View view){
        updateStars(view);
    }
}
