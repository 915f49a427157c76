package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Fills a list thumbnail and crops the overflow evenly, as Glide's CenterCrop. */
public class ThumbnailTransform extends CenterCrop {
}
