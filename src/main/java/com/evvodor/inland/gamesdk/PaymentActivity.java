/*
 * Shows the pay_container layout, with buttons for WeChat, Alipay and UnionPay, in the orientation
 * chosen by InlandSDK.screenLandscape.
 */
package com.evvodor.inland.gamesdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvodor.inland.gamesdk.util.ResourceUtil;

public class PaymentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed from the shared static flag before the layout is set, the same way
        // PassportBaseActivity does it.
        setRequestedOrientation(InlandSDK.screenLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceUtil.getLayout(this,"pay_container"));
        // Each button is looked up by resource name through ResourceUtil, so the layout must
        // define the wx_pay, ali_pay and union_pay ids or findViewById returns null here.
        findViewById(ResourceUtil.getId(this,"wx_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(ResourceUtil.getId(this,"ali_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(ResourceUtil.getId(this,"union_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
