/*
 * Drives the account screens. login and startAction store the caller's callback in the one shared
 * instance and open PassportBaseActivity with the action type, and login passes -1. The screens'
 * fragments then call request, which posts the app credentials, account, password and the device's
 * ANDROID_ID inside a LoadingTask. Back on the UI thread, a success code goes to the stored
 * callback with user id and token and the screen closes; any other code shows the server's message
 * in a toast.
 */
package com.evvodor.inland.gamesdk.passport;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.evvodor.inland.gamesdk.InlandSDK;
import com.evvodor.inland.gamesdk.PassportBaseActivity;
import com.evvodor.inland.gamesdk.SdkConfig;
import com.evvodor.inland.gamesdk.callback.PassportCallback;
import com.evvodor.inland.gamesdk.net.http.HttpRequest;
import com.evvodor.inland.gamesdk.net.http.HttpResponse;
import com.evvodor.inland.gamesdk.util.LoadingTask;

import org.json.JSONObject;

public class Passport {

	private static final Passport instance = new Passport();
	private PassportCallback callback;

	public static Passport getInstance() {
		return instance;
	}

	public PassportCallback getCallback() {
		return callback;
	}

	public void login(Activity activity, PassportCallback callback) {
		startAction(activity, -1, callback);
	}

	public void startAction(Activity activity, int actionType, PassportCallback callback) {
		// Each call overwrites this field, so only the latest caller hears results; request and
		// getCallback read it.
		this.callback = callback;
		activity.startActivity(new Intent(activity, PassportBaseActivity.class).putExtra("action_type", actionType));
	}

	public void request(final Activity activity, final String path, final String account, final String password) {
		new LoadingTask<HttpResponse>(activity, "loading") {

			@Override
			protected HttpResponse doInBackground(Void... voids) {
				return HttpRequest.create(activity)
						.post(path)
						.param(SdkConfig.Api.ParamKey.APP_ID, InlandSDK.getAppId())
						.param(SdkConfig.Api.ParamKey.APP_KEY, InlandSDK.getAppKey())
						.param(SdkConfig.Api.ParamKey.PLAT, InlandSDK.getPlat())
						.param(SdkConfig.Api.ParamKey.ACCOUNT, account)
						.param(SdkConfig.Api.ParamKey.PASSWORD, password)
						.param(SdkConfig.Api.ParamKey.DEVICE_ID, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
						.send();
			}

			@Override
			protected void onPostExecute(HttpResponse response) {
				super.onPostExecute(response);
				// A failed send gives a null body and so a null object here, and that case ends
				// silently, with no toast and no callback.
				JSONObject object = response.getData();
				if (object != null) {
					if (object.optInt(SdkConfig.Api.ParamKey.CODE) == SdkConfig.Api.ResultCode.SUCCESS_CODE) {
						JSONObject data = object.optJSONObject(SdkConfig.Api.ParamKey.DATA);
						callback.onLoginSuccess(data.optString(SdkConfig.Api.ParamKey.USER_ID), data.optString(SdkConfig.Api.ParamKey.TOKEN));
						activity.finish();
					} else {
						Toast.makeText(activity, object.optString(SdkConfig.Api.ParamKey.MSG), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute();
	}
}
