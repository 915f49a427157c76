/*
 * Album record that extends AlacarteAlbum with purchase details: a booking reference, a purchase
 * album id, a purchase date held as a string and a series number, each read and written through
 * plain accessors.
 */
package com.obdato.musik.model;

public class PurchasedAlbum extends AlacarteAlbum {

    private String bookingIdRef;
    private int purchaseAlbumId;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String purchaseDate;
    private int seriesNo;

    public String getBookingIdRef() {
        return bookingIdRef;
    }

    public int getPurchaseAlbumId() {
        return purchaseAlbumId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public int getSeriesNo() {
        return seriesNo;
    }

    public void setBookingIdRef(String bookingIdRef) {
        this.bookingIdRef = bookingIdRef;
    }

    public void setPurchaseAlbumId(int purchaseAlbumId) {
        this.purchaseAlbumId = purchaseAlbumId;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setSeriesNo(int seriesNo) {
        this.seriesNo = seriesNo;
    }
}
