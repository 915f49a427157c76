/*
 * Shows a one-time, full-screen tutorial overlay over an Activity and picks its layout by Scene. A
 * scene counts as shown once its flag is stored in PreferenceManager under TAG plus the scene
 * name. A Builder creates the view for a scene and calls show, which adds it to the activity only
 * while the flag is still false, then sets the flag and puts MainActivity into its foreground
 * state. dismiss removes the overlay and clears that state. The view paints a translucent tint and
 * turns every finger lift into a click, which notifies the ClickCallback and, except for ADZAN,
 * dismisses the overlay.
 */
package com.obdato.musik.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.PreferenceManager;

public class CoachmarkView extends FrameLayout implements View.OnClickListener {
    /**
     * Prefix of every preference key, so with the simple name CoachmarkView the LYRIC flag is
     * stored under CoachmarkViewLYRIC.
     */
    public static final String TAG = CoachmarkView.class.getSimpleName();
    public final static String DEFAULT_COLOR_HEX = "#212a3e";
    /**
     * Set from DEFAULT_COLOR_HEX at the end of initView, then filled into the buffer on each draw.
     */
    public int overlayColor;
    public ClickCallback clickListener;
    public Scene scene;
    /**
     * The context given to initView; dismiss casts it to MainActivity.
     */
    public Context context;
    /**
     * Off-screen buffer with its canvas, created on the first draw where the measured size is
     * positive and reused on later draws.
     */
    public Bitmap bitmap;
    public Canvas canvas;

    /**
     * scene is set before initView so the matching layout is inflated; the other constructors
     * leave scene null, which falls through to the lyric layout.
     */
    public CoachmarkView(Context context, Scene scene) {
        super(context);
        this.scene = scene;
        initView(context);
    }

    public CoachmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoachmarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoachmarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * The home tour chains search, account, then alacarte; it is finished once the last was shown.
     */
    public static boolean isFinished() {
        // Reads the same key that markShown writes for STORE_ALACARTE; a missing key counts as not
        // finished.
        return PreferenceManager.getInstance().getBoolean(TAG + Scene.STORE_ALACARTE.toString(), false);
    }

    public static Boolean isLmRadioFreemiumShown() {
        return PreferenceManager.getInstance().getBoolean(TAG + Scene.LM_RADIO_FREEMIUM.toString(), false);
    }

    /**
     * Clears the flags of nine scenes so those overlays can show again; MENU_NSP_GIFT,
     * MENU_NSP_GIFT_PODCAST and LM_RADIO_FREEMIUM keep their stored values.
     */
    public static void resetCoachmarks() {
        PreferenceManager.getInstance().putBoolean(TAG + Scene.HOME_SEARCH.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.HOME_ACCOUNT.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.HOME_MP_FREEMIUM.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.HOME_MP_PREMIUM.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.PLAYLIST_PREMIUM.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.MYMUSIC_PREMIUM.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.LYRIC.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.ADZAN.toString(), false);
        PreferenceManager.getInstance().putBoolean(TAG + Scene.STORE_ALACARTE.toString(), false);
    }

    public static Boolean markLmRadioFreemiumShown() {
        return PreferenceManager.getInstance().putBoolean(TAG + Scene.LM_RADIO_FREEMIUM.toString(), true);
    }

