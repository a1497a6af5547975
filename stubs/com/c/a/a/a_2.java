package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the app's obfuscated HTTP helper, which no registry serves.
 * {@code e()} starts a form POST, {@code a(url)} sets the URL, {@code a(key, value)} adds a form
 * field, {@code a()} builds it and {@code b(callback)} sends it with OkHttp and hands the reply to
 * the callback on the main looper.
 * The system property {@code chat.server} (default {@code http://127.0.0.1:8080}) replaces the
 * {@code http://203.0.113.10} prefix of every URL, so requests go to this machine.
 */
public class a_2 {
    /** One client for all requests; its dispatcher tells whether a request is under way. */
    public static final OkHttpClient client = new OkHttpClient();
    private static final String FIXED_SERVER = "http://203.0.113.10";

    private String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public static a_2 e() {
        return new a_2();
    }

    public a_2 a(String url) {
        this.url = url.startsWith(FIXED_SERVER)
                ? System.getProperty("chat.server", "http://127.0.0.1:8080") + url.substring(FIXED_SERVER.length())
                : url;
        return this;
    }

    public a_2 a(String key, String value) {
        form.add(key, value);
        return this;
    }

    public a_2 a() {
        return this;
    }

    public <T> void b(final c_2<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = client.newCall(new Request.Builder().url(url).post(form.build()).build());
        final d.e_2 handle = new d.e_2(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.b(body.string(), 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(result, 0);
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
                        callback.a(handle, e, 0);
                    }
                });
            }
        });
    }
}
