package unnamed;

/** The fragments' name for the streaming callback (ContentFragment.requestItem). */
public interface ItemCallback extends StreamingCallback {
}
