package unnamed;

/**
 * The call stack at the point where an operator was assembled, as text, so that an error raised
 * later at subscription time can tell where its chain was built.
 */
public final class AssemblyStackTrace {
    private AssemblyStackTrace() {
    }

    public static String capture() {
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        StringBuilder trace = new StringBuilder("Assembly trace:");
        // frame 0 is getStackTrace, frame 1 this method
        for (int i = 2; i < frames.length; i++) {
            trace.append("\n at ").append(frames[i]);
        }
        return trace.toString();
    }
}
