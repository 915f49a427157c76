package unnamed;

/**
 * How an image is fitted into the requested size: stretched to it, fitted inside it, cropped to
 * fill it, or centred at its own size when it fits.
 */
public enum ScaleType {
    FitXY,
    FitCenter,
    CenterCrop,
    CenterInside
}
