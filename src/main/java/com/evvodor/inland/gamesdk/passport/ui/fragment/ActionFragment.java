/*
 * Shows the register screen with one submit button. The actionType argument picks either plain
 * registration, which reads the account and password fields and posts them to REG_PATH, or quick
 * registration, which posts empty credentials to QUICK_REG_PATH. The static submit helper is
 * shared with LoginFragment, which uses it for login.
 */
package com.evvodor.inland.gamesdk.passport.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evvodor.inland.gamesdk.SdkConfig;
import com.evvodor.inland.gamesdk.passport.Passport;
import com.evvodor.inland.gamesdk.util.ResourceUtil;

public class ActionFragment extends Fragment {

	public static final int ACTION_REGISTER = 0;
	public static final int ACTION_QUICK_REGISTER = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(ResourceUtil.getLayout(getActivity(), "passport_action"), container, false);
		// Arguments must be set before the view is created; any value other than
		// ACTION_QUICK_REGISTER, such as ACTION_REGISTER (0), takes the plain path.
		final boolean quick = getArguments().getInt("actionType") == ACTION_QUICK_REGISTER;
		view.findViewById(ResourceUtil.getId(getActivity(), "submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (quick) {
					Passport.getInstance().request(getActivity(), SdkConfig.QUICK_REG_PATH, "", "");
				} else {
					submit(getActivity(), view, SdkConfig.REG_PATH);
				}
			}
		});
		return view;
	}

	static void submit(Activity activity, View view, String path) {
		String account = ((EditText) view.findViewById(ResourceUtil.getId(activity, "account"))).getText().toString();
		String password = ((EditText) view.findViewById(ResourceUtil.getId(activity, "password"))).getText().toString();
		// Both fields must be non-empty; otherwise only the toast is shown and no request is sent.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
		} else {
			Passport.getInstance().request(activity, path, account, password);
		}
	}
}
