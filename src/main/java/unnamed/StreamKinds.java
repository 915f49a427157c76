/*
 * Bit masks, kind codes and sentinel longs, plus resolveKind, which maps a source kind of 1 to
 * KIND_ONE and any other kind to KIND_TWO.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StreamKinds {

    public static final int BIT_7 = 0x80;

    public static final int MASK_3BITS = 0x7;
    public static final int MASK_7BITS = 0x7f;

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    public static final int resolveKind(@NotNull TagBuffer buffer) {
        return buffer.source.getKind() == 1 ? KIND_ONE : KIND_TWO;
    }

    public static final long INVALID_LONG = -2L;
    public static final long NONE_LONG = -1L;


}
