/*
 * Runs the SDK under Robolectric against a local GameServer, covering the three payment channels,
 * refused orders, the payment screen, Alipay signing and the account screens. The class is itself
 * both callbacks, so each outcome is appended to results and compared as a list. AsyncTasks run on
 * one background executor. settle() waits for that executor and drains the main looper, so it must
 * follow every purchase or click before any assertion.
 */
package com.evvodor.inland.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.evvodor.inland.gamesdk.bean.PayRequest;
import com.evvodor.inland.gamesdk.callback.PassportCallback;
import com.evvodor.inland.gamesdk.callback.PurchaseCallback;
import com.evvodor.inland.gamesdk.passport.Passport;
import com.evvodor.inland.gamesdk.passport.ui.fragment.ActionFragment;
import com.evvodor.inland.gamesdk.pay.alipay.AlipayResult;
import com.evvodor.inland.gamesdk.pay.alipay.RsaSigner;
import com.evvodor.inland.gamesdk.util.ResourceUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.security.*;
import java.util.*;
import java.util.concurrent.*;

import standin.GameServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest implements PurchaseCallback, PassportCallback {

	public static class WXPayEntryActivity extends WXPayEntryBaseActivity {
	}

	/**
	 * Outcomes in arrival order; purchase also uses the list's size to name each external order
	 * ext0, ext1 and so on.
	 */
	private final List<String> results = new ArrayList<>();
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	private GameServer server;
	private Activity game;

	public void onPurchaseSuccess(String orderId, String extOrder) {
		results.add(orderId + " " + extOrder);
	}

	public void onPurchaseError(Exception e) {
		results.add("error " + e.getMessage());
	}

	public void onPurchaseCanceled() {
		results.add("canceled");
	}

	public void onLoginSuccess(String userId, String token) {
		results.add(userId);
	}

	public void onCancel() {
		results.add("cancel");
	}

	@Before
	public void startServer() throws Exception {
		server = new GameServer(0, "app1", "key1");
		// With the server's port as the HTTP proxy, requests to the SDK's base URL reach this
		// server whatever host the URL names; port 0 lets start() pick a free port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		ShadowPausedAsyncTask.overrideExecutor(background);
		InlandSDK.initializeSDK("app1", "key1");
		InlandSDK.setIsDebugEnable(true);
		game = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stopServer() {
		server.stop();
		background.shutdown();
	}

	/** Waits for the AsyncTasks' background work, then runs what they posted. */
	private void settle() throws Exception {
		// Main-thread results may start new background work, so the wait-and-drain step repeats
		// instead of running once.
		for (int i = 0; i < 3; i++) {
			// Waiting on an empty task works because the executor has one thread, so all earlier
			// tasks finish first.
			background.submit(() -> { }).get();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void purchase(int channelItem, long price) throws Exception {
		InlandSDK.purchase(game, new PayRequest("user1", "ext" + results.size(), price, "gems"), this);
		// Items 0, 1 and 2 of the latest dialog pick WeChat, Alipay and UnionPay, as the tests
		// pair them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channelItem);
		settle();
	}

	@Test
	public void wechatPay() throws Exception {
		purchase(0, 600);
		for (int errCode : new int[]{0, -2}) { // WeChat's answer to the game's entry activity
			Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
					.putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)).setup();
		}
		// errCode 0 yields the line for order1 and ext0, and -2 yields canceled; both answers
		// refer to the one order.
		assertEquals(Arrays.asList("order1 ext0", "canceled"), results);
	}

	@Test
	public void alipay() throws Exception {
		purchase(1, 600);
		// The answer is read when the next purchase pays. The first purchase saw the default 6001
		// and was canceled; the second, with ext1 and order2, succeeds on 9000. The field is
		// static, so it is reset afterwards.
		PayTask.answer = "resultStatus={9000};memo={};result={}";
		purchase(1, 600);
		PayTask.answer = "resultStatus={6001};memo={};result={}";
		assertEquals(Arrays.asList("canceled", "order2 ext1"), results);
	}

	@Test
	public void unionPay() throws Exception {
		purchase(2, 600);
		// Each intent is UnionPay's answer as the activity receives it; "success" adds order1
		// ext0, and "fail" adds the failure message.
		InlandSDK.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		InlandSDK.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals(Arrays.asList("order1 ext0", "error 支付失败"), results);
	}

	@Test
	public void refusals() throws Exception {
		purchase(0, 0);
		assertEquals(Collections.emptyList(), results);
		// A wrong key makes GameServer answer 100001, and a stopped server gives no body; both end
		// as purchase errors with a null message.
		InlandSDK.initializeSDK("app1", "wrong key");
		purchase(0, 600);
		server.stop();
		purchase(0, 600);
		assertEquals(Arrays.asList("error null", "error null"), results);
	}

	@Test
	public void settingsAndPaymentScreen() {
		assertEquals(SdkConfig.TEST_BASE_URL, SdkConfig.getBaseUrl());
		assertEquals("01", SdkConfig.getEnvCode());
		InlandSDK.setScreenLandscape(false);
		Activity screen = Robolectric.setupActivity(PaymentActivity.class);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		// performClick returns true only when a click listener ran, so each channel button must be
		// wired.
		for (String button : new String[]{"wx_pay", "ali_pay", "union_pay"}) {
			assertTrue(screen.findViewById(ResourceUtil.getId(screen, button)).performClick());
		}
	}

	@Test
	public void alipaySigningAndResult() throws Exception {
		// A fresh key pair lets the public key verify what RsaSigner signed over the same UTF-8
		// text.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String sign = RsaSigner.sign("subject=\"宝石\"", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT));
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update("subject=\"宝石\"".getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.NO_WRAP)));
		assertEquals("4000", new AlipayResult("memo={处理中};result={};resultStatus={4000}").getResultStatus());
	}

	/**
	 * Robolectric records started activities without launching them, so the started intent is
	 * built into a real PassportBaseActivity here.
	 */
	private Activity open(int actionType) {
		if (actionType == -1) {
			Passport.getInstance().login(game, this);
		} else {
			Passport.getInstance().startAction(game, actionType, this);
		}
		return Robolectric.buildActivity(PassportBaseActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private void click(Activity screen, String button, String... accountAndPassword) throws Exception {
		for (int i = 0; i < accountAndPassword.length; i++) {
			((EditText) screen.findViewById(ResourceUtil.getId(screen, i == 0 ? "account" : "password"))).setText(accountAndPassword[i]);
		}
		screen.findViewById(ResourceUtil.getId(screen, button)).performClick();
		settle();
	}

	@Test
	public void registerThenLogin() throws Exception {
		// Registering finishes the screen with user id 10000, GameServer's first account (10000 +
		// 0); logging in later returns the same id.
		Activity screen = open(ActionFragment.ACTION_REGISTER);
		click(screen, "submit", "player", "secret");
		assertTrue(screen.isFinishing());
		screen = open(-1);
		click(screen, "login", "player", "secret");
		assertTrue(screen.isFinishing());
		assertEquals(Arrays.asList("10000", "10000"), results);
	}

	@Test
	public void refusedOrEmptyLogin() throws Exception {
		Activity screen = open(-1);
		click(screen, "login", "player", "wrong");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		click(screen, "login", "player", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), results);
	}

	@Test
	public void quickRegisterThenQuickLogin() throws Exception {
		// Quick registration stores the account under "#device1", so the later quick login finds
		// it; both report 10000.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		click(open(ActionFragment.ACTION_QUICK_REGISTER), "submit");
		click(open(-1), "quick_login");
		assertEquals(Arrays.asList("10000", "10000"), results);
	}

	private void pressBack(Activity screen) throws Exception {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	@Test
	public void back() throws Exception {
		// The first Back pops the register fragment; the volume key must not count; the second
		// Back closes the screen and reports cancel once.
		Activity screen = open(-1);
		click(screen, "register");
		assertNotNull(screen.findViewById(ResourceUtil.getId(screen, "submit")));
		pressBack(screen);
		assertNotNull(screen.findViewById(ResourceUtil.getId(screen, "quick_login")));
		screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		pressBack(screen);
		assertEquals(Collections.singletonList("cancel"), results);
		assertTrue(screen.isFinishing());
	}
}
