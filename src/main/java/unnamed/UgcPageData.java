package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a UGC list: {"offset": o, "totalSize": n, "dataList": [...]}.
 */
public class UgcPageData<T> {
    private int offset;
    private int totalSize;
    private List<T> dataList = new ArrayList<>();

    public int getOffset() {
        return offset;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
