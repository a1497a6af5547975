/*
 * Drives the gift dialog, its red-envelope tab and the pay dialog for paid files from the feed,
 * then checks toasts, started screens and balances. Dialogs are found as the latest one
 * ShadowDialog saw, so each test reopens a dialog before acting on it again. Clicks inside a
 * dialog go through press, which settles after the click so the server request and its reply are
 * done before asserting. Balances are asked of the server directly with balance, so they show what
 * the server stored, not what the screen shows.
 */
package com.quatarel.chat.active;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarel.chat.R;
import com.quatarel.chat.activity.ActorVideoPlayActivity;
import com.quatarel.chat.activity.ChargeActivity;
import com.quatarel.chat.activity.PhotoActivity;
import com.quatarel.chat.activity.VipCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts, red envelopes and paid files; post 0 is by 1001 (500 gold), post 1 a video of 1003 for 50 gold. */
public class GiftAndPayTest extends FeedScreenTest {

    private Dialog giftDialog() {
        tap(0, R.id.gift_iv);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        press(dialog.findViewById(id));
    }

    private static void press(View view) {
        view.performClick();
        settle();
    }

    /**
     * The gift list is paged: the outer RecyclerView holds one nested RecyclerView per page, and
     * index picks a gift within that page.
     */
    private static View gift(Dialog dialog, int page, int index) {
        RecyclerView pages = (RecyclerView) dialog.findViewById(R.id.gift_rv);
        return ((RecyclerView) pages.findViewHolderForAdapterPosition(page).itemView).findViewHolderForAdapterPosition(index).itemView;
    }

