package com.quatarel.chat.bean;

/** The invite totals of a user: the gold earned and the users invited on each level. */
public class InviteBean {
    public int profitTotal;
    public int oneSpreadCount;
    public int twoSpreadCount;
}
