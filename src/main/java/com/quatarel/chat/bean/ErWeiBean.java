package com.quatarel.chat.bean;

/** The user's invite link. */
public class ErWeiBean {
    public String shareUrl;
}