    private static View gold(Dialog dialog, int index) {
        return ((RecyclerView) dialog.findViewById(R.id.red_rv)).findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Reads the drawable resource of an indicator dot: white marks the page shown, gray the
     * others.
     */
    private static int dot(Dialog dialog, int index) {
        ImageView dot = (ImageView) ((LinearLayout) dialog.findViewById(R.id.indicator_ll)).getChildAt(index);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void giftsNeedAViewerOfKnownSex() {
        // 1003 is saved with sex 0, and the gift tap on post 0 is refused with the same toast as a
        // chat between equal sexes.
        open(1003, 0, 1);
        tap(0, R.id.gift_iv);
        assertEquals(text(R.string.sex_can_not_communicate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftDialogShowsBalanceGiftPagesAndAmounts() {
        open(1005, 1, 1);
        Dialog dialog = giftDialog();
        // gold_tv joins the can_use_gold text and the balance, 9000 for 1005, with nothing between
        // them.
        assertEquals(text(R.string.can_use_gold) + 9000, ((TextView) dialog.findViewById(R.id.gold_tv)).getText().toString());
        RecyclerView gifts = (RecyclerView) dialog.findViewById(R.id.gift_rv);
        assertEquals(2, gifts.getAdapter().getItemCount());
        assertEquals("玫瑰", ((TextView) gift(dialog, 0, 0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(R.drawable.shape_gift_indicator_white_back, dot(dialog, 0));
        assertEquals(R.drawable.shape_gift_indicator_gray_back, dot(dialog, 1));
        // smoothScrollToPosition animates, so the looper is run for 2 seconds of clock before the
        // dots are read; by then the white dot has moved to page 1.
        gifts.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.shape_gift_indicator_gray_back, dot(dialog, 0));
        assertEquals(R.drawable.shape_gift_indicator_white_back, dot(dialog, 1));

        click(dialog, R.id.red_tv);
        RecyclerView golds = (RecyclerView) dialog.findViewById(R.id.red_rv);
        assertEquals(View.VISIBLE, golds.getVisibility());
        assertEquals(View.GONE, gifts.getVisibility());
        // On the red tab the indicator becomes INVISIBLE, not GONE, so it keeps its space; the six
        // amounts sit in a grid of 3 columns.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.indicator_ll).getVisibility());
        assertEquals(6, golds.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) golds.getLayoutManager()).getSpanCount());
        click(dialog, R.id.gift_tv);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        assertEquals(View.GONE, golds.getVisibility());

        // charge opens ChargeActivity and closes the dialog.
        click(dialog, R.id.charge_tv);
        started(activity, ChargeActivity.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void giftIsSentWhenTheBalanceCoversIt() throws IOException {
        open(1002, 1, 1);
        Dialog dialog = giftDialog();
        // Reward with nothing chosen only toasts; pressing gift 0 of page 0 sends it at once, here
        // for 10 gold: 1002 goes from 100 to 90 and 1001 from 500 to 510.
        click(dialog, R.id.reward_tv);
        assertEquals(text(R.string.please_select_gift), ShadowToast.getTextOfLatestToast());
        press(gift(dialog, 0, 0));
        assertFalse(dialog.isShowing());
        assertEquals(text(R.string.reward_success), ShadowToast.getTextOfLatestToast());
        assertEquals(90, balance(1002));
        assertEquals(510, balance(1001));

        dialog = giftDialog();
        // Gift 4 of page 0 is refused with gold_not_enough at a balance of 90.
        press(gift(dialog, 0, 4));
        assertEquals(text(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        // the server refuses a gift that the balance shown no longer covers
        ask("/app/sendRedEnvelope.html", "{\"userId\":\"1002\",\"coverConsumeUserId\":\"1001\",\"gold\":\"85\"}");
        ShadowToast.reset();
        // The dialog still holds the balance of 90 it opened with, but after 85 of it was sent
        // elsewhere 5 is left, so the 10-gold gift is refused and the balance stays 5.
        press(gift(dialog, 0, 0));
        assertEquals(text(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(5, balance(1002));
    }

    @Test
    public void redEnvelopeMovesTheAmountChosen() throws IOException {
        open(1005, 1, 1);
        Dialog dialog = giftDialog();
        click(dialog, R.id.red_tv);
        click(dialog, R.id.reward_tv);
        assertEquals(text(R.string.please_select_gold), ShadowToast.getTextOfLatestToast());
        // Amount 5 of the red tab is 8888: 1005 goes from 9000 to 112 and 1001 from 500 to 9388.
        press(gold(dialog, 5));
        assertEquals(text(R.string.reward_success), ShadowToast.getTextOfLatestToast());
        assertEquals(112, balance(1005));
        assertEquals(500 + 8888, balance(1001));

        dialog = giftDialog();
        click(dialog, R.id.red_tv);
        // Amount 1 is refused with 112 left; once the server is stopped, amount 0 gets
        // system_error.
        press(gold(dialog, 1));
        assertEquals(text(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        server.stop();
        press(gold(dialog, 0));
        assertEquals(text(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheGiftDialogClearsTheSelection() {
        open(1002, 1, 1);
        Dialog dialog = giftDialog();
        press(gift(dialog, 0, 4));
        // The selection lives in the GiftPagerAdapter, and dismissing the dialog resets it to
        // null.
        GiftPagerAdapter gifts = (GiftPagerAdapter) ((RecyclerView) dialog.findViewById(R.id.gift_rv)).getAdapter();
        assertNotNull(gifts.getSelectedGift());
        dialog.dismiss();
        settle();
        assertNull(gifts.getSelectedGift());
    }

    @Test
    public void paidFileOpensThePayDialogAndPays() throws IOException {
        open(1002, 1, 1);
        // Post 1 is a locked video: tapping it opens a pay dialog with see_video_need and the
        // 50-gold price instead of the player.
        tap(1, R.id.one_image_fl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.see_video_need), ((TextView) dialog.findViewById(R.id.des_tv)).getText().toString());
        assertEquals("50" + text(R.string.gold), ((TextView) dialog.findViewById(R.id.gold_tv)).getText().toString());
        // update_iv leads to VipCenterActivity and closes the dialog; cancel only closes it.
        click(dialog, R.id.update_iv);
        started(activity, VipCenterActivity.class);
        assertFalse(dialog.isShowing());
        tap(1, R.id.one_image_fl);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.cancel_tv);
        assertFalse(dialog.isShowing());

        tap(1, R.id.one_image_fl);
        // Confirming pays 50: 1002 drops from 100 to 50 and 1003 reaches 70; the video opens and
        // the lock on post 1 is hidden.
        click(ShadowDialog.getLatestDialog(), R.id.confirm_tv);
        assertEquals(text(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(21, started(activity, ActorVideoPlayActivity.class).getIntExtra("file_id", 0));
        assertEquals(View.GONE, visibility(post(1), R.id.one_lock_fl));
        assertEquals(50, balance(1002));
        assertEquals(70, balance(1003));

        // 60 gold for the photo of post 4 is more than the 50 left
        tap(4, R.id.one_image_fl);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.see_picture_need), ((TextView) dialog.findViewById(R.id.des_tv)).getText().toString());
        // The refused payment is shown as system_error, not gold_not_enough.
        click(dialog, R.id.confirm_tv);
        assertEquals(text(R.string.system_error), ShadowToast.getTextOfLatestToast());

        // bought meanwhile elsewhere: the server answers 2 and the photo opens
        RecyclerView grid = (RecyclerView) post(3).findViewById(R.id.three_rv);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // File 42 is bought directly with 1002's id between opening the dialog and confirming it.
        ask("/app/dynamicPay.html", "{\"userId\":\"1002\",\"fileId\":\"42\"}");
        click(ShadowDialog.getLatestDialog(), R.id.confirm_tv);
        assertEquals(text(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url() + "/img/file42.png", started(activity, PhotoActivity.class).getStringExtra("image_url"));

        // With the server stopped, paying for post 4 ends in system_error.
        server.stop();
        tap(4, R.id.one_image_fl);
        click(ShadowDialog.getLatestDialog(), R.id.confirm_tv);
        assertEquals(text(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingAsAnUnknownUserAsksForANewLogin() {
        // User 9999 is unknown to the server; its reply to the payment makes the screen toast
        // login_expired and finish.
        open(9999, 1, 1);
        tap(1, R.id.one_image_fl);
        click(ShadowDialog.getLatestDialog(), R.id.confirm_tv);
        assertEquals(text(R.string.login_expired), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
