package unnamed;

import android.content.Intent;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;

import java.util.Map;

public interface ModelResponseListener {

  void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model);

  void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models);

  void onMapLoaded(ApiRequest.RequestType requestType, Map map);

  void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList);

  /**
   * MelOnRequest reports a failure here. It hands on through the names the listeners give it
   * (onFailure2, onError, onRequestFailed, onRequestError, onApiFailure), so a listener overrides the one it
   * names.
   */
  default void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onFailure2(requestType, errorResponse);
  }

  default void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onError(requestType, errorResponse);
  }

  default void onError(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onRequestFailed(requestType, errorResponse);
  }

  default void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onRequestError(requestType, errorResponse);
  }

  default void onRequestError(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onApiFailure(requestType, errorResponse);
  }

  default void onApiFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
  }

  /** Hooks a screen may take around its requests; none is required. */
  default void onApiStart() {
  }

  default void onApiNoOp() {
  }

  default void onApiDone() {
  }

  default void onApiIntent(Intent intent) {
  }

  default void onApiIntentResult(Intent intent) {
  }
}
