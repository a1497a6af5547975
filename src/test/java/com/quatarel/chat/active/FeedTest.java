/*
 * Drives the feed screen as user 1002 against ChatServer and checks what each of the first posts
 * shows and where each tap leads. Each test logs in through open, which waits with settle until
 * the feed reply has been applied. Post views are then read by adapter position, and taps go
 * through tap, which settles again so server replies and started screens are in place before the
 * asserts. Started screens are read with started, which takes the next started intent and checks
 * its class.
 */
package com.quatarel.chat.active;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarel.chat.R;
import com.quatarel.chat.ServerTest;
import com.quatarel.chat.activity.ActiveActivity;
import com.quatarel.chat.activity.ActiveCommentActivity;
import com.quatarel.chat.activity.ActorInfoOneActivity;
import com.quatarel.chat.activity.ActorVideoPlayActivity;
import com.quatarel.chat.activity.ChatNewActivity;
import com.quatarel.chat.activity.PhotoActivity;
import com.quatarel.chat.activity.PhotoViewActivity;
import com.quatarel.chat.activity.ReportActivity;
import com.quatarel.chat.bean.ActiveFileBean;
import com.quatarel.chat.util.TimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed as user 1002 (male, 100 gold, follows 1003, liked post 2, bought file 32) sees it. */
public class FeedTest extends FeedScreenTest {

    @Test
    public void listShowsEachPost() throws InterruptedException {
        // Sex 1 is male here, so posts by the female author of post 0 allow chat and video calls,
        // while post 2, by a male author, refuses them.
        open(1002, 1, 1);
        View first = post(0);
        assertEquals("小雨", textView(first, R.id.nick_tv).getText().toString());
        assertEquals("22", textView(first, R.id.age_tv).getText().toString());
        assertEquals(R.drawable.female_white_new, shadowOf(image(first, R.id.gender_iv).getDrawable()).getCreatedFromResId());
        // The expected time comes from the same TimeUtils.formatTime call on the post's
        // millisecond stamp, not from a fixed string.
        assertEquals(TimeUtils.formatTime(1765000000000L), textView(first, R.id.time_tv).getText().toString());
        assertEquals("上海", textView(first, R.id.position_tv).getText().toString());
        assertEquals("0", textView(first, R.id.heart_tv).getText().toString());
        assertFalse(first.findViewById(R.id.heart_iv).isSelected());
        assertEquals("2", textView(first, R.id.comment_tv).getText().toString());
        assertEquals(text(R.string.focus), textView(first, R.id.focus_tv).getText().toString());
        assertFalse(first.findViewById(R.id.fl_heaad).isSelected());
        assertEquals(View.VISIBLE, visibility(first, R.id.video_chat_tv));
        // The see-more button shows only for text found to run past four lines; post 1's text does
        // and post 0's does not.
        assertEquals(View.GONE, visibility(first, R.id.see_more_tv));
        assertEquals(View.VISIBLE, visibility(first, R.id.one_image_fl));
        assertEquals(View.GONE, visibility(first, R.id.one_lock_fl));
        assertEquals(View.GONE, visibility(first, R.id.video_time_tv));

        View longPaidVideo = post(1);
        // Post 1 has no time or place, and both labels are hidden rather than left empty.
        assertEquals(View.GONE, visibility(longPaidVideo, R.id.time_tv));
        assertEquals(View.GONE, visibility(longPaidVideo, R.id.position_tv));
        assertEquals("1", textView(longPaidVideo, R.id.heart_tv).getText().toString());
        assertTrue(longPaidVideo.findViewById(R.id.heart_iv).isSelected());
        assertEquals(text(R.string.have_focus), textView(longPaidVideo, R.id.focus_tv).getText().toString());
        // A selected fl_heaad marks a followed author; 1002 follows 1003, the author of post 1.
        assertTrue(longPaidVideo.findViewById(R.id.fl_heaad).isSelected());
        assertEquals(View.VISIBLE, visibility(longPaidVideo, R.id.one_lock_fl));
        assertEquals("00:15", textView(longPaidVideo, R.id.video_time_tv).getText().toString());
        TextView seeMore = textView(longPaidVideo, R.id.see_more_tv);
        assertEquals(text(R.string.see_all), seeMore.getText().toString());
        // ExpandTextView applies the folded state in a run it posts after layout, so maxLines
        // reads 4 only because post() settled the looper first.
        assertEquals(4, textView(longPaidVideo, R.id.expand_tv).getMaxLines());
        // One click unfolds to Integer.MAX_VALUE lines and flips the label to collapse.
        seeMore.performClick();
        assertEquals(text(R.string.collapse), seeMore.getText().toString());
        assertEquals(Integer.MAX_VALUE, textView(longPaidVideo, R.id.expand_tv).getMaxLines());

        View twoPhotos = post(2);
        // The author of post 2 has no age, so the age label is gone, and with no head URL the
        // default head drawable is shown.
        assertEquals(View.GONE, visibility(twoPhotos, R.id.age_tv));
        assertEquals(R.drawable.male_white_new, shadowOf(image(twoPhotos, R.id.gender_iv).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default_head_img, shadowOf(image(twoPhotos, R.id.head_iv).getDrawable()).getCreatedFromResId());
        // No text hides the whole text block; the second photo is file 32, which 1002 has bought,
        // so its lock stays hidden.
        assertEquals(View.GONE, visibility(twoPhotos, R.id.text_content_ll));
        assertEquals(View.VISIBLE, visibility(twoPhotos, R.id.two_image_ll));
        assertEquals(View.GONE, visibility(twoPhotos, R.id.two_lock_two_iv));

        // Three or more files go to a nested grid whose items carry their own locks: the first
        // shows none, the second does.
        RecyclerView grid = (RecyclerView) post(3).findViewById(R.id.three_rv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock_iv).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lock_iv).getVisibility());

