package unnamed;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;

import java.util.Map;

public interface ModelResponseListener {

  void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model);

  void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models);

  void onMapLoaded(ApiRequest.RequestType requestType, Map map);

  void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList);

  /**
   * MelOnRequest reports a failure here. Listeners override either this or onFailure2.
   */
  default void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    onFailure2(requestType, errorResponse);
  }

  default void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
  }
}
