/*
 * Target for an ImageView that also exposes a separate target for overlay image data.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageViewTarget extends TargetView<ImageView> {

    TargetView<ImageData> getOverlayTarget();

}
