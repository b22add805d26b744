/*
 * Takes the text between "resultStatus={" and the next "}", so "...resultStatus={4000}" gives
 * "4000"; without that prefix the status stays null.
 */
package com.evvodor.inland.gamesdk.pay.alipay;

public class AlipayResult {

	private String resultStatus;

	public AlipayResult(String rawResult) {
		String prefix = "resultStatus={";
		int start = rawResult.indexOf(prefix);
		if (start >= 0) {
			start += prefix.length();
			resultStatus = rawResult.substring(start, rawResult.indexOf('}', start));
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
