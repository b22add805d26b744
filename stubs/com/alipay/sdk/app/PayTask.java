// Stand-in for Alipay's SDK, which no registry serves: answers unpaid; only tests set it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static String answer = "resultStatus={6001};memo={};result={}";

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores payInfo and shows nothing, unlike Alipay's PayTask.pay, which runs Alipay's payment
	 * flow.
	 */
	public String pay(String payInfo) {
		return answer;
	}
}
