package com.quatarel.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatarel.chat.bean.ChatUserInfo;

/** Reads the logged-in user that the login saved in the SharedPreferences "user_info". */
public class UserInfoHelper {

    /** Never null: with nobody logged in, t_id is -1, t_sex 2 (unknown) and t_is_vip 1 (not VIP). */
    public static ChatUserInfo getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        ChatUserInfo userInfo = new ChatUserInfo();
        userInfo.t_id = preferences.getInt("t_id", -1);
        userInfo.t_sex = preferences.getInt("t_sex", 2);
        userInfo.headUrl = preferences.getString("headUrl", "");
        userInfo.t_is_vip = preferences.getInt("t_is_vip", 1);
        return userInfo;
    }
}
