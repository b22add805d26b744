/*
 * Receives a purchase outcome: order ids, an error, or a cancel.
 */
package com.evvodor.inland.gamesdk.callback;

public interface PurchaseCallback {

	void onPurchaseSuccess(String orderId, String extOrder);

	void onPurchaseError(Exception e);

	void onPurchaseCanceled();
}
