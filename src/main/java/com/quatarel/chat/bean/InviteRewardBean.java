package com.quatarel.chat.bean;

/** The rules of the invite rewards. */
public class InviteRewardBean {
    public String t_award_rules;
}