    /**
     * Clears the MainActivity foreground state, then detaches the overlay from the ViewGroup that
     * holds it. Any exception, such as one from the cast, is printed and not rethrown.
     */
    public void dismiss() {
        try {
            ((MainActivity) context).setInForeground(false);
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView(Context context) {
        this.context = context;
        // A FrameLayout skips onDraw by default; without this call the tinted overlay would never
        // be painted.
        setWillNotDraw(false);
        View coachmarkView;
        // Each inflate attaches its layout as a child of this view, so only one layout is ever
        // added per instance.
        if (scene == Scene.HOME_SEARCH) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_home_search, this, true);
        } else if (scene == Scene.HOME_ACCOUNT) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_home_account, this, true);
        } else if (scene == Scene.HOME_MP_FREEMIUM || scene == Scene.HOME_MP_PREMIUM) {
            // The freemium and premium player scenes share one layout.
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_mp_fremium, this, true);

        } else if (scene == Scene.PLAYLIST_PREMIUM) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_playlist_premium, this, true);
        } else if (scene == Scene.MYMUSIC_PREMIUM) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_mymusic, this, true);
        } else if (scene == Scene.MENU_NSP_GIFT) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_mp_gift, this, true);

        } else if (scene == Scene.MENU_NSP_GIFT_PODCAST) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_mp_gift_podcast, this, true);

        } else if (scene == Scene.ADZAN) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_adzan, this, true);
        } else if (scene == Scene.LM_RADIO_FREEMIUM) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_radio_fremium, this, true);
            ConstraintLayout layoutMenuFreemium = (ConstraintLayout) coachmarkView.findViewById(R.id.layout_menu_freemium);
            ImageView mImgLineLive1 = (ImageView) coachmarkView.findViewById(R.id.img_line_live1);
            ImageView mImgLineLive2 = (ImageView) coachmarkView.findViewById(R.id.img_line_live2);
            // For a premium user whose premium has not expired, the freemium menu is hidden and
            // both line images become 35dp squares, for example 105 px at a density of 3.0.
            if (UserOffline.isPremiumNotExpired()) {
                if (layoutMenuFreemium != null) {
                    layoutMenuFreemium.setVisibility(View.GONE);
                }
                if (mImgLineLive1 != null) {
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());

                    mImgLineLive1.getLayoutParams().width = size;
                    mImgLineLive1.getLayoutParams().height = size;
                    mImgLineLive2.getLayoutParams().width = size;
                    mImgLineLive2.getLayoutParams().height = size;
                    // Changing the LayoutParams fields in place does not start a layout pass, so
                    // both images request one.
                    mImgLineLive1.requestLayout();
                    mImgLineLive2.requestLayout();
                }
            }
        } else if (scene == Scene.STORE_ALACARTE) {
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_store_alacarte, this, true);
            ConstraintLayout layoutMenuFreemium = (ConstraintLayout) coachmarkView.findViewById(R.id.layout_menu_freemium);
            if (UserOffline.isPremiumNotExpired() && layoutMenuFreemium != null) {
                layoutMenuFreemium.setVisibility(View.GONE);
            }
        } else { // LYRIC and any scene without its own layout
            coachmarkView = LayoutInflater.from(context).inflate(R.layout.lm5_layout_coachmark_mp_lyric, this, true);
        }
        // Not every layout has to contain btnOk, so the result is checked for null before use; its
        // click goes to onClick like the rest of the overlay.
        LMButton btnOk = (LMButton) coachmarkView.findViewById(R.id.btnOk);
        if (scene == Scene.ADZAN) {
            // For ADZAN the schedule container also sends clicks to onClick; if that view is
            // absent, the resulting exception is swallowed.
            try {
                FrameLayout ll = coachmarkView.findViewById(R.id.viewParentAdzanScheduleCoachmark);
                ll.setOnClickListener(this);
            } catch (Exception ignored) {

            }
        }

        if (btnOk != null) {
            btnOk.setOnClickListener(this);

            // Theme colours replace the button defaults only when the theme is both supported and
            // active.
            if (AppUtil.isThemeSupported() && AppUtil.isThemeActive()) {
                btnOk.setTextColor(ContextCompat.getColor(context, R.color.color212a3e));
                btnOk.setBackgroundColor(ContextCompat.getColor(context, R.color.color2aa047));
            }
        }

        // This runs before the view has a parent, so getRootView returns this view itself, which
        // makes the whole overlay a click target.
        getRootView().setClickable(true);
        getRootView().setOnClickListener(this);
        overlayColor = Color.parseColor(DEFAULT_COLOR_HEX);
    }

    /**
     * A missing key reads as false, so a scene that was never stored counts as not yet shown.
     */
    public boolean isShown(Scene scene) {
        return PreferenceManager.getInstance().getBoolean(TAG + scene.toString(), false);
    }

    public final void markShown(Scene scene) {
        PreferenceManager.getInstance().putBoolean(TAG + scene.toString(), true);
    }

    /**
     * Returns true only when this call actually added the overlay. The flag is stored right after
     * adding, so a second call for the same scene returns false and shows nothing.
     */
    public boolean show(Activity context) {
        try {
            if (!isShown(scene)) {
                ((MainActivity) context).setInForeground(true);
                context.addContentView(CoachmarkView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                markShown(scene);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed attempt is still marked shown, so later calls for this scene return false
            // without trying again.
            markShown(scene);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // For every scene except ADZAN, any click, whether on the button or the background,
        // notifies the callback first and then dismisses.
        if (clickListener != null && scene != Scene.ADZAN) {
            clickListener.onCoachmarkClick();
        }
        if (scene != Scene.ADZAN) {
            dismiss();
        }
        // ADZAN is not dismissed here, and only a click from a view without an id reaches the
        // callback; btnOk and the schedule container carry ids and do nothing here.
        if (v.getId() == View.NO_ID) {
            if (scene == Scene.ADZAN) {
                if (clickListener != null) {
                    clickListener.onCoachmarkClick();
                }
            }

        }
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        try {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();

            if (measuredWidth > 0 && measuredHeight > 0) {
                // Allocated once per view. An ARGB_8888 buffer takes 4 bytes per pixel, so 1080 x
                // 2340 needs 10,108,800 bytes.
                if (bitmap == null || this.canvas == null) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                    this.canvas = new Canvas(bitmap);
                }

                // Clearing resets every pixel to transparent before the solid overlay colour is
                // filled in.
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.canvas.drawColor(overlayColor);
                Paint mPaint = new Paint();
                // Alpha 210 out of 255 is about 82% opaque, so the screen underneath shows faintly
                // through.
                mPaint.setAlpha(210);
                // This canvas is the method parameter, not the field of the same name; the buffer
                // is copied onto the screen canvas.
                canvas.drawBitmap(bitmap, 0, 0, mPaint);
            }
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, e.getLocalizedMessage());

        } catch (Exception e) {
            Logger.error(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is consumed, so views under the overlay receive none. The finger lift
        // becomes a click on this view and reaches onClick through the listener set in initView.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        return true;
    }

    public void setClikListener(ClickCallback listener) {
        clickListener = listener;
    }

    public enum Scene {
        HOME_SEARCH, HOME_ACCOUNT,
        HOME_MP_FREEMIUM, HOME_MP_PREMIUM,
        PLAYLIST_PREMIUM, MYMUSIC_PREMIUM,
        LYRIC, MENU_NSP_GIFT, MENU_NSP_GIFT_PODCAST, ADZAN, LM_RADIO_FREEMIUM, STORE_ALACARTE
    }

    public interface ClickCallback {
        void onCoachmarkClick();
    }

    /**
     * Creates the CoachmarkView with its scene at once, so initView already knows which layout to
     * inflate.
     */
    public static class Builder {
        public final Activity activity;
        public CoachmarkView view;
        public Scene scene;
        public ClickCallback listener;

        public Builder(Activity activity, Scene scene) {
            this.activity = activity;
            this.scene = scene;
            this.view = new CoachmarkView(activity, scene);
        }

        public CoachmarkView getView() {
            return view;
        }

        /**
         * Same steps as CoachmarkView.dismiss, but casts the builder's activity instead of the
         * view's context.
         */
        public void dismiss() {
            try {
                ((MainActivity) activity).setInForeground(false);
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isShown() {
            // Uses the same key format as the view's isShown: TAG plus the scene name.
            return PreferenceManager.getInstance().getBoolean(CoachmarkView.getLogTag() + scene.toString(), false);
        }

        /**
         * A null listener leaves any earlier callback on the view in place. The boolean from the
         * view's show is dropped, so the returned view is not on screen when the scene was already
         * shown.
         */
        public CoachmarkView show(ClickCallback listener) {
            this.listener = listener;
            if (listener != null) {
                view.setClikListener(listener);
            }
            getView().show(activity);
            return view;
        }

    }
}
