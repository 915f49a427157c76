package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * What a loader needs to know about the request it serves: the context it runs in.
 */
public class RequestContext {
    @NotNull
    private final Context context;

    public RequestContext(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public Context getContext() {
        return context;
    }
}
