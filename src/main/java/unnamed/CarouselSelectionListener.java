package unnamed;

/** Told by a CarouselAdapter which item the carousel has settled on. */
public interface CarouselSelectionListener {
    void onCarouselItemSelected(int position);
}
