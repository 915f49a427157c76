package unnamed;

/**
 * How a scatter data set draws its points: a colour per point, and a border of the given width
 * (in dp) around an inner square in the fill colour (ColorTemplate.COLOR_NONE: no fill).
 */
public interface ScatterSeries {
    int getColor(int index);

    float getBorderWidth();

    int getFillColor();
}
