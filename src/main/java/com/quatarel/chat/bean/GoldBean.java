package com.quatarel.chat.bean;

/** A red-envelope amount with its image. */
public class GoldBean {
    public int resourceId;
    public int goldNumber;
}
