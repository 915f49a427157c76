/*
 * The instance holds the text and the listener. execute snapshots the text, runs generate on one
 * shared background thread and posts the result back to the main looper. generate asks ZXing for a
 * 600 by 600 QR matrix with a one-module margin and copies it pixel by pixel into an ARGB bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws a text (a redeem or invite link) as a black-on-white QR code. execute() draws it off the
 * main thread and hands the bitmap to the listener on the main thread; generate() draws it at
 * once. Text that cannot be encoded gives null.
 */
public class BarcodeGenerator {

    public interface OnBarcodeListener {
        void onBarcodeGenerated(Bitmap bitmap);
    }

    public static final int SIZE_PX = 600;

    /**
     * One thread is shared by every generator, so queued codes are drawn one after another in call
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String text;
    private OnBarcodeListener listener;

    public void setText(String text) {
        this.text = text;
    }

    public void setListener(OnBarcodeListener listener) {
        this.listener = listener;
    }

    public void execute() {
        // The text is read now, so a later setText does not change a code already queued.
        final String content = text;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = generate(content);
            main.post(() -> {
                // The listener is read when the result reaches the main thread, so the one set
                // last is called, and none if it was cleared.
                if (listener != null) {
                    listener.onBarcodeGenerated(bitmap);
                }
            });
        });
    }

    public static Bitmap generate(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, SIZE_PX, SIZE_PX, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) lands at y * width + x, so with width 600 the point (3, 2) goes
                    // to index 1203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            Logger.error("BarcodeGenerator", String.valueOf(e.getMessage()));
            return null;
        }
    }
}
