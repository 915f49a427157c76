/*
 * Mutable BaseModel subclass that holds a payment product id, a tariff code, and int price, user
 * id, coin total and chance rate values. The fields are null or 0 until set, and the setters
 * accept any value without range checks, including negatives.
 */
package com.obdato.musik.model;

public class FreeCoinItem extends BaseModel {
	private String paymentProdId;
	private String tariffCd;
	private int price;
	private int todayUserId;
	private int totalCoin;
	/**
	 * Stored as an int, so any fraction must already be scaled or dropped before setChanceRate is
	 * called.
	 */
	private int chanceRate;

    public int getChanceRate() {
        return chanceRate;
    }

    public String getPaymentProdId() {
		return paymentProdId;
	}

	public int getPrice() {
		return price;
	}

	public String getTariffCd() {
		return tariffCd;
	}

	public int getTodayUserId() {
		return todayUserId;
	}

	public int getTotalCoin() {
		return totalCoin;
	}

	public void setChanceRate(int chanceRate) {
		this.chanceRate = chanceRate;
	}

	public void setPaymentProdId(String paymentProdId) {
		this.paymentProdId = paymentProdId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setTariffCd(String tariffCd) {
		this.tariffCd = tariffCd;
	}

    public void setTodayUserId(int todayUserId) {
        this.todayUserId = todayUserId;
    }

	public void setTotalCoin(int totalCoin) {
		this.totalCoin = totalCoin;
	}
	
	
}
