package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of the photos of a post (image_url: the file list, click_position), which the feed opens; its content is not part of this code. */
public class PhotoViewActivity extends BaseActivity {
}
