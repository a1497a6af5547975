package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of the VIP centre, which the feed opens; its content is not part of this code. */
public class VipCenterActivity extends BaseActivity {
}
