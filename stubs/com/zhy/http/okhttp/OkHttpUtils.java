package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP helper library okhttputils, which no registry here serves.
 * {@code post()} starts a form POST, {@code url(url)} sets the URL, {@code addParams(key, value)}
 * adds a form field, {@code build()} builds it and {@code execute(callback)} sends it with OkHttp and
 * hands the reply to the callback on the main looper.
 * The system property {@code chat.server} (default {@code http://127.0.0.1:8080}) replaces the
 * {@code http://203.0.113.10} prefix of every URL, so requests go to this machine.
 */
public class OkHttpUtils {
    /** One client for all requests; its dispatcher tells whether a request is under way. */
    public static final OkHttpClient client = new OkHttpClient();
    private static final String FIXED_SERVER = "http://203.0.113.10";

    private String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public static OkHttpUtils post() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url.startsWith(FIXED_SERVER)
                ? System.getProperty("chat.server", "http://127.0.0.1:8080") + url.substring(FIXED_SERVER.length())
                : url;
        return this;
    }

    public OkHttpUtils addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = client.newCall(new Request.Builder().url(url).post(form.build()).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    if (!reply.isSuccessful()) {
                        throw new IOException("HTTP " + reply.code());
                    }
                    final T result = callback.parseNetworkResponse(reply, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }

            private void fail(final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }
        });
    }
}
