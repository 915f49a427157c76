package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bitmaps still to allocate, by size: remove takes the sizes in turn, so that the pool fills
 * evenly when allocation stops early.
 */
public final class PreFillQueue {
    private final Map<PreFillSpec, Integer> countsBySize;
    private final List<PreFillSpec> keys;
    private int total;
    private int keyIndex;

    public PreFillQueue(Map<PreFillSpec, Integer> countsBySize) {
        this.countsBySize = countsBySize;
        keys = new ArrayList<>(countsBySize.keySet());
        for (Integer count : countsBySize.values()) {
            total += count;
        }
    }

    public PreFillSpec remove() {
        PreFillSpec result = keys.get(keyIndex);
        Integer count = countsBySize.get(result);
        if (count == 1) {
            countsBySize.remove(result);
            keys.remove(keyIndex);
        } else {
            countsBySize.put(result, count - 1);
            keyIndex++;
        }
        total--;
        keyIndex = keys.isEmpty() ? 0 : keyIndex % keys.size();
        return result;
    }

    public int getSize() {
        return total;
    }

    public boolean isEmpty() {
        return total == 0;
    }
}
