package com.quatarel.chat.bean;

import java.io.Serializable;

/** A photo (t_file_type 0) or video (1) of a post; t_gold is its price, isConsume 1 once bought. */
public class ActiveFileBean implements Serializable {
    public int t_id;
    public int t_file_type;
    public String t_file_url;
    public String t_cover_img_url;
    public String t_video_time;
    public int t_gold;
    public int isConsume;
}
