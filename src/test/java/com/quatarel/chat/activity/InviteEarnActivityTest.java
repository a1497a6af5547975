/*
 * Opens the invite-and-earn screen for a user saved by login and checks the totals and rule text
 * from the server, the four-tab pager with its indicator, and the share dialog's options. open and
 * tap settle after each action so server replies are applied before the asserts. The activity's
 * view fields are read directly, which lets assertTab compare, for each tab, the large title and
 * bar against the small title. Share options are reached through share, which reopens the dialog
 * from earn_tv each time and checks that the chosen option closes it.
 */
package com.quatarel.chat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.quatarel.chat.R;
import com.quatarel.chat.ServerTest;
import com.quatarel.chat.fragment.invite.ManFragment;
import com.quatarel.chat.fragment.invite.RewardFragment;
import com.quatarel.chat.fragment.invite.TudiFragment;
import com.quatarel.chat.fragment.invite.TusunFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteEarnActivityTest extends ServerTest {

    private InviteEarnActivity open(int userId) {
        login(userId, 0, 1);
        InviteEarnActivity activity = Robolectric.setupActivity(InviteEarnActivity.class);
        settle();
        return activity;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void assertTab(InviteEarnActivity activity, int page) {
        assertEquals(page, activity.mContentVp.getCurrentItem());
        // Each row holds one tab's large title, bar and small title: the tab at page shows the
        // first two and hides the third, and every other tab does the reverse.
        View[][] tabs = {
                {activity.mRewardBigTv, activity.mRewardV, activity.mRewardTv},
                {activity.mNumberBigTv, activity.mNumberV, activity.mNumberTv},
                {activity.mTudiBigTv, activity.mTudiV, activity.mTudiTv},
                {activity.mTusunBigTv, activity.mTusunV, activity.mTusunTv}};
        for (int i = 0; i < tabs.length; i++) {
            int big = i == page ? View.VISIBLE : View.GONE;
            assertEquals(big, tabs[i][0].getVisibility());
            assertEquals(big, tabs[i][1].getVisibility());
            assertEquals(i == page ? View.GONE : View.VISIBLE, tabs[i][2].getVisibility());
        }
    }

    /** Taps a share option of a newly opened share dialog and checks that the dialog closes. */
    private static void share(InviteEarnActivity activity, int optionId) {
        tap(activity, R.id.earn_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(optionId).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openingFillsTotalsRulesAndStatusBar() {
        InviteEarnActivity activity = open(1001);
        // Opening the screen sets the status bar to black.
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertTab(activity, 0);
        assertEquals("42", activity.mEarnGoldTv.getText().toString());
        // 1002 and 1003 were invited by 1001, and 1004 by 1002
        assertEquals("3", activity.mInviteManTv.getText().toString());
        // The rule text comes from the server reply; only its opening is compared.
        assertTrue(activity.mEarnRuleTv.getText().toString().startsWith("1. 好友通过你的链接注册"));
    }

    @Test
    public void replyWithOtherStatusChangesNothing() {
        // The reply for 9999 is not a success, so the totals keep 0, the rule keeps the earn_rule
        // resource and the share link stays empty, which makes copy and share toast
        // share_url_empty.
        InviteEarnActivity activity = open(9999);
        assertEquals("0", activity.mEarnGoldTv.getText().toString());
        assertEquals("0", activity.mInviteManTv.getText().toString());
        assertEquals(text(R.string.earn_rule), activity.mEarnRuleTv.getText().toString());
        share(activity, R.id.copy_tv);
        assertEquals(text(R.string.share_url_empty), ShadowToast.getTextOfLatestToast());
        share(activity, R.id.qq_friend_tv);
        assertEquals(text(R.string.share_url_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsAndSwipesMoveTheIndicator() {
        InviteEarnActivity activity = open(1001);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.mContentVp.getAdapter();
        // The four pages come in this order and match the four header ids below.
        assertTrue(adapter.getItem(0) instanceof RewardFragment);
        assertTrue(adapter.getItem(1) instanceof ManFragment);
        assertTrue(adapter.getItem(2) instanceof TudiFragment);
        assertTrue(adapter.getItem(3) instanceof TusunFragment);
        int[] headers = {R.id.reward_rl, R.id.number_rl, R.id.tudi_rl, R.id.tusun_rl};
        // Headers are tapped out of order, 2, 1, 3, 0, so moves forward, back and across more than
        // one page are all checked.
        for (int page : new int[]{2, 1, 3, 0}) {
            tap(activity, headers[page]);
            assertTab(activity, page);
        }
        // Changing the page in code, as a swipe would, moves the indicator too.
        activity.mContentVp.setCurrentItem(3);
        settle();
        assertTab(activity, 3);
    }

    @Test
    public void copyLinkPutsTheShareLinkOnTheClipboard() {
        InviteEarnActivity activity = open(1001);
        share(activity, R.id.copy_tv);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is built from server.url() with the user id as its query.
        assertEquals(server.url() + "/share/invite.html?userId=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(text(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatSharesNeedTheWeChatApp() {
        InviteEarnActivity activity = open(1001);
        // No WeChat app is installed in the run, so both options toast not_install_we_chat; the
        // reset keeps the first toast from satisfying the second check.
        for (int option : new int[]{R.id.we_friend_tv, R.id.we_circle_tv}) {
            ShadowToast.reset();
            share(activity, option);
            assertEquals(text(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void qqSharesFailWithoutTheQqApp() {
        InviteEarnActivity activity = open(1001);
        // With no QQ share activity installed, both options end in share_fail.
        for (int option : new int[]{R.id.qq_friend_tv, R.id.qq_zone_tv}) {
            ShadowToast.reset();
            share(activity, option);
            assertEquals(text(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void qqSharesGoToTheQqAppAndItsAnswerShows() {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        InviteEarnActivity activity = open(1001);
        // Registers the share activity with an ACTION_SEND filter in the DEFAULT category, so the
        // share intent resolves to it and is started for a result.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, filter);
        String link = server.url() + "/share/invite.html?userId=1001";

        share(activity, R.id.qq_friend_tv);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The friend share carries title, summary, link and the saved head URL as separate extras.
        assertEquals(text(R.string.chat_title), sent.getStringExtra("title"));
        assertEquals(text(R.string.chat_des), sent.getStringExtra("summary"));
        assertEquals(link, sent.getStringExtra("targetUrl"));
        assertEquals("http://127.0.0.1/head.png", sent.getStringExtra("imageUrl"));
        // The answer comes back as an activity result: OK with no error shows share_success.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent());
        assertEquals(text(R.string.share_success), ShadowToast.getTextOfLatestToast());

        share(activity, R.id.qq_zone_tv);
        sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(link, sent.getStringExtra("targetUrl"));
        // The zone share sends its image as a list, here holding only the head URL.
        assertEquals("http://127.0.0.1/head.png", sent.getStringArrayListExtra("imageUrl").get(0));
        // A cancel shows share_cancel, and an OK result carrying error 1 shows share_fail.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals(text(R.string.share_cancel), ShadowToast.getTextOfLatestToast());

        share(activity, R.id.qq_friend_tv);
        sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra("error", 1));
        assertEquals(text(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAndLateRepliesTouchNoView() {
        login(1001, 0, 1);
        // setup without settle leaves the server requests under way while the screen is closed.
        ActivityController<InviteEarnActivity> controller = Robolectric.buildActivity(InviteEarnActivity.class).setup();
        InviteEarnActivity activity = controller.get();
        tap(activity, R.id.back_black_iv);
        assertTrue(activity.isFinishing());
        // After destroy the view fields are null; the final settle lets the late replies arrive,
        // and the test fails if handling them touches a view.
        controller.pause().stop().destroy();
        assertNull(activity.mEarnGoldTv);
        assertNull(activity.mContentVp);
        settle();
    }
}
