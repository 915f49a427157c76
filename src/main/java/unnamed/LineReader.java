/*
 * Collects incoming bytes into text lines and passes each complete line, without its newline, to
 * the listener. Each byte becomes one char with no charset decoding, and a partial line stays in
 * buffer across onData calls.
 */
package unnamed;

public class LineReader
  implements DataHandler
{
  public StringBuilder buffer = new StringBuilder();
  public LineListener listener;
  
  public LineListener getListener()
  {
    return this.listener;
  }
  
  @Override
  public void onData(Connection3 emitter, Buffer2 data)
  {
    while (data.remaining() > 0)
    {
      byte value = data.get();
      // At a newline the call returns and leaves any later bytes in data unread; listener must be
      // set before this point.
      if (value == 10)
      {
        this.listener.onLine(this.buffer.toString());
        this.buffer = new StringBuilder();
        return;
      }
      this.buffer.append((char)value);
    }
  }
  
  public void setListener(LineListener listener)
  {
    this.listener = listener;
  }
  
  public static abstract interface LineListener
  {
    public abstract void onLine(String line);
  }
}
