package com.quatarel.chat.bean;

import java.io.Serializable;
import java.util.List;

/** A post of the feed, with its poster and the state of its likes and follows for the viewer. */
public class ActiveBean<T> implements Serializable {
    public int dynamicId;
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public int isCer;
    public long t_create_time;
    public String t_address;
    public String t_content;
    public int praiseCount;
    public int isPraise;
    public int commentCount;
    public int isFollow;
    public List<T> dynamicFiles;
}
