package unnamed;

@Deprecated
public final class NonInstantiable extends ud5 {
    /**
     * The constructor always throws, so no instance ever exists.
     */
    public NonInstantiable() {
        throw new IllegalStateException("No instances!");
    }

    @Override
    public ud5.a a() {
        return null;
    }
}
