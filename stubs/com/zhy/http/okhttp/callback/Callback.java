package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the base callback of the HTTP helper library okhttputils (not served).
 * {@code parseNetworkResponse} turns the reply into the result off the main thread; then
 * {@code onResponse} runs on the main thread, or {@code onError} when the request failed (I/O
 * error, a status other than 2xx, or a reply that could not be read).
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
