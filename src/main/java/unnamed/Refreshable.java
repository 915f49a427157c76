package unnamed;

/**
 * A home section view that loads its content and may refresh it on a timer. The host pauses and
 * resumes every section through pauseSection/resumeSection and asks isLoadFinished; each view
 * overrides the step of a chain below under its own name, and the chain reaches that override.
 */
public interface Refreshable {
    void onRefresh();

    default boolean isLoadFinished() {
        return isDataLoaded();
    }

    default boolean isDataLoaded() {
        return isLoaded();
    }

    default boolean isLoaded() {
        return true;
    }

    default boolean supportsAutoRefresh() {
        return true;
    }

    default void pauseSection() {
        pauseAutoRefresh();
    }

    default void pauseAutoRefresh() {
        stopAutoRefresh();
    }

    default void stopAutoRefresh() {
        stopRefresh();
    }

    default void stopRefresh() {
        pauseRefresh();
    }

    default void pauseRefresh() {
        onHide();
    }

    default void onHide() {
    }

    default void resumeSection() {
        resumeAutoRefresh();
    }

    default void resumeAutoRefresh() {
        restartAutoRefresh();
    }

    default void restartAutoRefresh() {
        refreshIfNeeded();
    }

    default void refreshIfNeeded() {
        resumeRefresh();
    }

    default void resumeRefresh() {
        onShow();
    }

    default void onShow() {
    }
}
