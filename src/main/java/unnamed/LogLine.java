package unnamed;

/**
 * One line of a log screen's list: the text and the time it was logged (0 when unknown).
 */
public class LogLine {

    private final String message;
    private final long time;

    public LogLine(String message, long time) {
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
