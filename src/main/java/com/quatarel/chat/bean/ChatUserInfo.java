package com.quatarel.chat.bean;

/** The logged-in user, as UserInfoHelper keeps it. */
public class ChatUserInfo {
    public int t_id;
    public int t_sex;
    public String headUrl;
    public int t_is_vip;
}
