package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of reporting a poster (actor_id), which the feed opens; its content is not part of this code. */
public class ReportActivity extends BaseActivity {
}
