/*
 * Builds a floating-label text field by inflating a layout that holds an LMTagEditText, a label
 * TextView, a static line and an animated line. Construction runs in a fixed order: inflate, find
 * the child views, load the animations, read the XML attributes, then bindEditText applies those
 * values and installs the text and focus listeners. When the field gains focus, the label slides
 * in above it and the lines take on focus colors. When it loses focus while empty, the hint
 * returns and the label slides away. Listeners set through the setters are looked up at each
 * event, so they can be set or replaced at any time after construction.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdato.musik.AppStyleables;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.lorvidor.langitmusik.R;

import unnamed.DeviceUtils;

public class LMFloatingLabel
        extends RelativeLayout {

    public Context context;
    /**
     * Null when the one-argument constructor is used; attribute values then come only from the
     * theme and the defaults passed to the getters.
     */
    public AttributeSet attributeSet;
    public LMTagEditText.SelectionChangeListener selectionChangeListener;

    public TextView labelView;
    public LMTagEditText editText;
    public View lineView;
    public View animatedLineView;

    public String labelText;
    public String hintText;
    public int focusHintColor;
    public int hintColor;
    public int inputType; /* 1: password, 2: plain text */
    /**
     * Read as a plain integer rather than a dimension, so it is applied as raw pixels; 0 keeps the
     * margin from the layout.
     */
    public int bottomMargin;
    public Animation lineAnimation;
    public Animation slideFromBottomAnimation;
    public Animation slideToBottomAnimation;
    public Animation fadeInAnimation;

    public FocusListener focusListener;
    public TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface FocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    public LMFloatingLabel(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LMFloatingLabel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attributeSet = attributeSet;
        initView();
    }

    public LMFloatingLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        initView();
    }

    private void getAttributesFromXmlAndStoreLocally() {
        TypedArray typedArray = this.context.obtainStyledAttributes(this.attributeSet, AppStyleables.Styleable.FloatLabelView);
        if (typedArray == null) {
            return;
        }

        // Indices follow the FloatLabelView attribute array: 0 hint, 1 label, 2 bottom margin, 3
        // focused label color, 4 label color, 5 input type.
        this.labelText = typedArray.getString(1);
        this.hintText = typedArray.getString(0);

        this.focusHintColor = typedArray.getColor(
                3,
                ContextCompat.getColor(context, R.color.sign_in_edt_push_hint_color)
        );
        this.hintColor = typedArray.getColor(
                4,
                ContextCompat.getColor(context, R.color.sign_in_edt_hint_color)
        );
        this.inputType = typedArray.getInt(5, 0);
        this.bottomMargin = typedArray.getInt(2, 0);

        // All values are read before recycling, because the array must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Never returns null: an absent or empty Editable yields an empty string, and otherwise the
     * field's current contents are returned as a String.
     */
    public String getText() {
        String text = "";
        if (getEditTextString() != null) {
            if (getEditTextString().toString().length() > 0) {
                text = getEditTextString().toString();
            }
        }
        return text;
    }

    private Editable getEditTextString() {
        return this.editText.getText();
    }

    public final void initView() {
        if (context == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this RelativeLayout makes the inflated views its children, which is why the
        // findViewById calls below can reach them.
        layoutInflater.inflate(R.layout.lm_floating_label, this, true);

        //get controls from view
        editText = findViewById(R.id.edt_input);
        labelView = findViewById(R.id.tv_input);
        lineView = findViewById(R.id.line);
        animatedLineView = findViewById(R.id.line_animation);
        // Animations and attributes must be loaded before bindEditText, which uses the label text,
        // hint, colors, input type and margin.
        loadAnimations();
        getAttributesFromXmlAndStoreLocally();
        //bind controls with data
        bindEditText(editText, labelView, lineView, animatedLineView);
    }

    public final void loadAnimations() {
        lineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.signup_animation_line_edittext);
        slideFromBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.floatlabel_slide_from_bottom);
        slideToBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.floatlabel_slide_to_bottom);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.floatlable_slide_fade_in);
    }

    public boolean isEditTextFocused() {
        return editText.hasFocus();
    }


    public LMTagEditText getEditText() {
        return editText;
    }

    public void setOnFocusEdittextListener(FocusListener listener) {
        this.focusListener = listener;
    }

    public FocusListener getOnFocusEdittextListener() {
        return this.focusListener;
    }

    public void setOnTextChangeEdittextListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public TextChangeListener getOnTextChangeEdittextListener() {
        return this.textChangeListener;
    }

    public LMTagEditText.SelectionChangeListener getOnSelectionChangeListener() {
        return this.selectionChangeListener;
    }


    /**
     * Called from initView with this view's own children, so the parameters and the fields of the
     * same names refer to the same objects.
     */
    public final void bindEditText(LMTagEditText editText, final TextView labelView, final View lineView, final View animatedLineView) {
        if (this.bottomMargin != 0) {
            // The cast requires the edit text's parent to be a RelativeLayout; only the bottom
            // margin is replaced, and the other three margins are kept.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, this.bottomMargin);
            this.editText.setLayoutParams(params);
        }
        labelView.setText(this.labelText);
        // The label starts in the normal hint color; gaining focus switches it to the focus color.
        labelView.setTextColor(this.hintColor);

        // Set hintText mapping to edit editText hint
        editText.setHint(hintText);

        // Any other value, including the default 0, leaves the edit text's input settings
        // untouched.
        if(this.inputType == 1){
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }else  if(this.inputType == 2){
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Only onTextChanged is forwarded; the listener is fetched on each call, so a missing one
        // is skipped and a later one takes effect at once.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getOnTextChangeEdittextListener() != null)
                    getOnTextChangeEdittextListener().onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == null) {
                    return;
                }
                if (getOnFocusEdittextListener() != null) {
                    getOnFocusEdittextListener().onFocusChanged(hasFocus);
                }
                if (hasFocus) {
                    // The label slides in only when the field holds zero or one character; with
                    // two or more characters its visibility is left as it is, and only its color
                    // and the lines change.
                    if ((editText.getText().length() == 0) || (editText.getText().length() == 1)) {
                        editText.setHint("");
                        labelView.setVisibility(View.VISIBLE);
                        labelView.startAnimation(getSlideFromBottomAnimation(LMFloatingLabel.this));
                    }
                    labelView.setTextColor(getFocusHintColor(LMFloatingLabel.this));
                    lineView.setBackgroundColor(
                            ContextCompat.getColor(
                                    getLabelContext(LMFloatingLabel.this),
                                    R.color.sign_in_view_line_color_animation
                            )
                    );
                    animatedLineView.setVisibility(View.VISIBLE);
                    // The animated line is shown and played on every focus gain, and it is hidden
                    // again on focus loss.
                    animatedLineView.startAnimation(getLineAnimation(LMFloatingLabel.this));
                    DeviceUtils.showKeyboard(getContext(), editText);
                } else {
                    if (lineView == null) {
                        return;
                    }
                    animatedLineView.setVisibility(View.GONE);
                    // An empty field goes back to the hint state: the hint is restored, the text
                    // fades in and the label slides away to invisible. Its color is set to the
                    // focus color, which the next focus gain sets again anyway.
                    if( editText.getText().length() == 0){
                        editText.setHint(getHintText(LMFloatingLabel.this));
                        editText.setHintTextColor(
                                ContextCompat.getColor(
                                        getContext(),
                                        R.color.sign_in_edt_push_hint_color
                                )
                        );
                        editText.startAnimation(LMFloatingLabel.getFadeInAnimation(LMFloatingLabel.this));
                        labelView.startAnimation(LMFloatingLabel.getSlideToBottomAnimation(LMFloatingLabel.this));
                        labelView.setVisibility(View.INVISIBLE);
                        labelView.setTextColor(LMFloatingLabel.getFocusHintColor(LMFloatingLabel.this));
                        lineView.setBackgroundColor(
                                ContextCompat.getColor(
                                        getContext(),
                                        R.color.sign_in_view_line_default
                                )
                        );
                    }else {
                        // With text present, the label stays visible in the normal hint color, and
                        // the line takes the filled color.
                        labelView.setTextColor(LMFloatingLabel.getHintColor(LMFloatingLabel.this));
                        lineView.setBackgroundColor(
                                ContextCompat.getColor(
                                        LMFloatingLabel.this.getContext(),
                                        R.color.sign_in_view_line_color
                                )
                        );
                    }
                }
            }
        });
    }


    @Override public boolean performLongClick(float x, float y) {
        // A NullPointerException raised while the long click is handled is swallowed, and the
        // click is reported as handled.
        try {
            return super.performLongClick(x, y);
        } catch (NullPointerException e) {
            return true;
        }
    }

    @Override public boolean performLongClick() {
        try {

            return super.performLongClick();
        } catch (NullPointerException e) {
            return true;
        }
    }

    /**
     * Focus changes later set lineView's color from resources, so this color lasts on the static
     * line only until the next focus change; the animated line keeps it.
     */
    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
        animatedLineView.setBackgroundColor(color);
    }

    public void setOnSelectionChangeListener(LMTagEditText.SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
        // Forwards the listener to the edit text and also keeps a copy, which is what the getter
        // returns.
        editText.setSelectionChangeListener(selectionChangeListener);
    }

    /**
     * These static accessors let the anonymous focus listener read this instance's animations,
     * context, colors and hint at event time.
     */
    public static Animation getLineAnimation(LMFloatingLabel floatingLabel) {
        return floatingLabel.lineAnimation;
    }

    public static Animation getSlideFromBottomAnimation(LMFloatingLabel floatingLabel) {
        return floatingLabel.slideFromBottomAnimation;
    }

    public static Animation getSlideToBottomAnimation(LMFloatingLabel floatingLabel) {
        return floatingLabel.slideToBottomAnimation;
    }

    public static Animation getFadeInAnimation(LMFloatingLabel floatingLabel) {
        return floatingLabel.fadeInAnimation;
    }

    public static Context getLabelContext(LMFloatingLabel floatingLabel) {
        return floatingLabel.context;
    }

    public static int getHintColor(LMFloatingLabel floatingLabel) {
        return floatingLabel.hintColor;
    }

    public static int getFocusHintColor(LMFloatingLabel floatingLabel) {
        return floatingLabel.focusHintColor;
    }

    public static String getHintText(LMFloatingLabel floatingLabel) {
        return floatingLabel.hintText;
    }
}
