package com.quatarel.chat.base;

import android.support.v7.app.AppCompatActivity;

import com.quatarel.chat.bean.ChatUserInfo;
import com.quatarel.chat.helper.UserInfoHelper;

/** The base of the app's screens: the logged-in user's id and VIP state. */
public class BaseActivity extends AppCompatActivity {

    /**
     * Returns "" when AppManager.getInstance() is null or the cached t_id is negative, and that ""
     * is sent as userId. UserInfoHelper is read only when AppManager holds no user info.
     * Not named getUserId: that name is taken by the framework's hidden int ContextWrapper.getUserId().
     */
    public String getUserIdString() {
        String userId = "";
        if (AppManager.getInstance() != null) {
            ChatUserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo != null) {
                if (userInfo.t_id >= 0) {
                    userId = String.valueOf(userInfo.t_id);
                }
            } else {
                userId = String.valueOf(UserInfoHelper.getUserInfo(getApplicationContext()).t_id);
            }
        }
        return userId;
    }

    /** The user's t_is_vip, where 1 means not VIP. */
    public int getUserVip() {
        return AppManager.getInstance().getUserInfo().t_is_vip;
    }
}
