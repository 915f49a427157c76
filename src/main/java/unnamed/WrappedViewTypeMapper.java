/*
 * Assigns small wrapped view-type ids to pairs of adapter index and view type id, and packs them
 * into longs. wrapViewType fills two inverse SparseIntArrays, toWrappedLong looks a wrapped type
 * back up to build a long, and the static unwrap methods read bit ranges from that long.
 */
package unnamed;

import android.util.SparseIntArray;

public class WrappedViewTypeMapper {

    public SparseIntArray wrapToViewType = new SparseIntArray();
    public SparseIntArray viewTypeToWrapped = new SparseIntArray();

    /**
     * Combines the lower 16 bits of the upper half and the lower half of a wrapped value.
     *
     * @param wrappedPosition Position
     * @return sub-adapter index
     */
    public static int unwrapPosition(long wrappedPosition) {
        // Bits 32–47 hold the original view type id taken from the key; for key 0x20005 they give
        // 5.
        int upper32 = 0xFFFF & (int) (wrappedPosition >>> 32);
        int lower32 = (int) (wrappedPosition & 0x00000000FFFFFFFFL);
        return ViewTypeCodec.combine(upper32, lower32);
    }

    public static int unwrapViewType(long wrappedPosition) {
        // Bits 48–63 hold the adapterIdx part of the key; key 0x20005 gives 2.
        return 0xFFFF & (int) (wrappedPosition >>> 48);
    }

    public long toWrappedLong(int wrappedViewType) {
        int viewTypeId = ViewTypeCodec.getViewTypeId(wrappedViewType);
        int idx = viewTypeToWrapped.indexOfKey(viewTypeId);
        // viewTypeToWrapped maps a wrap id to its key, so the id decoded here must be a wrap id
        // already issued by wrapViewType, or this throws.
        if (idx < 0) {
            throw new IllegalStateException("Corresponding wrapped view type is not found!");
        }
        long upper32 = viewTypeToWrapped.valueAt(idx);
        // The mask stops sign extension. Without it a negative int such as -1 would fill the upper
        // 32 bits and corrupt the key in the OR.
        long lower32 = 0x00000000FFFFFFFFL & wrappedViewType;
        return upper32 << 32 | lower32;
    }

    public int wrapViewType(int adapterIdx, int viewType) {
        // For example, adapterIdx 2 with view type id 5 gives key 0x20005.
        int key = (adapterIdx << 16) | ViewTypeCodec.getViewTypeId(viewType);
        int wrapId;
        int idx = wrapToViewType.indexOfKey(key);
        if (idx >= 0) {
            wrapId = wrapToViewType.valueAt(idx);
        } else {
            // New ids count up from 1 as keys are added, so the first pair gets 1 and the 128th
            // distinct pair exceeds 127 and throws.
            wrapId = wrapToViewType.size() + 1;
            if (wrapId > 127) {
                throw new IllegalStateException("Failed to allocate a new wrapped view type.");
            }
            wrapToViewType.put(key, wrapId);
            viewTypeToWrapped.put(wrapId, key);
        }
        return ViewTypeCodec.combine(wrapId, viewType);
    }
}
