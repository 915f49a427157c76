package unnamed;

/** The width and height of a legend label or line, in pixels. */
public class LabelSize {
    public float width;
    public float height;

    public LabelSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
