package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of one photo (image_url), which the feed opens; its content is not part of this code. */
public class PhotoActivity extends BaseActivity {
}
