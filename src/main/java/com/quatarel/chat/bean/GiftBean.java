package com.quatarel.chat.bean;

/** A gift that can be given to a poster; isSelected marks the one picked in the gift dialog. */
public class GiftBean {
    public int t_gift_id;
    public String t_gift_name;
    public String t_gift_still_url;
    public int t_gift_gold;
    public boolean isSelected;
}
