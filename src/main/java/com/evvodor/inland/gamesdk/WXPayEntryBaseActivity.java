/*
 * Receives WeChat Pay results. It builds an IWXAPI with the channel app id that InlandSDK stored
 * from the order reply, lets it parse the launching intent, and forwards pay responses to
 * InlandSDK.sendPurchaseResult.
 */
package com.evvodor.inland.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String LOG_TAG="WXPayEntryActivity";

    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(LOG_TAG,"wxAppId:"+InlandSDK.wxAppId);

		// Relies on InlandSDK.wxAppId, which is set only after a successful order reply in the
		// same process.
		api = WXAPIFactory.createWXAPI(this, InlandSDK.wxAppId);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery when this activity instance
		// is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only pay responses are forwarded. errCode 0, -1 and -2 become success, error and cancel
		// in sendPurchaseResult, and other codes call nothing there.
		if (resp.getType() == com.tencent.mm.sdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX) {
		    InlandSDK.sendPurchaseResult(resp.errCode,resp.errStr);
            Log.d(LOG_TAG,"onPayFinish,errCode="+resp.errCode);
		}
	}
}
