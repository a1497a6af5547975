/*
 * Holds the caller's activity and the invitee's details and sends them in one form field when
 * execute runs. It turns the reply into either the chat screen or a toast. The activity supplies
 * the user id and serves as the context for navigation and toasts.
 */
package com.quatarel.chat.net;

import com.quatarel.chat.R;
import com.quatarel.chat.activity.ChatNewActivity;
import com.quatarel.chat.base.BaseActivity;
import com.quatarel.chat.base.BaseResponse;
import com.quatarel.chat.util.MapParamUtils;
import com.quatarel.chat.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** Sends a call invite to a user; once the server accepts it, the chat with that user opens. */
public class ChatInviteTask {
    private final BaseActivity activity;
    private final boolean isVideo;
    private final int actorId;
    private final String nickName;
    private final String headUrl;

    public ChatInviteTask(BaseActivity activity, boolean isVideo, int actorId, String nickName, String headUrl) {
        this.activity = activity;
        this.isVideo = isVideo;
        this.actorId = actorId;
        this.nickName = nickName;
        this.headUrl = headUrl;
    }

    public void execute() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("coverLinkUserId", String.valueOf(actorId));
        // Sent as the text "1" when isVideo is true and "0" otherwise.
        map.put("chatType", isVideo ? "1" : "0");
        OkHttpUtils.post().url("http://203.0.113.10/app/launchVideoChat.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                // Status 1 opens the chat with the invitee's name and picture. -1 means the user
                // lacks gold. Any other status, or no parsed reply, shows the generic error.
                if (response != null && response.m_istatus == 1) {
                    ChatNewActivity.startChatActivity(activity, actorId, nickName, headUrl);
                } else if (response != null && response.m_istatus == -1) {
                    ToastUtils.showToast(activity, R.string.gold_not_enough);
                } else {
                    ToastUtils.showToast(activity, R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super logs the failure, and the toast then tells the user, so a network error
                // ends like an unknown status.
                super.onError(call, e, id);
                ToastUtils.showToast(activity, R.string.system_error);
            }
        });
    }
}
