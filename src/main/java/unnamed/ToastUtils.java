package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 吐司工具类
 */
public class ToastUtils {

    /**
     * 显示字符串资源的 Toast
     */
    public static void showToastRes(Context context, @StringRes int viewRes, int duration) {
        try {
            // The context is cast to Activity. Any other Context throws ClassCastException, the
            // empty catch swallows it, and no toast appears. No toast is shown for a finishing
            // Activity either.
            if (null != context && !((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, viewRes, duration);
                toast.show();
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * @param context  上下文
     * @param viewText 内容
     * @param duration 时间
     * @description 显示文本 Toast
     */
    public static void showToastText(Context context, CharSequence viewText, int duration) {
        try {
            // Follows the same rules as showToastRes: it must be a non-finishing Activity, and
            // failures are swallowed.
            if (null != context && !((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, viewText, duration);
                toast.show();
            }
        } catch (Exception ignore) {
        }
    }

    /** The form most screens call: a text toast, as showToastText. */
    public static void show(Context context, CharSequence viewText, int duration) {
        showToastText(context, viewText, duration);
    }
}
