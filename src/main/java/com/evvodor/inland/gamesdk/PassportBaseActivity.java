/*
 * Hosts the passport screens in a single fragment container. onCreate sets the orientation from
 * InlandSDK.screenLandscape, inflates the login_container layout, and adds either an
 * ActionFragment or a LoginFragment depending on the intent's action_type extra. The back key
 * first pops any back stack entry. Only when the stack is empty does it tell the Passport callback
 * that the flow was cancelled, before the default handling runs.
 */
package com.evvodor.inland.gamesdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.evvodor.inland.gamesdk.util.Logger;
import com.evvodor.inland.gamesdk.util.ResourceUtil;
import com.evvodor.inland.gamesdk.passport.Passport;
import com.evvodor.inland.gamesdk.passport.ui.fragment.ActionFragment;
import com.evvodor.inland.gamesdk.passport.ui.fragment.LoginFragment;

public class PassportBaseActivity extends FragmentActivity {

    private static final String LOG_TAG = "PassportBaseActivity";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(InlandSDK.screenLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // -1 is the default when the extra is missing and selects the login screen; any other
        // value is passed to ActionFragment as its actionType argument.
        int actionType = getIntent().getIntExtra("action_type", -1);
        setContentView(ResourceUtil.getLayout(this, "login_container"));
        Logger.log(LOG_TAG, "actionType=" + actionType);
        if (actionType != -1) {
            addActionFragment(actionType);
        } else {
            addLoginFragment(actionType);
        }
    }

    private void addLoginFragment(int type) {
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().add(ResourceUtil.getId(this, "login_root"), loginFragment).commit();
    }

    private void addActionFragment(int type) {
        ActionFragment actionFragment = new ActionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actionType", type);
        actionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(ResourceUtil.getId(this, "login_root"), actionFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while inner fragments are
        // unwound one entry at a time.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        // Reached only with an empty back stack: onCancel is sent, then the key falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && Passport.getInstance().getCallback() != null) {
            Passport.getInstance().getCallback().onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

}
