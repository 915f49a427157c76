/*
 * Passes each consumed log and its values straight to LogUtils.log.
 */
package unnamed;

public class LogConsumer extends AbstractConsumer
{
    @Override
    public void consume(Object log, Object values) {
        LogUtils.log(log, values);
    }
}
