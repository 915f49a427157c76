package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * A listener set provider with no listeners: for fragments that hold no request managers.
 */
final class ListenerSetImpl implements ListenerSetProvider {

    @NonNull
    @Override
    public Set<RequestManager> getListeners() {
        return Collections.emptySet();
    }
}
