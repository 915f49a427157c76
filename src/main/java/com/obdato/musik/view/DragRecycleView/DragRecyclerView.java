/*
 * RecyclerView that reads a drag-handle resource id from its XML attributes and, each time a
 * non-null adapter is set, builds an ItemTouchHelper driven by a DragSwipeCallback around that
 * adapter. The adapter must implement both PlayerListener and DragAndSwipeListener. setAdapter
 * hands it an OnStartDragListener that routes to the helper's startDrag, and then the handle id.
 * The swipe and long-press toggles go to the callback, so they work only after a non-null adapter
 * has been set.
 */
package com.obdato.musik.view.DragRecycleView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.AppStyleables;

import unnamed.DragSwipeCallback;
import unnamed.PlayerListener;
import unnamed.DragAndSwipeListener;
import unnamed.OnStartDragListener;

public class DragRecyclerView extends RecyclerView {
    /**
     * Stays View.NO_ID when the attribute is absent, and is handed to the adapter on every
     * non-null setAdapter call.
     */
    public int dragHandleResId = View.NO_ID;
    public DragSwipeCallback dragCallback;
    public ItemTouchHelper itemTouchHelper;

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.Drag);
        dragHandleResId = a.getResourceId(0, View.NO_ID);
        a.recycle();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // The helper of an earlier adapter is detached first, so two helpers never handle touches
        // on this view at once.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        if (adapter == null) {
            return;
        }
        // These casts throw ClassCastException unless the adapter implements both interfaces.
        PlayerListener dragAdapter = (PlayerListener) getAdapter();
        dragCallback = new DragSwipeCallback((DragAndSwipeListener) getAdapter());
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(this);
        dragAdapter.onVideoSizeChanged(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                // The helper is read when the drag starts, so it is the one made by the latest
                // setAdapter.
                getItemTouchHelper(DragRecyclerView.this).startDrag(holder);
            }
        });
        dragAdapter.onRepeatModeChanged(dragHandleResId);
    }

    public static ItemTouchHelper getItemTouchHelper(DragRecyclerView dragRecyclerView) {
        return dragRecyclerView.itemTouchHelper;
    }

    public void setSwipeEnabled(boolean enabled) {
        // dragCallback is null until a non-null adapter is set, so calling this earlier throws
        // NullPointerException.
        dragCallback.setSwipeEnabled(enabled);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        dragCallback.setLongPressDragEnabled(enabled);
    }

    public void setHandleDragEnabled(boolean enabled) {
        ((PlayerListener) getAdapter()).onLoadingChanged(enabled);
    }
}
