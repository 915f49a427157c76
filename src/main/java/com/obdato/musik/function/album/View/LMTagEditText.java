/*
 * An edit text that reports each selection or caret move to one optional listener, set through the
 * setter or the public field; with no listener set, the view behaves like its parent.
 */
package com.obdato.musik.function.album.View;

import android.content.Context;
import android.util.AttributeSet;

import com.obdato.musik.view.LMEditText;

public class LMTagEditText extends LMEditText {
    public interface SelectionChangeListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public SelectionChangeListener selectionChangeListener;

    public LMTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A null listener means the change is simply not reported.
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }
}
