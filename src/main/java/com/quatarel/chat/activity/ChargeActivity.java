package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of buying gold, which the feed opens; its content is not part of this code. */
public class ChargeActivity extends BaseActivity {
}
