// Stand-in for UnionPay's SDK, which no registry serves: no UnionPay app here, it starts nothing.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

	public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
	}
}
