package com.quatarel.chat.bean;

/** A user's gold balance. */
public class BalanceBean {
    public int amount;
}
