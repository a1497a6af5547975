package com.quatarel.chat.helper;

import android.app.Activity;

import com.quatarel.chat.R;
import com.quatarel.chat.util.ToastUtils;

public class LoginRedirectHelper {

    /** The login has lapsed: this part of the app has no login screen, so it asks for a new login and closes. */
    public static void redirect(Activity activity) {
        ToastUtils.showToast(activity, R.string.login_expired);
        activity.finish();
    }
}
