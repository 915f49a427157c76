package com.obdato.musik.model;

/**
 * Request body: the appreciation item to buy and how many.
 */
public class GiftingAppreciationPurchaseBody extends BaseModel {
    private int itemId;
    private int qty;

    public GiftingAppreciationPurchaseBody(int itemId, int qty) {
        this.itemId = itemId;
        this.qty = qty;
    }
}
