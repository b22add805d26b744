// Stand-in for the WeChat SDK, which no registry serves.
// sendReq starts nothing and answers false (unpaid). handleIntent reads the answer that
// WeChat would send to the game's entry activity from the intent's extras below.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	public static final String EXTRA_COMMAND_TYPE = "command_type";
	public static final String EXTRA_ERR_CODE = "err_code";
	public static final String EXTRA_ERR_STR = "err_str";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true here; the WeChat SDK's registerApp returns false when registering
				// with WeChat fails.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				PayResp resp = new PayResp();
				if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != resp.getType()) {
					return false;
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