        // the head image arrives round, at 40dp
        ImageView head = image(post(0), R.id.head_iv);
        // The head image arrives later; the loop allows up to 200 rounds of 10 ms, settling each
        // round so the result is delivered, and stops once a BitmapDrawable is in place.
        for (int i = 0; i < 200 && !(head.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            settle();
        }
        // 40 dp in pixels is density × 40, e.g. 80 px at density 2; the tolerance of 1 covers
        // rounding.
        assertEquals(head.getResources().getDisplayMetrics().density * 40, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth(), 1);
    }

    @Test
    public void commentsOpenTheCommentScreen() {
        open(1002, 1, 1);
        // The comment row of post 0 passes that post's id, 1, as active_id.
        tap(0, R.id.comment_ll);
        assertEquals(1, started(activity, ActiveCommentActivity.class).getIntExtra("active_id", 0));
    }

    @Test
    public void likeSendsOnlyForAPostNotYetLiked() {
        open(1002, 1, 1);
        // Liking post 0 selects the heart, raises the count from 0 to 1 and toasts heart_success.
        tap(0, R.id.heart_ll);
        assertTrue(post(0).findViewById(R.id.heart_iv).isSelected());
        assertEquals("1", textView(post(0), R.id.heart_tv).getText().toString());
        assertEquals(text(R.string.heart_success), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Rebinding redraws from the adapter's data, so the like must be kept in the post data and
        // not only in the views.
        rebind();
        assertTrue(post(0).findViewById(R.id.heart_iv).isSelected());
        assertEquals("1", textView(post(0), R.id.heart_tv).getText().toString());
        // Post 1 is already liked, so the tap leaves its count at 1 and sends nothing: no toast
        // appears after the reset.
        tap(1, R.id.heart_ll);
        assertEquals("1", textView(post(1), R.id.heart_tv).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollowFlipTheLabel() {
        open(1002, 1, 1);
        // Following changes label, background and toast; the rebinds after following and after
        // unfollowing prove that each state is kept in the data.
        tap(0, R.id.focus_tv);
        assertEquals(text(R.string.have_focus), textView(post(0), R.id.focus_tv).getText().toString());
        assertEquals(R.drawable.selector_active_no_focus_text_background,
                shadowOf(textView(post(0), R.id.focus_tv).getBackground()).getCreatedFromResId());
        assertEquals(text(R.string.focus_success), ShadowToast.getTextOfLatestToast());
        rebind();
        assertEquals(text(R.string.have_focus), textView(post(0), R.id.focus_tv).getText().toString());
        tap(0, R.id.focus_tv);
        assertEquals(text(R.string.focus), textView(post(0), R.id.focus_tv).getText().toString());
        rebind();
        assertEquals(text(R.string.focus), textView(post(0), R.id.focus_tv).getText().toString());
        assertEquals(text(R.string.cancel_focus_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatNeedsTheOtherSex() {
        open(1002, 1, 1);
        // The author of post 2 is male like 1002, so chat is refused with a toast; post 0's female
        // author opens the chat screen with her nickname.
        tap(2, R.id.chat_her_tv);
        assertEquals(text(R.string.sex_can_not_communicate), ShadowToast.getTextOfLatestToast());
        tap(0, R.id.chat_her_tv);
        assertEquals("小雨", started(activity, ChatNewActivity.class).getStringExtra("nick_name"));
    }

    @Test
    public void headOpensTheProfile() {
        open(1002, 1, 1);
        // Tapping the head opens the profile of post 0's author, 1001.
        tap(0, R.id.head_iv);
        assertEquals(1001, started(activity, ActorInfoOneActivity.class).getIntExtra("actor_id", 0));
    }

    @Test
    public void moreDialogReportsOrCancels() {
        open(1002, 1, 1);
        // The report option closes the more dialog and opens ReportActivity for 1003, the author
        // of post 1; a second dialog is then opened and closed by cancel.
        tap(1, R.id.more_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.report_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1003, started(activity, ReportActivity.class).getIntExtra("actor_id", 0));
        tap(1, R.id.more_iv);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoChatInvitesThroughTheServer() {
        open(1002, 1, 1);
        tap(2, R.id.video_chat_tv);
        assertEquals(text(R.string.sex_can_not_communicate), ShadowToast.getTextOfLatestToast());
        tap(0, R.id.video_chat_tv);
        assertEquals(1001, started(activity, ChatNewActivity.class).getIntExtra("actor_id", 0));
        // 1003 asks 200 gold for a call, more than the 100 of 1002
        tap(1, R.id.video_chat_tv);
        assertEquals(text(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        // With the server stopped the call request fails, and the screen shows system_error.
        server.stop();
        tap(0, R.id.video_chat_tv);
        assertEquals(text(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filesThatNeedNoPaymentOpen() {
        // Logged in with t_is_vip 0; under that flag the paid video of post 1 opens the player at
        // once, while GiftAndPayTest, with 1, gets the pay dialog.
        open(1002, 1, 0);
        tap(0, R.id.one_image_fl);
        // Image and video URLs are built from server.url(), so they follow the port of each run's
        // server.
        assertEquals(server.url() + "/img/file11.png", started(activity, PhotoActivity.class).getStringExtra("image_url"));
        tap(1, R.id.one_image_fl);
        Intent video = started(activity, ActorVideoPlayActivity.class);
        // The player gets from_where 5 along with the file id, author id and cover URL.
        assertEquals(5, video.getIntExtra("from_where", 0));
        assertEquals(server.url() + "/video/file21.mp4", video.getStringExtra("video_url"));
        assertEquals(21, video.getIntExtra("file_id", 0));
        assertEquals(1003, video.getIntExtra("actor_id", 0));
        assertEquals(server.url() + "/img/cover21.png", video.getStringExtra("cover_url"));
        // Tapping the second of two photos opens the viewer at position 1 with the whole file
        // list, whose item 1 is file 32.
        tap(2, R.id.two_image_two_fl);
        Intent photos = started(activity, PhotoViewActivity.class);
        assertEquals(1, photos.getIntExtra("click_position", 0));
        assertEquals(32, ((List<ActiveFileBean>) photos.getSerializableExtra("image_url")).get(1).t_id);
        RecyclerView grid = (RecyclerView) post(3).findViewById(R.id.three_rv);
        // In the three-file grid, item 2 opens the viewer at click_position 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, started(activity, PhotoViewActivity.class).getIntExtra("click_position", 0));
    }
}
