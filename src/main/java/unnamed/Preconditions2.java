/*
 * Checks a parallelism level: zero or any negative value throws IllegalArgumentException, with the
 * value in the message.
 */
package unnamed;

public final class Preconditions2 {

    public static final void checkParallelism(int parallelism) {
        if (!(parallelism >= 1)) {
            String message = "Expected positive parallelism level, but got " + parallelism;
            throw new IllegalArgumentException(message.toString());
        }
    }

}
