/*
 * Single-method callback that receives a duration and a buffered position.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long duration, long bufferedPosition);
}
