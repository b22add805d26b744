/*
 * Shows the login screen and sends its three buttons to one click handler. Quick login posts empty
 * credentials to QUICK_LOGIN_PATH. Register swaps in an ActionFragment in plain-register mode. Any
 * other click, which here is login, submits the typed account and password to LOGIN_PATH.
 */
package com.evvodor.inland.gamesdk.passport.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvodor.inland.gamesdk.SdkConfig;
import com.evvodor.inland.gamesdk.passport.Passport;
import com.evvodor.inland.gamesdk.util.ResourceUtil;

public class LoginFragment extends Fragment implements View.OnClickListener {

	/**
	 * Kept so the login click can read the account and password fields in it.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ResourceUtil.getLayout(getActivity(), "passport_login"), container, false);
		for (String button : new String[]{"login", "quick_login", "register"}) {
			view.findViewById(ResourceUtil.getId(getActivity(), button)).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "quick_login")) {
			Passport.getInstance().request(getActivity(), SdkConfig.QUICK_LOGIN_PATH, "", "");
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "register")) {
			ActionFragment actionFragment = new ActionFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("actionType", ActionFragment.ACTION_REGISTER);
			actionFragment.setArguments(bundle);
			// addToBackStack lets Back return from the register screen to this login screen, as
			// the back test checks.
			getFragmentManager().beginTransaction().replace(ResourceUtil.getId(getActivity(), "login_root"), actionFragment)
					.addToBackStack(null).commit();
		} else {
			ActionFragment.submit(getActivity(), view, SdkConfig.LOGIN_PATH);
		}
	}
}
