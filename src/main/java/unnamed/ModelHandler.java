/*
 * DataParser for Connection3 values. wrap returns a ResultFuture with the value set as its result.
 * write hands the value, the target and the handler to ResponseWriter.pump. getType reports
 * Connection3.class.
 */
package unnamed;

import java.lang.reflect.Type;

public class ModelHandler implements DataParser<Connection3> {
    @Override
    public TargetView<Connection3> wrap(Connection3 contentLabel) {
        ResultFuture<Connection3> future = new ResultFuture<>();
        future.setResult(contentLabel);
        return future;
    }

    @Override
    public void write(Connection2 ModelUrls, Connection3 contentLabel, ExceptionHandler options) {
        ResponseWriter.pump(contentLabel, ModelUrls, options);
    }

    @Override
    public Type getType() {
        return Connection3.class;
    }
}
