/*
 * Drives a payment from channel choice to result: purchase shows a dialog of channels, stamps the
 * chosen pay type on the request and, if it validates, requestOrder posts it to the order endpoint
 * on a background LoadingTask. A successful reply fills the request's ChannelConfig and stores the
 * request as currentRequest. dispatchPay then hands it to the WeChat, Alipay or UnionPay client by
 * pay type. Results come back through sendPurchaseResult, called by the WeChat entry activity and
 * AlipayPay, or through onActivityResult for UnionPay. All state is static and shared, so
 * initializeSDK must run before purchase, and each new purchase overwrites the tracked callback
 * and request.
 */
package com.evvodor.inland.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evvodor.inland.gamesdk.net.http.HttpRequest;
import com.evvodor.inland.gamesdk.net.http.HttpResponse;
import com.evvodor.inland.gamesdk.bean.PayRequest;
import com.evvodor.inland.gamesdk.util.LoadingTask;
import com.evvodor.inland.gamesdk.util.Logger;
import com.evvodor.inland.gamesdk.util.ResourceUtil;
import com.evvodor.inland.gamesdk.callback.PurchaseCallback;
import com.evvodor.inland.gamesdk.pay.UnionPayClient;
import com.evvodor.inland.gamesdk.pay.WechatPayClient;
import com.evvodor.inland.gamesdk.pay.AlipayPay;

import org.json.JSONObject;

public class InlandSDK {

    private static final String LOG_TAG = "InlandPay";
    private static UnionPayClient unionPayClient;
    /**
     * Set by purchase and read by sendPurchaseResult; a later purchase replaces it, so results
     * always go to the most recent caller.
     */
    private static PurchaseCallback purchaseCallback = null;
    /**
     * Set only after a successful order reply; sendPurchaseResult and onActivityResult read its
     * pay type and ChannelConfig.
     */
    private static PayRequest currentRequest;
    private static String appId;
    private static String appKey;
    /**
     * Platform code sent as the plat parameter, kept at this default unless the three-argument
     * initializeSDK overrides it.
     */
    private static String plat = "1000";
    /**
     * Read by PassportBaseActivity and PaymentActivity to choose landscape or portrait
     * orientation.
     */
    public static boolean screenLandscape = true;

    /**
     * Filled from the order reply's channel app id; WXPayEntryBaseActivity uses it to create its
     * WeChat API instance.
     */
    public static String wxAppId;

