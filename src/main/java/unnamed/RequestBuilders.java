package unnamed;

/**
 * The builder stages that a request builder hands on to.
 */
public final class RequestBuilders {

    private RequestBuilders() {
    }

    /** Builders of a request's body. */
    public interface Body {

        /** The stage reached once a request's body is set from a stream. */
        interface StreamBody {
        }
    }
}
