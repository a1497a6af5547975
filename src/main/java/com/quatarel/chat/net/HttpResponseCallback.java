package com.quatarel.chat.net;

import com.alibaba.fastjson.JSON;
import com.quatarel.chat.util.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the reply's body with fastjson into T, the type argument that the anonymous subclass
 * gives; a failed request is logged unless the subclass handles it.
 */
public abstract class HttpResponseCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.log("request failed: " + e);
    }
}
