package unnamed;

import com.obdato.musik.model.BaseModel;

import java.util.Map;

/**
 * What a home or live section view tells its screen while it loads its content. The views call
 * onSectionLoaded or onLoadFinished when their content is in; each hands on to the other name's
 * end of the chain, so a screen overrides the one it names.
 */
public interface SectionCallback {

    default void onSectionLoaded() {
        onLoadFinished();
    }

    default void onLoadFinished() {
    }

    default void onLoadStarted() {
        onLoadingStarted();
    }

    default void onLoadingStarted() {
    }

    default void onEmptyContent() {
    }

    default void onLoadFailed() {
    }

    default void onModelResponseSuccess(ApiRequest.RequestType requestType, BaseModel model) {
    }

    default void onMapResponseSuccess(ApiRequest.RequestType requestType, Map map) {
    }

    default void onModelResponseFailed(ApiRequest.RequestType requestType, ApiErrorResponse error) {
    }
}
