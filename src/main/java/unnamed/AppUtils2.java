package unnamed;

/**
 * The app's helpers under a second name that some files use: the same class as AppUtil, whose
 * static members it inherits.
 */
public class AppUtils2 extends AppUtil {
    protected AppUtils2() {
    }
}
