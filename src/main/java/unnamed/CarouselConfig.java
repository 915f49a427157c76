package unnamed;

/** The carousel's shared look: the scale of a page that is not the one in the middle. */
public final class CarouselConfig {
    private static final CarouselConfig INSTANCE = new CarouselConfig();

    public float scale = 0.8f;

    private CarouselConfig() {
    }

    public static CarouselConfig getInstance() {
        return INSTANCE;
    }
}
