package com.quatarel.chat.base;

import android.app.Application;

import com.quatarel.chat.bean.ChatUserInfo;
import com.quatarel.chat.helper.UserInfoHelper;

/** The application: keeps the logged-in user and the app-wide switches. */
public class AppManager extends Application {
    /** The video-chat button shows on each post while this is true. */
    public static boolean isVideoChatEnabled = true;

    private static AppManager instance;
    private ChatUserInfo userInfo;
    private boolean weChatLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppManager getInstance() {
        return instance;
    }

    /** The cached user, loaded through UserInfoHelper when none is cached. */
    public ChatUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfoHelper.getUserInfo(this);
        }
        return userInfo;
    }

    public void setWeChatLogin(boolean weChatLogin) {
        this.weChatLogin = weChatLogin;
    }
}
