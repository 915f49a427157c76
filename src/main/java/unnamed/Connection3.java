package unnamed;

/**
 * A source of data that pushes what it reads to its data handler and tells its end handler when it
 * ends (with the error, or null); it can be paused and resumed.
 */
public interface Connection3 {

    void setDataHandler(DataHandler handler);

    DataHandler getDataHandler();

    void setEndHandler(ExceptionHandler handler);

    ExceptionHandler getEndHandler();

    IoServer getServer();

    boolean isChunked();

    void pause();

    void resume();

    boolean isPaused();

    void close();

    String getCharset();
}
