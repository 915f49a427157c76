/*
 * Request whose response body comes from a stream that subclasses supply through openStream.
 * handle passes that stream, the connection and the handler to ResponseWriter.write. Any
 * exception, including an IOException from openStream, goes to exceptionHandler.onError instead of
 * propagating.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class StreamRequest
  extends BaseRequest
{
  public StreamRequest(String url, long timeout, List<NameValuePair> params)
  {
    super(url, timeout, params);
  }
  
  @Override
  public void handle(Connection2 connection, ExceptionHandler exceptionHandler)
  {
    try
    {
      ResponseWriter.write(openStream(), connection, exceptionHandler);
      return;
    }
    catch (Exception e)
    {
      exceptionHandler.onError(e);
    }
  }
  
  public abstract InputStream openStream()
    throws IOException;
}
