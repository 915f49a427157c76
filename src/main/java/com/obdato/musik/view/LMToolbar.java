/*
 * A toolbar that inflates a fixed layout holding a left button, a title and two right buttons into
 * itself, binds them through ButterKnife and forwards button clicks to one ToolbarActionListener.
 * Icons and the title come from the LMToolbar XML attributes at construction or from the setters,
 * and each icon setter attaches this toolbar as click listener only when an image is given. The
 * second right button can instead get a touch handler that tells a long press from a tap. Binding
 * happens in initView, before any icon or title setter can reach the bound fields.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.AppStyleables;
import com.lorvidor.langitmusik.R;

public class LMToolbar extends Toolbar implements View.OnClickListener {
    public long lastTapTime = 0;

    /**
     * Filled by ButterKnife.bind in initView and cleared by the binding's unbind; the setters
     * check for null.
     */
    @BindView(R.id.header_btn_left)
    ImageView mHeaderBtnLeft;

    @BindView(R.id.header_title)
    LMTextView mHeaderTitle;

    @BindView(R.id.header_btn_right)
    ImageView mHeaderBtnRight;

    @BindView(R.id.header_btn_right2)
    ImageView mHeaderBtnRight2;

    /**
     * Receives all three button callbacks; null is allowed and clicks are then ignored.
     */
    public ToolbarActionListener listener;

    public LMToolbar(Context context) {
        // setUpToolbar is not run, so no icon, title or click listener is set here.
        super(context);
        initView();
    }

    public LMToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        setUpToolbar(attrs);
    }

    /**
     * Static accessor used by the touch handler in setHeaderRightButton2LongPressListener; it
     * reads the field at tap time, so a listener set later is still reached.
     */
    public static ToolbarActionListener getListener(LMToolbar toolbar) {
        return toolbar.listener;
    }

    private void initView() {
        // An id is assigned only when none was given, so an id from XML is kept.
        if (getId() == NO_ID) {
            setId(R.id.toolbar);
        }
        // Clears the content insets so the inflated layout starts at the toolbar's edges.
        setContentInsetsAbsolute(0, 0);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Falls back to LayoutInflater.from if the system service lookup returns null.
        if (inflater == null) inflater = LayoutInflater.from(getContext());

        // Inflated and attached with this as parent, then bound, so the fields exist before
        // setUpToolbar runs.
        inflater.inflate(R.layout.lm_layout_toolbar, this, true);
        ButterKnife.bind(this);
    }

    private void setUpToolbar(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleable.LMToolbar);

            // Each attribute reads 0 when absent, which clears that icon or title and removes the
            // click listener.
            setHeaderLeftButton(ta.getResourceId(0, 0));
            setHeaderTitle(ta.getResourceId(2, 0));
            setHeaderRightButton(ta.getResourceId(1, 0));
            ta.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked child's id; the setters attach this method only while an image
        // is set.
        switch (view.getId()) {
            case R.id.header_btn_left:
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
                break;
            case R.id.header_btn_right:
                if (listener != null) {
                    listener.onRightButtonClick();
                }
                break;
            case R.id.header_btn_right2:
                if (listener != null) {
                    listener.onRightButton2Click();
                }
                break;
        }
    }

    public void setListener(ToolbarActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces only the field; the new view is not added to the layout and gets no click listener.
     */
    public void setmHeaderBtnRight(ImageView mHeaderBtnRight) {
        this.mHeaderBtnRight = mHeaderBtnRight;
    }

    public ImageView getmHeaderBtnRight() {
        return mHeaderBtnRight;
    }


    // set title
    public void setHeaderTitle(@StringRes int title) {
        if (mHeaderTitle != null) {
            // A 0 resource clears the title instead of being looked up.
            if (title != 0) {
                mHeaderTitle.setText(title);
            } else {
                mHeaderTitle.setText("");
            }
        }
    }
    public void setHeaderTitle(String title) {
        if (mHeaderTitle != null) {
            mHeaderTitle.setText(title);
        }
    }

    public String getHeaderTitle() {
        if (mHeaderTitle != null)
            return mHeaderTitle.getText().toString();

        return "";
    }

    // set btn left
    public void setHeaderLeftButton(@DrawableRes int resId) {
        if (mHeaderBtnLeft != null) {
            mHeaderBtnLeft.setImageResource(resId);
            // The resource id is kept as the tag for getHeaderLeftButtonId; the Drawable overload
            // leaves the tag unchanged.
            mHeaderBtnLeft.setTag(resId);
            if (resId != 0) {
                mHeaderBtnLeft.setOnClickListener(this);
            } else {
                mHeaderBtnLeft.setOnClickListener(null);
            }
        }
    }
    public void setHeaderLeftButton(Drawable drawable) {
        if (mHeaderBtnLeft != null) {
            mHeaderBtnLeft.setImageDrawable(drawable);
            if (drawable != null) {
                mHeaderBtnLeft.setOnClickListener(this);
            } else {
                mHeaderBtnLeft.setOnClickListener(null);
            }
        }
    }
    public Drawable getHeaderLeftButton() {
        if (mHeaderBtnLeft != null)
            return mHeaderBtnLeft.getDrawable();

        return null;
    }
    public int getHeaderLeftButtonId() {
        // Requires a bound left button and an earlier setHeaderLeftButton(int) call, since the tag
        // is unboxed to int.
        return (int) mHeaderBtnLeft.getTag();
    }

    // set btn right
    public void setHeaderRightButton(@DrawableRes int resId) {
        if (mHeaderBtnRight != null) {
            mHeaderBtnRight.setImageResource(resId);
            if (resId != 0) {
                mHeaderBtnRight.setOnClickListener(this);
            } else {
                mHeaderBtnRight.setOnClickListener(null);
            }
        }
    }
    public void setHeaderRightButton(Drawable drawable) {
        if (mHeaderBtnRight != null) {
            mHeaderBtnRight.setImageDrawable(drawable);
            if (drawable != null) {
                mHeaderBtnRight.setOnClickListener(this);
            } else {
                mHeaderBtnRight.setOnClickListener(null);
            }
        }
    }
    public Drawable getHeaderRightButton() {
        if (mHeaderBtnRight != null)
            return mHeaderBtnRight.getDrawable();

        return null;
    }
    public void setHeaderRightButton2(@DrawableRes int resId) {
        if (mHeaderBtnRight2 != null) {
            // Both overloads show the button before setting its image, even when clearing it with
            // 0 or null.
            mHeaderBtnRight2.setVisibility(VISIBLE);
            mHeaderBtnRight2.setImageResource(resId);
            if (resId != 0) {
                mHeaderBtnRight2.setOnClickListener(this);
            } else {
                mHeaderBtnRight2.setOnClickListener(null);
            }
        }
    }
    public void setHeaderRightButton2(Drawable drawable) {
        if (mHeaderBtnRight2 != null) {
            mHeaderBtnRight2.setVisibility(VISIBLE);
            mHeaderBtnRight2.setImageDrawable(drawable);
            if (drawable != null) {
                mHeaderBtnRight2.setOnClickListener(this);
            } else {
                mHeaderBtnRight2.setOnClickListener(null);
            }
        }
    }

    /**
     * Replaces the button's touch handling: a press held for longPressDuration milliseconds runs
     * longPressAction, a shorter one calls onRightButton2Click on release. With 800 ms, lifting at
     * 300 ms gives a click; lifting at 1000 ms runs the action at 800 ms and no click. Returning
     * true consumes every event, so the click listener from setHeaderRightButton2 no longer fires.
     */
    public void setHeaderRightButton2LongPressListener(final long longPressDuration, final Runnable longPressAction) {
        if (mHeaderBtnRight2 == null) return;

        // Bound to the calling thread's looper, where the delayed action later runs; it serves
        // only this handler, so removeCallbacksAndMessages(null) clears just its pending long
        // press.
        final Handler handler = new Handler();

        mHeaderBtnRight2.setOnTouchListener(new OnTouchListener() {
            public boolean longPressFired = false;
            public boolean touchEnded = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press resets both flags before scheduling its own delayed check.
                        longPressFired = false;
                        touchEnded = false;
                        handler.postDelayed(() -> {
                            // this is the touch listener, so the check reads the flag that the UP
                            // and CANCEL cases set.
                            if (!this.touchEnded) {
                                longPressFired = true;
                                longPressAction.run();
                            }
                        }, longPressDuration);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchEnded = true;
                        // Cancels a long press that has not fired; if it already fired,
                        // longPressFired suppresses the click.
                        handler.removeCallbacksAndMessages(null);
                        if (!longPressFired && LMToolbar.getListener(LMToolbar.this) != null) {
                            LMToolbar.getListener(LMToolbar.this).onRightButton2Click();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        touchEnded = true;
                        // A cancelled gesture drops the pending long press and sends no click.
                        handler.removeCallbacksAndMessages(null);
                        break;
                }

                return true;
            }
        });
    }


    /**
     * One callback per header button, called from onClick or from the long-press touch handler.
     */
    public interface ToolbarActionListener {
        void onRightButtonClick();

        void onLeftButtonClick();

        void onRightButton2Click();
    }
}
