/*
 * The three public entry points differ only in the effect code they pass to fetch. fetch sends an
 * asynchronous OkHttp request, decodes the reply's bytes through decode, and posts the bitmap to
 * the main thread. decode samples the image down in two passes, stretches it to exactly width by
 * height, and then applies the effect.
 */
package com.quatarel.chat.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an image over HTTP, decodes it to the size given, rounds or blurs it, and sets it on the
 * view on the main thread. A load that fails leaves the view as it was.
 */
public class ImageLoader {
    /**
     * Effect codes that fetch carries through to decode. Any other value gives the plain scaled
     * bitmap.
     */
    private static final int PLAIN = 0;
    private static final int CIRCLE = 1;
    private static final int BLURRED = 2;
    /**
     * One client for every load, so all loads share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void load(Context context, String url, ImageView view, int width, int height) {
        fetch(url, view, width, height, PLAIN);
    }

    public static void loadCircle(Context context, String url, ImageView view, int width, int height) {
        fetch(url, view, width, height, CIRCLE);
    }

    public static void loadBlurred(Context context, String url, ImageView view, int width, int height) {
        fetch(url, view, width, height, BLURRED);
    }

    private static void fetch(String url, final ImageView view, final int width, final int height, final int effect) {
        // A string OkHttp cannot parse as an http or https URL gives null, and the load ends
        // before any request is made.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // OkHttp runs the callback on a background thread, and views may only change on the main
        // thread, so the result is posted through this handler.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body and releases the connection on every path.
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body.bytes();
                    // The body is read even for a failed status, but only a 2xx reply is decoded.
                    final Bitmap bitmap = response.isSuccessful() ? decode(bytes, width, height, effect) : null;
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }

    private static Bitmap decode(byte[] bytes, int width, int height, int effect) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Sampling by the smaller ratio keeps both sides at least the target. For example,
        // 1200x600 into 300x300 gives min(4, 2) = 2, decoding to about 600x300. A source smaller
        // than the target gives 0, which is raised to 1. The decoder may round the factor down to
        // a power of two.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Null when the bytes are not an image Android can decode.
        if (decoded == null) {
            return null;
        }
        // Stretched to exactly the requested size, so the aspect ratio is not kept: 600x300
        // becomes 300x300.
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
        // A 300-pixel side shrinks to 37 (300 / 8), and max(1, ...) keeps a side under 8 pixels
        // from reaching zero.
        if (effect == BLURRED) {
            // scaling down to an eighth and back up smears each pixel over its neighbours
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
            return Bitmap.createScaledBitmap(small, width, height, true);
        }
        if (effect == CIRCLE) {
            // A new ARGB_8888 bitmap starts fully transparent, so the area outside the drawn
            // circle stays transparent.
            Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The circle fits the shorter side, centred: 300x200 gives radius 100 at (150, 100).
            new Canvas(round).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
            return round;
        }
        return bitmap;
    }
}
