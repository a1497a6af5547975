package com.quatarel.chat.net;

import com.alibaba.fastjson.JSON;
import com.c.a.a.c_2;
import com.quatarel.chat.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply's body with fastjson into T, the type argument that the anonymous subclass
 * gives; a failed request is logged unless the subclass handles it.
 */
public abstract class HttpResponseCallback<T> extends c_2<T> {

    @Override
    public T b(String body, int id) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body, type);
    }

    @Override
    public void a(d.e_2 call, Exception e, int id) {
        LogUtils.log("request failed: " + e);
    }
}
