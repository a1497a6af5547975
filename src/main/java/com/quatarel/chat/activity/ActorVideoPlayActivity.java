package com.quatarel.chat.activity;

import com.quatarel.chat.base.BaseActivity;

/** The screen of the player of a post's video (from_where, video_url, file_id, actor_id, cover_url), which the feed opens; its content is not part of this code. */
public class ActorVideoPlayActivity extends BaseActivity {
}
