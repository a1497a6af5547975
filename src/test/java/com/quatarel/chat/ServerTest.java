package com.quatarel.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh server stand-in on 127.0.0.1, which the chat.server setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ChatServer server;

    @Before
    public void startServer() throws IOException {
        server = new ChatServer(0);
        System.setProperty("chat.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the logged-in user as the login does. */
    protected static void login(int userId, int sex, int vip) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putInt("t_id", userId).putInt("t_sex", sex).putInt("t_is_vip", vip)
                .putString("headUrl", "http://127.0.0.1/head.png").commit();
    }

    /** Runs the main looper until no request is under way and nothing is left to run. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean quiet = requests() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && requests() == 0) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("requests still under way");
    }

    private static int requests() {
        return OkHttpUtils.client.dispatcher().runningCallsCount() + OkHttpUtils.client.dispatcher().queuedCallsCount();
    }

    /** The next screen that the activity started, after checking its class. */
    protected static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
