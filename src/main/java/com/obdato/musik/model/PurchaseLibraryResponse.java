/*
 * Holds one page of purchased albums together with its paging figures (totalItems, limit, offset)
 * and a LibraryMetadata block of cache and page flags. All values are stored exactly as set.
 * Nothing here computes or cross-checks them.
 */
package com.obdato.musik.model;

import java.util.List;

public class PurchaseLibraryResponse {
    /**
     * Null until it is set. An empty list and a missing list are therefore different cases for
     * callers.
     */
    private List<PurchasedAlbum> data;
    private LibraryMetadata      metadata;
    /**
     * These three numbers are not checked against each other or against the size of data.
     */
    private int                  totalItems;
    private int                  limit;
    private int                  offset;

    public List<PurchasedAlbum> getData() {
        return data;
    }

    public LibraryMetadata getMetadata() {
        return metadata;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setData(List<PurchasedAlbum> data) {
        this.data = data;
    }

    public void setMetadata(LibraryMetadata metadata) {
        this.metadata = metadata;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Static nested, so it can be created without a PurchaseLibraryResponse. hasNextPage and
     * hasPrevPage are stored flags, not values worked out from offset and limit.
     */
    public static class LibraryMetadata {
        private boolean cached;
        private boolean hasNextPage;
        private boolean hasPrevPage;

        public boolean isCached() {
            return cached;
        }

        /**
         * The boolean getter adds an is prefix to a field already named hasNextPage, giving
         * isHasNextPage.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public boolean isHasPrevPage() {
            return hasPrevPage;
        }

        public void setCached(boolean cached) {
            this.cached = cached;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setHasPrevPage(boolean hasPrevPage) {
            this.hasPrevPage = hasPrevPage;
        }
    }
}
