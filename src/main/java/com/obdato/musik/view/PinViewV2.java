/*
 * The constructor builds six EditTexts, each limited to one numeric character and given an equal
 * share of the row by weight. A text watcher on each field moves focus on after a character
 * arrives and tells the listener whether the joined text has reached six characters; a key
 * listener steps back on delete in an empty field. getStringFromFields joins the fields in order,
 * and requestInputFocus picks the first gap for the keyboard.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row of one-digit fields for a verification code. Typing moves to the next field, delete on an
 * empty field to the previous one; the listener hears true once every field holds a digit.
 */
public class PinViewV2 extends LinearLayout {
    private static final int FIELD_COUNT = 6; // the six-digit codes that the sign-in screens read from the SMS
    private final EditText[] fields = new EditText[FIELD_COUNT];
    private Function1<Boolean, Unit> onCharacterUpdatedListener;

    public PinViewV2(Context context) {
        this(context, null);
    }

    public PinViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FIELD_COUNT; i++) {
            // Copied into a final so the watcher and key listener each remember which field they
            // belong to.
            final int index = i;
            EditText field = new EditText(context);
            field.setGravity(Gravity.CENTER);
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last field has no successor, so a digit there leaves focus in place; an
                    // emptied field (length 0) does not move focus.
                    if (s.length() == 1 && index < FIELD_COUNT - 1) {
                        fields[index + 1].requestFocus();
                    }
                    if (onCharacterUpdatedListener != null) {
                        // The flag compares the joined length with FIELD_COUNT, so it turns false
                        // again once any field is emptied; e.g. digits in five fields give length
                        // 5 and false.
                        onCharacterUpdatedListener.invoke(getStringFromFields().length() == FIELD_COUNT);
                    }
                }
            });
            field.setOnKeyListener((v, keyCode, event) -> {
                // Only the key-down of delete in an already empty field is consumed; in a field
                // that still holds its digit the event falls through and the edit text deletes the
                // digit itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && fields[index].length() == 0 && index > 0) {
                    // Clearing the previous field before focusing it makes one delete press both
                    // step back and erase, and that field's watcher then reports the code as
                    // incomplete.
                    fields[index - 1].setText("");
                    fields[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            fields[i] = field;
            addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public String getStringFromFields() {
        StringBuilder code = new StringBuilder();
        for (EditText field : fields) {
            code.append(field.getText());
        }
        return code.toString();
    }

    public void setOnCharacterUpdatedListener(Function1<Boolean, Unit> listener) {
        onCharacterUpdatedListener = listener;
    }

    public void setLineColor(int color) {
        for (EditText field : fields) {
            ViewCompat.setBackgroundTintList(field, ColorStateList.valueOf(color));
        }
    }

    public void setTextColor(int color) {
        for (EditText field : fields) {
            field.setTextColor(color);
        }
    }

    /**
     * Focuses the first empty field (the last one when all are filled) and opens the keyboard.
     */
    public void requestInputFocus() {
        EditText target = fields[FIELD_COUNT - 1];
        for (EditText field : fields) {
            if (field.length() == 0) {
                target = field;
                break;
            }
        }
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void requestPinFocus() {
        requestInputFocus();
    }
}
