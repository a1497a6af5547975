package com.quatarel.chat.active;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.chat.ServerTest;
import com.quatarel.chat.activity.ActiveActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/** Opens the feed, on a screen tall enough to show every post, against the server stand-in. */
@Config(qualifiers = "h8000dp")
public abstract class FeedScreenTest extends ServerTest {
    protected ActiveActivity activity;

    protected ActiveActivity open(int userId, int sex, int vip) {
        login(userId, sex, vip);
        activity = Robolectric.setupActivity(ActiveActivity.class);
        settle();
        return activity;
    }

    /** The view of the post at that position; the screen is tall enough to show every post. */
    protected View post(int position) {
        settle();
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds every post again, as scrolling it off the screen and back does. */
    protected void rebind() {
        ((RecyclerView) post(0).getParent()).getAdapter().notifyDataSetChanged();
    }

    protected static TextView textView(View post, int id) {
        return (TextView) post.findViewById(id);
    }

    protected static ImageView image(View post, int id) {
        return (ImageView) post.findViewById(id);
    }

    protected static int visibility(View post, int id) {
        return post.findViewById(id).getVisibility();
    }

    /** Asks the server directly, as another device of the same user would. */
    protected JSONObject ask(String path, String param) throws IOException {
        Request request = new Request.Builder().url(server.url() + path)
                .post(new FormBody.Builder().add("param", param).build()).build();
        return JSON.parseObject(OkHttpUtils.client.newCall(request).execute().body().string());
    }

    protected int balance(int userId) throws IOException {
        return ask("/app/getQueryUserBalance.html", "{\"userId\":\"" + userId + "\"}").getJSONObject("m_object").getIntValue("amount");
    }

    protected void tap(int position, int id) {
        post(position).findViewById(id).performClick();
        settle();
    }
}
