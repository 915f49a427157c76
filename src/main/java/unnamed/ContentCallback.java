package unnamed;

/**
 * The media items a car's media browser asked for, as ResultCallback4 hands them on.
 */
public interface ContentCallback extends ResultCallback4 {
}
