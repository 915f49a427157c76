package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;

/**
 * Calling optInExperimental requires opting in to ExperimentalComposeUiApi. The method itself does
 * nothing.
 */
public final class ComposeExperimentalMarkers {

    // Empty method carrying the @ExperimentalComposeUiApi marker.
    @ExperimentalComposeUiApi
    public static void optInExperimental() { }
}
