/*
 * Starts UnionPay with a transaction number and mode, then maps the pay_result extra to
 * sendPurchaseResult codes: 0 success, -1 fail, -2 cancel.
 */
package com.evvodor.inland.gamesdk.pay;

import android.app.Activity;
import android.content.Intent;

import com.evvodor.inland.gamesdk.InlandSDK;
import com.unionpay.UPPayAssistEx;

public class UnionPayClient {

	public void pay(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPay(activity, null, null, tn, mode);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return false;
		}
		String payResult = data.getStringExtra("pay_result");
		if ("success".equals(payResult)) {
			InlandSDK.sendPurchaseResult(0, "支付成功");
		} else if ("fail".equals(payResult)) {
			InlandSDK.sendPurchaseResult(-1, "支付失败");
		} else if ("cancel".equals(payResult)) {
			InlandSDK.sendPurchaseResult(-2, "支付取消");
		}
		// True for any non-null intent, even when pay_result is unknown or missing and nothing is
		// reported.
		return true;
	}
}
