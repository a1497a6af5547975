package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of the comments of a post (active_id, actor_id, comment_number), which the feed opens; its content is not part of this code. */
public class ActiveCommentActivity extends BaseActivity {
}
