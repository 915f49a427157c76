/*
 * Holds one handset entry as a model name plus two int ids, handsetId and vendorId. The implicit
 * no-argument constructor leaves them null and zero until the setters fill them.
 */
package com.obdato.musik.model;

public class Handset extends BaseModel {

    private String model;
    private int handsetId;
    private int vendorId;

    public int getHandsetId() {
        return handsetId;
    }

    public String getModel() {
        return model;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }
}
