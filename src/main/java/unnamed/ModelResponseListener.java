package unnamed;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;

import java.util.Map;

public interface ModelResponseListener {

  void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model);

  void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models);

  void onMapLoaded(ApiRequest.RequestType requestType, Map map);

  void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList);

  void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse);
}
