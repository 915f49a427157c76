package unnamed;

/**
 * Receives the data that a Connection3 reads. The handler takes what it wants from the buffer list;
 * what it leaves is handed to it again with the next data.
 */
public interface DataHandler {

    void onData(Connection3 emitter, Buffer2 data);

    /** Takes all data and drops it. */
    class Discard implements DataHandler {
        @Override
        public void onData(Connection3 emitter, Buffer2 data) {
            data.recycle();
        }
    }
}
