package com.quatarel.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.quatarel.chat.base.BaseActivity;

/** The chat with one user (actor_id, nick_name, head_url); its content is not part of this code. */
public class ChatNewActivity extends BaseActivity {

    public static void startChatActivity(Context context, int actorId, String nickName, String headUrl) {
        Intent intent = new Intent(context, ChatNewActivity.class);
        intent.putExtra("actor_id", actorId);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("head_url", headUrl);
        context.startActivity(intent);
    }
}
