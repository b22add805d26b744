/*
 * Holds the server settings shared across the SDK. The debug flag, set through
 * InlandSDK.setIsDebugEnable, switches both the base URL and the environment code between test and
 * production values. The path constants are used with the base URL for requests. The nested Api
 * classes name the JSON keys sent in requests and read from replies, along with the success code
 * that replies are compared against.
 */
package com.evvodor.inland.gamesdk;

/**
 * 服务端配置
 */
public class SdkConfig {

    /**
     * Mutable and static, so changing it mid-run affects every later call of getBaseUrl and
     * getEnvCode, including the notify address built into an Alipay order.
     */
    public static boolean isDebug = false;
    public final static String SDK_VERSION = "1.0.2";
    public final static long PROTOCOL_VERSION = 3;

    public final static String TEST_BASE_URL = "http://dev.gamepay.example";
    public final static String BASE_URL = "https://gamepay.example";

    public static String getBaseUrl(){
        if (isDebug){
            return TEST_BASE_URL;
        }else {
            return BASE_URL;
        }
    }

    public final static String QUICK_REG_PATH = "/quick/reg.do";
    public final static String QUICK_LOGIN_PATH = "/quick/login.do";

    public final static String REG_PATH = "/gump/reg.do";
    public final static String LOGIN_PATH = "/gump/login.do";
    public final static String ORDER_PATH ="/v1/order/generate.do";



    public final class Api {

        public final class ResultCode {
            /**
             * requestOrder treats any other value as failure, including a missing code, which
             * optInt reads as 0.
             */
            public static final int SUCCESS_CODE=100000;
        }

        public final class ParamKey {
            public final static String APP_ID = "appId";
            public final static String APP_KEY = "appKey";
            public final static String CHANNEL= "channel";
            public final static String PRODUCT="product";
            public final static String AMOUNT="amount";
            public final static String USER_ID="userId";
            public final static String APP_ORDER_ID="appOrderId";
            public final static String PLAT = "plat";
            public final static String ACCOUNT = "account";
            public final static String PASSWORD = "password";
            public final static String DEVICE_ID = "deviceId";


            public final static String CODE = "code";
            public final static String DATA = "data";
            public final static String MSG = "msg";
            public final static String TOKEN = "token";

            public final static String ORDER_ID = "orderId";
            /**
             * Keys in the order reply's data object that requestOrder copies into
             * PayRequest.ChannelConfig.
             */
            public static final String chSecretKey = "ch_secretKey";
            public static final String chAppId = "ch_appId";
            public static final String wxPartnerId="wx_partnerId";
            public static final String chPrepayId = "ch_prepayId";


        }
    }

    /**
     * Passed to UnionPayClient.pay as the environment code; the value flips with isDebug.
     */
    public static String getEnvCode(){
        if (isDebug){
            return "01";//test环境
        }else {
            return "00";//pro环境
        }
    }
}
