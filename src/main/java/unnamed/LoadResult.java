package unnamed;

/**
 * What a Loader hands back: the loaded data and where it came from.
 */
public abstract class LoadResult {

    public abstract DataOrigin getDataOrigin();
}
