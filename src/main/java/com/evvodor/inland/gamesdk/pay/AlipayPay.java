/*
 * Pays through the Alipay SDK. pay builds a quoted key=value order string from the request's
 * ChannelConfig, signs it with RsaSigner using the channel secret key, appends the URL-encoded
 * signature and the sign type, and runs PayTask off the main thread. AlipayResult parses the
 * returned status, which is turned into InlandSDK.sendPurchaseResult codes. The request must
 * therefore already hold the ChannelConfig set by a successful order reply.
 */
package com.evvodor.inland.gamesdk.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evvodor.inland.gamesdk.InlandSDK;
import com.evvodor.inland.gamesdk.SdkConfig;
import com.evvodor.inland.gamesdk.bean.PayRequest;
import com.evvodor.inland.gamesdk.pay.alipay.AlipayResult;
import com.evvodor.inland.gamesdk.pay.alipay.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayPay {

    private Activity activity;

    public AlipayPay(Activity activity) {
        this.activity = activity;
    }


    public void pay(PayRequest payRequest) {
        // Both partner and seller come from the channel app id, and the product name also serves
        // as the detail. The price is divided by 100 as a double: 1999 becomes "19.99" and 100
        // becomes "1.0".
        String orderInfo = buildOrderInfo(payRequest.getChConfig().chAppId, payRequest.getChConfig().chAppId, payRequest.getProduct(), payRequest.getProduct(),
                String.valueOf(payRequest.getPrice() / 100d), payRequest.getChConfig().gumpOrderId);

        // The signature covers exactly orderInfo; the sign and sign_type fields appended
        // afterwards are outside it.
        String sign = sign(orderInfo, payRequest.getChConfig().chSecretKey);
        try {
            Log.d("sign", sign);
            // The log line runs before encoding, so it shows the raw signature; if encoding threw,
            // the raw signature would be sent as is.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The signature and sign type follow the order fields in the same quoted style, producing
        // a string ending in &sign="…"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // PayTask.pay blocks until the user finishes paying, which is why it runs in
                // doInBackground rather than on the main thread.
                PayTask alipay = new PayTask(activity);
                return alipay.pay(payInfo);
            }

            @Override
            protected void onPostExecute(String s) {
                AlipayResult alipayResult = new AlipayResult(s);
                String resultStatus = alipayResult.getResultStatus();
                // 9000 is reported as success (0). 8000 shows a toast and sends 1, which
                // sendPurchaseResult ignores. 6001 becomes a cancel (-2), and any other status
                // becomes an error (-1) whose message carries the status.
                if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    InlandSDK.sendPurchaseResult(0, "支付成功");
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        InlandSDK.sendPurchaseResult(1, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        InlandSDK.sendPurchaseResult(-2, "支付取消");
                    } else {
                        InlandSDK.sendPurchaseResult(-1, "支付失败:" + resultStatus);
                    }
                }
                super.onPostExecute(s);
            }
        }.execute();

    }

    /**
     * 创建订单信息
     *
     * @param partner       商户PID
     * @param seller        商户收款账号
     * @param productName   商品名称
     * @param productDetail 商品详情
     * @param productPrice  商品金额
     * @param orderId       商户网站唯一订单号
     */
    private String buildOrderInfo(String partner, String seller, String productName, String productDetail, String productPrice, String orderId) {
        // Every value is appended inside double quotes and joined with &, with no escaping
        // applied.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("partner");
        stringBuilder.append("=");
        stringBuilder.append("\"").append(partner).append("\"");
        stringBuilder.append("&seller_id=\"").append(seller).append("\"");
        stringBuilder.append("&out_trade_no=\"").append(orderId).append("\"");
        stringBuilder.append("&subject=\"").append(productName).append("\"");
        stringBuilder.append("&body=\"").append(productDetail).append("\"");
        stringBuilder.append("&total_fee=\"").append(productPrice).append("\"");
        // The notify address follows getBaseUrl, so debug mode points it at the test server.
        stringBuilder.append("&notify_url=\"")
                .append(SdkConfig.getBaseUrl()).append("/v1/sdk/alipay_callback.do")//通知地址
                .append("\"");
        stringBuilder.append("&service=\"mobile.securitypay.pay\"");/*接口名，固定值*/
        stringBuilder.append("&payment_type=\"1\"");/*支付类型，固定值*/
        stringBuilder.append("&_input_charset=\"").append("utf-8").append("\"");
        stringBuilder.append("&it_b_pay=\"30m\"");//超时时间
        stringBuilder.append("&return_url=\"m.alipay.com\"");
        return stringBuilder.toString();
    }


    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content merchant info to be signed
     */
    public String sign(String content, String privateKey) {
        // Delegates to RsaSigner with the key exactly as given; pay passes the channel secret key
        // from the order reply.
        return RsaSigner.sign(content, privateKey);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

}
