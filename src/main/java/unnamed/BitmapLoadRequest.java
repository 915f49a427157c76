/*
 * Finishes an image load by running a chain of bitmap transformations on the shared executor and
 * reporting the transformed result. onResult takes the decoded region and drops it if another task
 * now owns this key in the manager's in-flight map. Otherwise it applies the transforms in list
 * order, rebuilds the result with the new bitmap, notifies the optional listeners and reports. A
 * failure at any step, including running out of memory, is reported as an exception with no
 * result.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapLoadRequest extends BaseTask implements ResultCallback2<ImageRegionRequest> {

    public String cacheKey;
    public ArrayList<ImageTransformation> transforms;
    public ArrayList<ResultListener> listeners;

    public BitmapLoadRequest(TaskManager s, String id, String cacheKey, ArrayList<ImageTransformation> transforms, ArrayList<ResultListener> listeners) {
        super(s, id, true);
        this.transforms = transforms;
        this.cacheKey = cacheKey;
        this.listeners = listeners;
    }

    @Override
    public void onResult(Exception e, final ImageRegionRequest result) {
        if (e != null) {
            report(e, null);
            return;
        }

        // Ownership is checked here and again on the executor, because the task can be replaced in
        // the in-flight map between the two checks.
        if (this.manager.inFlight.get(this.key) != this)
            return;

        // transform on the executor
        TaskManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (BitmapLoadRequest.this.manager.inFlight.get(BitmapLoadRequest.this.key) != BitmapLoadRequest.this) {
                    return;
                }
                try {
                    Bitmap bitmap = result.bitmap;
                    // apply transformations
                    for (ImageTransformation transform : transforms) {
                        // Each transform receives the previous one's output, and a null at any
                        // step stops the chain and reports an error.
                        bitmap = transform.transform(bitmap);
                        if (bitmap == null) {
                            throw new Exception("failed to transform bitmap");
                        }
                    }
                    // Source path, image size and decoder task carry over from the incoming
                    // result; only the bitmap changes.
                    ImageRegionRequest tileRequest = new ImageRegionRequest(BitmapLoadRequest.this.key, result.sourcePath, bitmap, result.imageSize);
                    tileRequest.tileDecoderTask = result.tileDecoderTask;
                    if (listeners != null) {
                        for (ResultListener l : listeners) {
                            l.onLoaded(tileRequest);
                        }
                    }
                    // Listeners are called before the report, so they see the result first.
                    BitmapLoadRequest.this.report(null, tileRequest);
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is an Error rather than an Exception, so it is wrapped to
                    // go through the same report path.
                    BitmapLoadRequest.this.report(new Exception(e), null);
                } catch (Exception e) {
                    BitmapLoadRequest.this.report(e, null);
                }
            }
        });
    }

    /**
     * Returns its input unchanged and carries only a key.
     */
    public static class NoOpBitmapTransformation implements ImageTransformation {
        public String key;

        public NoOpBitmapTransformation(String key) {
            this.key = key;
        }

        @Override
        public String key() {
            return key;
        }

        @Override
        public Bitmap transform(Bitmap input) {
            return input;
        }
    }
}
