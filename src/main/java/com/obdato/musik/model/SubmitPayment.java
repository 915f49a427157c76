/*
 * Holds the details of a submitted payment: a long amount and six descriptive strings, all set by
 * the constructor and editable by setters, with no checks.
 */
package com.obdato.musik.model;

public class SubmitPayment {
    /**
     * The unit of amount is not fixed here; as a long it holds whole numbers only.
     */
    private long amount;
    private String result;
    private String orderID;
    private String itemName;
    private String productID;
    private String transactionID;
    private String productDescription;

    /**
     * Six string parameters follow amount in a row, so passing them out of order compiles
     * silently; keep the sequence result, orderID, itemName, productID, transactionID,
     * productDescription.
     */
    public SubmitPayment(long amount,
                         String result,
                         String orderID,
                         String itemName,
                         String productID,
                         String transactionID,
                         String productDescription) {
        // Values are stored as passed, so null strings stay null.
        this.amount = amount;
        this.result = result;
        this.orderID = orderID;
        this.itemName = itemName;
        this.productID = productID;
        this.transactionID = transactionID;
        this.productDescription = productDescription;
    }

    public long getAmount() {
        return amount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductID() {
        return productID;
    }

    public String getResult() {
        return result;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
