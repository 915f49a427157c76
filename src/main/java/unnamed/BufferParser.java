package unnamed;

/**
 * Reads everything a connection emits into one buffer list: the future completes with it when the
 * connection ends, or with the error it ends with.
 */
public class BufferParser {

    public TargetView<Buffer2> load(Connection3 emitter) {
        final Buffer2 all = new Buffer2();
        final ResultFuture<Buffer2> result = new ResultFuture<>();
        emitter.setDataHandler(new DataHandler() {
            @Override
            public void onData(Connection3 source, Buffer2 data) {
                data.transferTo(all);
            }
        });
        emitter.setEndHandler(new ExceptionHandler() {
            @Override
            public void onError(Exception e) {
                if (e != null) {
                    result.setComplete(e);
                } else {
                    result.setResult(all);
                }
            }
        });
        return result;
    }
}
