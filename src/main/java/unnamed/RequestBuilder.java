package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;

/**
 * Describes a fluent HTTP request builder with three result types. Configuration calls such as
 * headers, query, progress, timeout and proxy return R so they can be chained. Body setters return
 * F, and the stream-body setters return a RequestBuilders.Body.StreamBody. Multipart and plain
 * HTTP building are inherited through the M and U type parameters.
 */
public interface RequestBuilder<F, R extends RequestBuilder, M extends MultipartRequestBuilder, U extends HttpRequestBuilder>
    extends MultipartRequestBuilder<M>, HttpRequestBuilder<U> {
  R setProgressListener(ProgressListener listener);

  /**
   * Each name maps to a list, so one name can carry several values.
   */
  R addQueryParameters(Map<String, List<String>> parameters);

  R setFollowRedirect(boolean followRedirect);

  R disableCache();

  R setProgressBar(ProgressBar progressBar);

  R setProgressDialog(ProgressDialog progressDialog);

  /**
   * Body setters return F rather than R, so once a body is chosen the chain continues with F's
   * methods.
   */
  F setByteArrayBody(byte[] body);

  R setUploadProgressBar(ProgressBar progressBar);

  R addHeaders(Map<String, List<String>> headers);

  F setDocumentBody(Document document);

  F setStringBody(String body);

  <T> F setObjectBody(T object);

  R setHandler(Handler handler);

  R setLogging(String tag, int level);

  R addHeader(String name, String value);

  <T> F setObjectBody(T object, TypeToken<T> token);

  F setFileBody(File file);

  R addQuery(String name, String value);

  R setUploadProgressListener(ProgressListener listener);

  R setRequestListener(RequestListener listener);

  R setUploadProgressDialog(ProgressDialog progressDialog);

  F setJsonArrayBody(JsonArray array);

  R setProxy(String host, int port);

  R setTimeout(int timeout);

  R setUserAgent(String userAgent);

  R setDownloadProgressListener(ProgressListener listener);

  /**
   * Varargs, so any number of pairs, including none, can be passed in one call.
   */
  R addParameters(NameValuePair... parameters);

  RequestBuilders.Body.StreamBody setStreamBody(InputStream stream, int length);

  R setHeader(String name, String value);

  R setBodyParameter(String name, String value);

  F setJsonObjectBody(JsonObject object);

  R setRequestProgressListener(ProgressListener listener);

  RequestBuilders.Body.StreamBody setStreamBody(InputStream stream);
}
