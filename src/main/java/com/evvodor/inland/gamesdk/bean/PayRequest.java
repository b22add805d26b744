/*
 * Holds one purchase order: user, external order number, price and product are fixed when it is
 * built, while payment type and channel settings are set on it afterwards. validate() accepts the
 * order only when the three strings are non-empty and the price is positive.
 */
package com.evvodor.inland.gamesdk.bean;

import android.text.TextUtils;

public class PayRequest {

	private String gumpUid;
	private String extOrder;
	private long price;//单位：分
	private String product;
	private int payType;
	private ChannelConfig chConfig;

	public PayRequest(String gumpUid, String extOrder, long price, String product) {
		this.gumpUid = gumpUid;
		this.extOrder = extOrder;
		this.price = price;
		this.product = product;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing field fails as an empty one does;
	 * price 600 with product "gems" passes, while price 0 fails.
	 */
	public boolean validate() {
		return !TextUtils.isEmpty(gumpUid) && !TextUtils.isEmpty(extOrder) && !TextUtils.isEmpty(product) && price > 0;
	}

	public String getGumpUid() {
		return gumpUid;
	}

	public String getExtOrder() {
		return extOrder;
	}

	public long getPrice() {
		return price;
	}

	public String getProduct() {
		return product;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public ChannelConfig getChConfig() {
		return chConfig;
	}

	public void setChConfig(ChannelConfig chConfig) {
		this.chConfig = chConfig;
	}

	public static class ChannelConfig {
		public String gumpOrderId;
		public String chAppId;
		public String chSecretKey;
		public String chWXPartnerId;
		public String chPrepayId;
	}
}
