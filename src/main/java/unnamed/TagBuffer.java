package unnamed;

/**
 * A buffer read from a source of some kind (StreamKinds.resolveKind) that hands its work to a
 * StatefulComponent (ScopeUtilsKt).
 */
public class TagBuffer {
    public final Source source;
    public final StatefulComponent delegate;

    public TagBuffer(Source source, StatefulComponent delegate) {
        this.source = source;
        this.delegate = delegate;
    }

    public interface Source {
        int getKind();
    }
}
