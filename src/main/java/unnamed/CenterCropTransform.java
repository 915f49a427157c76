package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Scales a bitmap to fill the target and crops the overflow evenly, as Glide's CenterCrop. */
public class CenterCropTransform extends CenterCrop {
}