    public static String getVersion() {
        return SdkConfig.SDK_VERSION;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getPlat() {
        return plat;
    }

    private InlandSDK() {

    }

    public static void setScreenLandscape(boolean screenLandscape) {
        InlandSDK.screenLandscape = screenLandscape;
    }

    public static void setIsDebugEnable(boolean isDebug) {
        SdkConfig.isDebug = isDebug;
    }

    /**
     * Stores the credentials that requestOrder sends with every order; plat keeps whatever value
     * it already had.
     */
    public static void initializeSDK(String appId, String appKey) {
        InlandSDK.appId = appId;
        InlandSDK.appKey = appKey;
    }

    public static void initializeSDK(String appId, String appKey, String plat) {
        initializeSDK(appId, appKey);
        InlandSDK.plat = plat;
    }

    /**
     * The dialog lists the payment_channel string array, and rows 0, 1 and 2 map to pay types
     * 100100, 100200 and 100300, which dispatchPay routes to WeChat, Alipay and UnionPay. Any
     * other row leaves the pay type unchanged. Nothing is ordered until a row is tapped, and a
     * request that fails validate is dropped without calling the callback.
     */
    public static void purchase(Activity context, final PayRequest payRequest, final PurchaseCallback callback) {
        purchaseCallback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(ResourceUtil.getStringArray(context, "payment_channel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        payRequest.setPayType(100100);
                        break;
                    case 1:
                        payRequest.setPayType(100200);
                        break;
                    case 2:
                        payRequest.setPayType(100300);
                        break;
                    default:
                        break;
                }
                if (payRequest.validate()) {
                    requestOrder(context, payRequest, callback);
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the ChannelConfig filled by requestOrder, so it only works after a successful order
     * reply; an unknown pay type does nothing. The UnionPay client is kept in a static field so
     * onActivityResult can forward its result later.
     */
    private static void dispatchPay(Activity activity, PayRequest payRequest) {
        switch (payRequest.getPayType()) {
            case 100100:
                new WechatPayClient(activity, payRequest.getChConfig().chAppId).pay(payRequest.getChConfig().chWXPartnerId, payRequest.getChConfig().chPrepayId, payRequest.getChConfig().chSecretKey);
                break;
            case 100200:
                new AlipayPay(activity).pay(payRequest);

                break;
            case 100300:
                unionPayClient = new UnionPayClient();
                unionPayClient.pay(activity, payRequest.getChConfig().chPrepayId, SdkConfig.getEnvCode());
                break;
            default:
        }
    }


    /**
     * The request carries the initializeSDK credentials, the plat value and the request's pay
     * type, user id, app order id, price and product.
     */
    private static void requestOrder(final Activity context, final PayRequest request, final PurchaseCallback callback) {
        new LoadingTask<HttpResponse>(context, "loading") {

            @Override
            protected HttpResponse doInBackground(Void... voids) {
                return HttpRequest.create(context)
                        .post(SdkConfig.ORDER_PATH)
                        .param(SdkConfig.Api.ParamKey.APP_ID, appId)
                        .param(SdkConfig.Api.ParamKey.APP_KEY, appKey)
                        .param(SdkConfig.Api.ParamKey.PLAT, getPlat())
                        .param(SdkConfig.Api.ParamKey.CHANNEL, request.getPayType())
                        .param(SdkConfig.Api.ParamKey.USER_ID, request.getGumpUid())
                        .param(SdkConfig.Api.ParamKey.APP_ORDER_ID, request.getExtOrder())
                        .param(SdkConfig.Api.ParamKey.AMOUNT, request.getPrice())
                        .param(SdkConfig.Api.ParamKey.PRODUCT, request.getProduct())
                        .send();
            }

            @Override
            protected void onPostExecute(HttpResponse response) {
                Logger.log(LOG_TAG, "gen order response:" + response.getBody());
                JSONObject object = response.getData();
                // A reply without JSON data, or with a code other than SUCCESS_CODE, reports a
                // bare Exception to the callback and starts no payment.
                if (object != null) {
                    if (object.optInt(SdkConfig.Api.ParamKey.CODE) == SdkConfig.Api.ResultCode.SUCCESS_CODE) {
                        JSONObject data = object.optJSONObject(SdkConfig.Api.ParamKey.DATA);
                        PayRequest.ChannelConfig chConfig = new PayRequest.ChannelConfig();
                        chConfig.gumpOrderId = data.optString(SdkConfig.Api.ParamKey.ORDER_ID);
                        chConfig.chAppId = data.optString(SdkConfig.Api.ParamKey.chAppId);
                        chConfig.chSecretKey = data.optString(SdkConfig.Api.ParamKey.chSecretKey);
                        chConfig.chWXPartnerId = data.optString(SdkConfig.Api.ParamKey.wxPartnerId);
                        chConfig.chPrepayId = data.optString(SdkConfig.Api.ParamKey.chPrepayId);
                        request.setChConfig(chConfig);
                        // currentRequest is set before dispatch so that results routed back
                        // through sendPurchaseResult or onActivityResult can find the channel
                        // config.
                        currentRequest = request;
                        dispatchPay(context, request);
                        // Assigned after dispatchPay returns, from the same channel app id that
                        // was handed to WechatPayClient.
                        wxAppId = chConfig.chAppId;
                    } else {
                        if (callback != null) {
                            callback.onPurchaseError(new Exception());
                        }
                    }
                } else if (callback != null) {
                    callback.onPurchaseError(new Exception());
                }
                super.onPostExecute(response);
            }
        }.execute();
    }

    /**
     * Maps channel result codes to the stored callback. 0 reports success with the server order id
     * and the app's own order id taken from currentRequest, -1 reports an InlandSDKException
     * carrying msg, and -2 reports a cancel. Any other code, such as the 1 that AlipayPay sends
     * while a result is being confirmed, calls nothing.
     */
    public static void sendPurchaseResult(int errCode, String msg) {
        switch (errCode) {
            case 0:
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseSuccess(currentRequest.getChConfig().gumpOrderId, currentRequest.getExtOrder());
                }
                break;
            case -1:
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseError(new InlandSDKException(msg));
                }
                break;
            case -2:
                if (purchaseCallback != null) {
                    purchaseCallback.onPurchaseCanceled();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Forwards only when the current request is a UnionPay one (100300) and a client exists; in
     * every other case it returns false.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentRequest != null && currentRequest.getPayType() == 100300) {
            if (unionPayClient != null) {
                return unionPayClient.onActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }
}
