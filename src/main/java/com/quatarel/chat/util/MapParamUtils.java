package com.quatarel.chat.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class MapParamUtils {

    /** The request's parameters as the JSON text that the server reads from the form field "param". */
    public static String mapToParam(Map<String, String> params) {
        return JSON.toJSONString(params);
    }
}
