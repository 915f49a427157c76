/*
 * Holds the order id, item name and amount for one payment as three strings. They are set together
 * in the constructor and can be replaced one at a time through the setters.
 */
package com.obdato.musik.model;

public class CodaPayInfor extends BaseModel {
    private String orderId;
    private String itemName;
    /**
     * The amount is kept as text and never parsed, so its format is whatever the caller supplied.
     */
    private String amount;

    /**
     * No no-argument constructor is declared, so an instance always starts with all three values.
     */
    public CodaPayInfor(String orderId, String itemName, String amount) {
        this.orderId = orderId;
        this.itemName = itemName;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
