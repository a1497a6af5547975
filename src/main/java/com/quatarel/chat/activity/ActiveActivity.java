/*
 * Builds the feed screen in code as a single vertical RecyclerView and fills ActiveAdapter from
 * two server requests run in sequence, both carrying the same param field. The posts are requested
 * only from inside the gift list's reply, so the adapter receives its gifts before its posts. A
 * reply with a status other than 1, or with no object, leaves that list unset.
 */
package com.quatarel.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quatarel.chat.active.ActiveAdapter;
import com.quatarel.chat.base.BaseActivity;
import com.quatarel.chat.base.BaseResponse;
import com.quatarel.chat.bean.ActiveBean;
import com.quatarel.chat.bean.ActiveFileBean;
import com.quatarel.chat.bean.GiftBean;
import com.quatarel.chat.net.HttpResponseCallback;
import com.quatarel.chat.util.MapParamUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The feed: loads the gifts, then the posts, and shows the posts through ActiveAdapter. */
public class ActiveActivity extends BaseActivity {
    /**
     * Created with the activity as its context. It gets data only once the replies arrive.
     */
    private final ActiveAdapter adapter = new ActiveAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView activeRv = new RecyclerView(this);
        activeRv.setLayoutManager(new LinearLayoutManager(this));
        activeRv.setAdapter(adapter);
        setContentView(activeRv);
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        // JSON text of the userId entry, sent unchanged in both requests. The id is an empty
        // string when no user with a non-negative t_id is found.
        final String param = MapParamUtils.mapToParam(map);
        OkHttpUtils.post().url("http://203.0.113.10/app/getGiftList.html")
                .addParams("param", param)
                .build().execute(new HttpResponseCallback<BaseResponse<List<GiftBean>>>() {

            @Override
            public void onResponse(BaseResponse<List<GiftBean>> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    adapter.setGiftList(response.m_object);
                }
                // Sent whether or not the gift reply had status 1, so the posts still load after a
                // rejected gift request.
                OkHttpUtils.post().url("http://203.0.113.10/app/getDynamicList.html")
                        .addParams("param", param)
                        .build().execute(new HttpResponseCallback<BaseResponse<List<ActiveBean<ActiveFileBean>>>>() {

                    @Override
                    public void onResponse(BaseResponse<List<ActiveBean<ActiveFileBean>>> response, int id) {
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            adapter.setActiveList(response.m_object);
                        }
                    }
                });
            }
        });
    }
}
