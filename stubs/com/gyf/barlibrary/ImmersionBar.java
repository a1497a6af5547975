package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the obfuscated status-bar helper, which no registry serves.
 * {@code a(activity)} makes one, {@code a(boolean)} asks for a dark status-bar font or not,
 * {@code a(int)} sets the status-bar colour resource, {@code a()} applies both to the window and
 * {@code b()} releases the activity.
 */
public class ImmersionBar {
    private Activity activity;
    private boolean darkFont;
    private int colorRes = android.R.color.transparent;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar a(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar a(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar a(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void a() {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    public void b() {
        activity = null;
    }
}
