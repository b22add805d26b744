/*
 * Registers the app id with WeChat once, when the client is built. Each payment builds a PayReq
 * from the partner and prepay ids, a fresh nonce and a timestamp, signs it with the given key and
 * sends it.
 */
package com.evvodor.inland.gamesdk.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class WechatPayClient {

	private String appId;
	private IWXAPI api;

	public WechatPayClient(Activity activity, String appId) {
		this.appId = appId;
		api = WXAPIFactory.createWXAPI(activity, appId);
		api.registerApp(appId);
	}

	public void pay(String partnerId, String prepayId, String key) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		// A dashless random UUID gives 32 hex characters; the timestamp is whole seconds, so 5999
		// ms becomes "5".
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		//参数按名字排序后签名
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + key);
		api.sendReq(req);
	}

	private static String md5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			// %032X pads to 32 upper-case hex digits, keeping leading zeros that BigInteger drops.
			return String.format("%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
