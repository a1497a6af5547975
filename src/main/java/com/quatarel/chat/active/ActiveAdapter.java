/*
 * Binds a feed of user posts (each an ActiveBean with its media files) into RecyclerView rows, and
 * handles every action a row offers: liking, following, commenting, chatting, reporting, paying
 * for locked media and sending gifts or gold. onBindViewHolder fills the header and counters, then
 * bindContentAndFiles picks a one-file, two-file or grid layout for the media. Click listeners
 * either start another activity or post to the server through OkHttpUtils. On a success status,
 * the callback updates both the bean and the visible views, so a recycled row rebinds to the same
 * state. The gift dialog builds paged gift lists and a fixed gold grid. Its balance check reads
 * the goldBalance field, which loadBalance fills in asynchronously each time that dialog opens.
 */
package com.quatarel.chat.active;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatarel.chat.R;
import com.quatarel.chat.activity.ActiveCommentActivity;
import com.quatarel.chat.activity.ActorInfoOneActivity;
import com.quatarel.chat.activity.ActorVideoPlayActivity;
import com.quatarel.chat.activity.ChargeActivity;
import com.quatarel.chat.activity.ChatNewActivity;
import com.quatarel.chat.activity.PhotoActivity;
import com.quatarel.chat.activity.PhotoViewActivity;
import com.quatarel.chat.activity.ReportActivity;
import com.quatarel.chat.activity.VipCenterActivity;
import com.quatarel.chat.base.AppManager;
import com.quatarel.chat.base.BaseActivity;
import com.quatarel.chat.base.BaseResponse;
import com.quatarel.chat.bean.ActiveBean;
import com.quatarel.chat.bean.ActiveFileBean;
import com.quatarel.chat.bean.BalanceBean;
import com.quatarel.chat.bean.ChatUserInfo;
import com.quatarel.chat.bean.GiftBean;
import com.quatarel.chat.bean.GoldBean;
import com.quatarel.chat.helper.ImageLoader;
import com.quatarel.chat.helper.LoginRedirectHelper;
import com.quatarel.chat.helper.UserInfoHelper;
import com.quatarel.chat.listener.PageChangeListener;
import com.quatarel.chat.net.ChatInviteTask;
import com.quatarel.chat.net.HttpResponseCallback;
import com.quatarel.chat.util.DensityUtils;
import com.quatarel.chat.util.LogUtils;
import com.quatarel.chat.util.MapParamUtils;
import com.quatarel.chat.util.TimeUtils;
import com.quatarel.chat.util.ToastUtils;
import com.quatarel.chat.layoutmanager.ViewPagerLayoutManager;
import com.quatarel.chat.view.ExpandTextView;
import com.quatarel.chat.view.SquareImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The hosting activity. It is used as the Context for inflating, loading images and starting
     * activities, and also supplies the current user's id, VIP flag, window manager and finishing
     * state.
     */
    private BaseActivity act;
    /**
     * Posts shown in the list, in display order. A row's position indexes this list directly, and
     * the beans are mutated in place after like, follow and pay calls succeed.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    /**
     * Gifts offered in the gift dialog. The dialog pages them through subList views of this list
     * and clears each bean's isSelected flag when it closes, so the beans are shared across every
     * dialog this adapter opens.
     */
    private List<GiftBean> giftList = new ArrayList<>();
    /**
     * Gold balance from the last successful loadBalance response, or 0 before any. Both tabs of
     * the gift dialog compare prices against it, so a send tapped before the balance arrives is
     * checked against the older value.
     */
    private int goldBalance;

    /**
     * Only stores the reference and does not refresh the list, because gifts are read only when a
     * gift dialog is opened.
     */
    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row. Passing null is
     * tolerated by getItemCount, which reports zero rows.
     */
    public void setActiveList(List<ActiveBean<ActiveFileBean>> activeList) {
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    public ActiveAdapter(BaseActivity act) {
        this.act = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses a single layout; its view type is ignored.
        View view = LayoutInflater.from(act).inflate(R.layout.item_active_recycler_layout, parent, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's bean is captured as final so that each click listener below acts on the post
        // this holder was last bound to.
        final ActiveBean<ActiveFileBean> active = activeList.get(position);
        LogUtils.d("cxf", new Gson().toJson(active));
        final ActiveViewHolder viewHolder = (ActiveViewHolder) holder;
        // With a null bean nothing is rebound, so a recycled holder keeps the previous post's
        // views and listeners.
        if (active != null) {
            final String headUrl = active.t_handImg;
            // Avatars are loaded as a 40dp circle; an empty URL falls back to the bundled default
            // head image.
            if (!TextUtils.isEmpty(headUrl)) {
                int width = DensityUtils.dpToPx(act, 40);
                int height = DensityUtils.dpToPx(act, 40);
                ImageLoader.loadCircle(act, headUrl, viewHolder.headIv, width, height);
            } else {
                viewHolder.headIv.setImageResource(R.drawable.default_head_img);
            }
            // Only isCer == 1 leaves the avatar frame unselected; every other value selects it,
            // and the view's selector drawables decide how each state looks.
            if (active.isCer == 1) {
                viewHolder.headFrame.setSelected(false);
                viewHolder.headIv.setSelected(false);
            } else {
                viewHolder.headFrame.setSelected(true);
                viewHolder.headIv.setSelected(true);
            }

            // An empty nickname leaves the text view unchanged, so a recycled row may still show
            // the earlier name.
            final String nickName = active.t_nickName;
            if (!TextUtils.isEmpty(nickName)) {
                viewHolder.nickTv.setText(nickName);
            }

            // Only 0 picks the female icon; any other value, including unknown ones, shows the
            // male icon.
            int sex = active.t_sex;
            if (sex == 0) {
                viewHolder.genderIv.setImageResource(R.drawable.female_white_new);
            } else {
                viewHolder.genderIv.setImageResource(R.drawable.male_white_new);
            }
            // The age and time labels are hidden rather than blanked when their value is zero or
            // negative, so the layout collapses around them.
            int age = active.t_age;
            if (age > 0) {
                viewHolder.ageTv.setText(String.valueOf(age));
                viewHolder.ageTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ageTv.setVisibility(View.GONE);
            }
            long createTime = active.t_create_time;
            if (createTime > 0) {
                String time = TimeUtils.formatTime(createTime);
                viewHolder.timeTv.setText(time);
                viewHolder.timeTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeTv.setVisibility(View.GONE);
            }
            String address = active.t_address;
            if (!TextUtils.isEmpty(address)) {
                viewHolder.positionTv.setText(address);
                viewHolder.positionTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.positionTv.setVisibility(View.GONE);
            }
            // The counter text written here is later read back and parsed by likeDynamic. It must
            // therefore stay a plain integer string.
            int heartCount = active.praiseCount;
            viewHolder.heartTv.setText(String.valueOf(heartCount));
            int isHeart = active.isPraise;
            if (isHeart == 1) {
                // selected
                viewHolder.heartIv.setSelected(true);
            } else {
                viewHolder.heartIv.setSelected(false);
            }
            int commentNum = active.commentCount;
            viewHolder.commentTv.setText(String.valueOf(commentNum));

            // isFollow 0 shows the follow label and style, and any other value shows the followed
            // state. The focus click handler relies on this label text to choose its request.
            int isFocus = active.isFollow;
            if (isFocus == 0) {
                viewHolder.focusTv.setText(act.getResources().getString(R.string.focus));
                viewHolder.focusTv.setBackground(act.getResources().getDrawable(R.drawable.selector_active_focus_text_background));
            } else {
                viewHolder.focusTv.setText(act.getResources().getString(R.string.have_focus));
                viewHolder.focusTv.setBackground(act.getResources().getDrawable(R.drawable.selector_active_no_focus_text_background));
            }

            // Content text, the video chat button and the media area are bound separately because
            // each of them has several layout branches.
            bindContentAndFiles(viewHolder, active);

            // Comments open only for a post with a positive id. The current comment count is
            // passed along so that the next screen can show it without another request.
            viewHolder.commentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int activeId = active.dynamicId;
                    if (activeId > 0) {
                        Intent commentIntent = new Intent(act, ActiveCommentActivity.class);
                        commentIntent.putExtra("active_id", activeId);
                        commentIntent.putExtra("actor_id", active.t_id);
                        commentIntent.putExtra("comment_number", active.commentCount);
                        act.startActivity(commentIntent);
                    }
                }
            });

            // Liking is one-way: the request is sent only while the heart is not selected, and no
            // handler removes a like.
            viewHolder.heartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int activeId = active.dynamicId;
                    // The selected state of the heart view is read instead of the bean, because
                    // likeDynamic sets the view first; a second tap after success is therefore
                    // ignored.
                    boolean isHeart = viewHolder.heartIv.isSelected();
                    if (activeId > 0 && !isHeart) {
                        likeDynamic(viewHolder.heartTv, viewHolder.heartIv, activeId, active);
                    }
                }
            });

            // Opening a chat needs a positive poster id and a different t_sex from the logged-in
            // user; with equal values a toast is shown and nothing else happens.
            viewHolder.chatHerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = active.t_id;
                    if (userId > 0) {
                        //控制性别问题
                        int sex = AppManager.getInstance().getUserInfo().t_sex;
                        int actorSex = active.t_sex;
                        // For example, a viewer and a poster both with t_sex 1 are stopped here.
                        // Values 0 and 1 would pass to the chat screen.
                        if (sex == actorSex) {
                            ToastUtils.showToast(act, R.string.sex_can_not_communicate);
                            return;
                        }
                        ChatNewActivity.startChatActivity(act, userId, nickName, headUrl);
                    }
                }
            });

            // The current label text, compared with R.string.focus after trimming, decides between
            // follow and unfollow. Both requests update the label and the bean only after the
            // server reports success.
            viewHolder.focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = active.t_id;
                    if (userId > 0) {
                        String text = viewHolder.focusTv.getText().toString().trim();
                        if (text.equals(act.getResources().getString(R.string.focus))) {
                            followUser(userId, viewHolder.focusTv, active);
                        } else {
                            unfollowUser(userId, viewHolder.focusTv, active);
                        }
                    }
                }
            });

            // Tapping the avatar opens the poster's profile, keyed by the poster id. Ids of zero
            // or less are ignored.
            viewHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null) {
                        int userId = active.t_id;
                        if (userId > 0) {
                            Intent actInfoIntent = new Intent(act, ActorInfoOneActivity.class);
                            actInfoIntent.putExtra("actor_id", userId);
                            act.startActivity(actInfoIntent);
                        }
                    }
                }
            });

            // The overflow icon opens a bottom sheet whose only action is reporting this poster.
            viewHolder.moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = active.t_id;
                    if (userId > 0) {
                        showMoreDialog(userId);
                    }
                }
            });

            // Applies the same sex check as the chat button, then hands the call to ChatInviteTask
            // with the poster's name and avatar so that the call screen can show them.
            viewHolder.videoChatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null) {
                        int userId = active.t_id;
                        if (userId > 0) {
                            //控制性别问题
                            int sex = AppManager.getInstance().getUserInfo().t_sex;
                            int actorSex = active.t_sex;
                            if (sex == actorSex) {
                                ToastUtils.showToast(act, R.string.sex_can_not_communicate);
                                return;
                            }
                            new ChatInviteTask(act, true, userId, active.t_nickName, active.t_handImg).execute();
                        }
                    }
                }
            });

            // Gift sending is gated on the viewer's own sex as mapped by getCurrentUserSex, not on
            // a comparison with the poster's. A mapped value of 0 blocks it with the same toast.
            viewHolder.giftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (act != null) {
                        int userId = active.t_id;
                        if (userId > 0) {
                            if (getCurrentUserSex() == 0) {
                                ToastUtils.showToast(act, R.string.sex_can_not_communicate);
                                return;
                            }
                            showGiftDialog(userId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts a follow request for the given user. Only m_istatus 1 changes anything: the bean is
     * marked followed and the passed text view switches to the followed label and background.
     * Other statuses and a null response leave the row as it was, with no message.
     */
    private void followUser(final int followUserId, final TextView focusTv, final ActiveBean<ActiveFileBean> bean) {
        Map<String, String> map = new HashMap<>();
        String userId = act.getUserIdString();
        map.put("userId", userId);
        map.put("coverFollowUserId", String.valueOf(followUserId));
        OkHttpUtils.post().url("http://203.0.113.10/app/saveFollow.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int state = response.m_istatus;
                            if (state == 1) {
                                ToastUtils.showToast(act, R.string.focus_success);
                                // Updating the bean as well as the view keeps the followed state
                                // when this row is recycled and rebound.
                                bean.isFollow = 1;
                                focusTv.setText(R.string.have_focus);
                                focusTv.setBackgroundResource(R.drawable.selector_active_no_focus_text_background);
                            }
                        }
                    }
                });
    }

    /**
     * The reverse of followUser, sent to the delete-follow endpoint. It sends the target under the
     * key coverFollow rather than coverFollowUserId, and on status 1 it resets the bean and the
     * button to the unfollowed state.
     */
    private void unfollowUser(final int followUserId, final TextView focusTv, final ActiveBean<ActiveFileBean> bean) {
        Map<String, String> map = new HashMap<>();
        String userId = act.getUserIdString();
        map.put("userId", userId);
        map.put("coverFollow", String.valueOf(followUserId));
        OkHttpUtils.post().url("http://203.0.113.10/app/delFollow.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int state = response.m_istatus;
                            if (state == 1) {
                                ToastUtils.showToast(act, R.string.cancel_focus_success);
                                bean.isFollow = 0;
                                focusTv.setText(R.string.focus);
                                focusTv.setBackgroundResource(R.drawable.selector_active_focus_text_background);
                            }
                        }
                    }
                });
    }

    /**
     * Sends a like for one post. On success the new count is taken from the counter text shown on
     * screen rather than from the bean, so the bean and the view stay in step. For example, "12"
     * becomes 13 in both places.
     */
    private void likeDynamic(final TextView countTv, final ImageView heartIv, int
            dynamicId, final ActiveBean<ActiveFileBean> bean) {
        Map<String, String> map = new HashMap<>();
        String userId = act.getUserIdString();
        map.put("userId", userId);
        map.put("dynamicId", String.valueOf(dynamicId));
        OkHttpUtils.post().url("http://203.0.113.10/app/giveTheThumbsUp.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int state = response.m_istatus;
                            if (state == 1) {
                                heartIv.setSelected(true);
                                // Integer.parseInt throws if the text is not a plain integer, so
                                // this relies on onBindViewHolder having written a number into the
                                // counter.
                                int count = Integer.parseInt(countTv.getText().toString().trim());
                                String newCount = String.valueOf(count + 1);
                                countTv.setText(newCount);
                                bean.isPraise = 1;
                                bean.praiseCount = count + 1;
                                ToastUtils.showToast(act, R.string.heart_success);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the text and media parts of a row. Text goes into an ExpandTextView with a see-more
     * toggle. Media is laid out by count: exactly one file gets a large tile, exactly two get
     * side-by-side tiles, and three or more go into a three-column grid. Locked media is drawn
     * blurred with a lock overlay.
     */
    private void bindContentAndFiles(final ActiveViewHolder viewHolder, final ActiveBean<ActiveFileBean> bean) {
        String content = bean.t_content;
        // The video chat button follows a static app-wide flag, so it is shown or hidden the same
        // way on every row.
        if (AppManager.isVideoChatEnabled) {
            viewHolder.videoChatTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoChatTv.setVisibility(View.GONE);
        }
        // With no text the whole text block is hidden, and its see-more listener is left as it
        // was.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.textContentLl.setVisibility(View.VISIBLE);
            // The listener keeps the see-more label in step with the text view's state. It is
            // hidden when the text fits, and otherwise reads collapse when the text is expanded or
            // see all when it is collapsed.
            viewHolder.expandTv.setContent(content, false, new ExpandTextView.ExpandStateListener() {
                @Override
                public void onExpanded() {
                    viewHolder.seeMoreTv.setVisibility(View.VISIBLE);
                    viewHolder.seeMoreTv.setText(act.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    viewHolder.seeMoreTv.setVisibility(View.VISIBLE);
                    viewHolder.seeMoreTv.setText(act.getResources().getString(R.string.see_all));
                }

                @Override
                public void onNoOverflow() {
                    viewHolder.seeMoreTv.setVisibility(View.GONE);
                }
            });

            // The toggle direction is chosen by comparing the label with the see_all string, so
            // the labels set by the expand listener and here must use the same resources.
            viewHolder.seeMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = viewHolder.seeMoreTv.getText().toString().trim();
                    if (text.equals(act.getResources().getString(R.string.see_all))) {
                        viewHolder.expandTv.setChanged(true);
                        viewHolder.seeMoreTv.setText(act.getResources().getString(R.string.collapse));
                    } else {
                        viewHolder.expandTv.setChanged(false);
                        viewHolder.seeMoreTv.setText(act.getResources().getString(R.string.see_all));
                    }
                }
            });
        } else {
            viewHolder.textContentLl.setVisibility(View.GONE);
        }

        // A null or empty file list hides the whole media frame, and none of the three layouts is
        // shown.
        final List<ActiveFileBean> files = bean.dynamicFiles;
        if (files != null && files.size() > 0) {
            viewHolder.imageFl.setVisibility(View.VISIBLE);
            // The one-file branch shows only the large tile and hides the two-file row and the
            // grid. A recycled row may have shown either of those.
            if (files.size() == 1) {
                final ActiveFileBean file = files.get(0);
                viewHolder.oneImageFl.setVisibility(View.VISIBLE);
                viewHolder.twoImageLl.setVisibility(View.GONE);
                viewHolder.threeRv.setVisibility(View.GONE);
                // The single tile is loaded at 180 x 240 dp.
                int width = DensityUtils.dpToPx(act, 180);
                int height = DensityUtils.dpToPx(act, 240);
                String coverUrl = "";
                // File type 1 is treated as video and shows its cover image; any other type shows
                // the file URL itself as a photo.
                if (file.t_file_type == 1) {
                    coverUrl = file.t_cover_img_url;
                } else {
                    coverUrl = file.t_file_url;
                }
                // With no usable URL the single tile is hidden, yet the file list stays non-empty,
                // so the surrounding media frame stays visible.
                if (!TextUtils.isEmpty(coverUrl)) {
                    // lock the photo if user not pay for it
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        // The lock and blur depend only on price and consumption: for example
                        // t_gold 30 with isConsume 0 is drawn blurred and locked. The click gate
                        // in needsPayment adds further conditions.
                        viewHolder.oneLockFl.setVisibility(View.VISIBLE);
                        ImageLoader.loadBlurred(act, coverUrl, viewHolder.oneImageIv, width, height);
                    } else {
                        viewHolder.oneLockFl.setVisibility(View.GONE);
                        ImageLoader.load(act, coverUrl, viewHolder.oneImageIv, width, height);
                    }
                } else {
                    viewHolder.oneImageFl.setVisibility(View.GONE);
                }

                // The duration label appears only for type-1 files that carry a non-empty time
                // string.
                if (!TextUtils.isEmpty(file.t_video_time) && file.t_file_type == 1) {
                    viewHolder.videoTimeTv.setVisibility(View.VISIBLE);
                    viewHolder.videoTimeTv.setText(file.t_video_time);
                } else {
                    viewHolder.videoTimeTv.setVisibility(View.GONE);
                }

                // A tap on the single tile either asks for payment or opens the media. Videos open
                // in the video player with the file, poster and cover, and photos open a
                // single-image viewer. The dialog's first argument tells it which kind of file it
                // is.
                viewHolder.oneImageFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (file.t_file_type == 1) {
                            if (needsPayment(file, bean.t_id)) {
                                showPayDialog(1, file, bean.t_id);
                            } else {
                                // play video
                                Intent playIntent = new Intent(act, ActorVideoPlayActivity.class);
                                playIntent.putExtra("from_where", 5);
                                playIntent.putExtra("video_url", file.t_file_url);
                                playIntent.putExtra("file_id", file.t_id);
                                playIntent.putExtra("actor_id", bean.t_id);
                                playIntent.putExtra("cover_url", file.t_cover_img_url);
                                act.startActivity(playIntent);
                            }
                        } else {
                            if (needsPayment(file, bean.t_id)) {
                                showPayDialog(0, file, bean.t_id);
                            } else {
                                // show photo
                                Intent photoIntent = new Intent(act, PhotoActivity.class);
                                photoIntent.putExtra("image_url", file.t_file_url);
                                act.startActivity(photoIntent);
                            }
                        }
                    }
                });
            } else if (files.size() == 2) {
                viewHolder.oneImageFl.setVisibility(View.GONE);
                viewHolder.twoImageLl.setVisibility(View.VISIBLE);
                viewHolder.threeRv.setVisibility(View.GONE);

                // Both tiles in the two-file row are loaded at 126 x 135 dp. Unlike the single
                // tile, they always use t_file_url, even for videos.
                int width = DensityUtils.dpToPx(act, 126);
                int height = DensityUtils.dpToPx(act, 135);
                // Each of the two tiles is handled on its own: an empty URL hides that tile and
                // its lock, and a priced, unconsumed file is blurred with a lock.
                final ActiveFileBean file1 = files.get(0);
                if (!TextUtils.isEmpty(file1.t_file_url)) {
                    viewHolder.twoImageOneIv.setVisibility(View.VISIBLE);
                    // lock the photo if user not pay for it
                    if (file1.t_gold > 0 && file1.isConsume == 0) {
                        viewHolder.twoLockOneIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadBlurred(act, file1.t_file_url, viewHolder.twoImageOneIv, width, height);
                    } else {
                        viewHolder.twoLockOneIv.setVisibility(View.GONE);
                        ImageLoader.load(act, file1.t_file_url, viewHolder.twoImageOneIv, width, height);
                    }
                } else {
                    viewHolder.twoLockOneIv.setVisibility(View.GONE);
                    viewHolder.twoImageOneIv.setVisibility(View.GONE);
                }

                final ActiveFileBean file2 = files.get(1);
                if (!TextUtils.isEmpty(file2.t_file_url)) {
                    viewHolder.twoImageTwoIv.setVisibility(View.VISIBLE);
                    // lock the photo if user not pay for it
                    if (file2.t_gold > 0 && file2.isConsume == 0) {
                        viewHolder.twoLockTwoIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadBlurred(act, file2.t_file_url, viewHolder.twoImageTwoIv, width, height);
                    } else {
                        viewHolder.twoLockTwoIv.setVisibility(View.GONE);
                        ImageLoader.load(act, file2.t_file_url, viewHolder.twoImageTwoIv, width, height);
                    }
                } else {
                    viewHolder.twoLockTwoIv.setVisibility(View.GONE);
                    viewHolder.twoImageTwoIv.setVisibility(View.GONE);
                }

                // A tap asks for payment if needed, or opens the gallery viewer on the whole file
                // list starting at this tile's index.
                viewHolder.twoImageOneFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needsPayment(file1, bean.t_id)) {
                            showPayDialog(0, file1, bean.t_id);
                        } else {
                            Intent photoIntent = new Intent(act, PhotoViewActivity.class);
                            // The list is passed as a Serializable extra, so the receiving
                            // activity gets it through the Intent's serialization rather than by
                            // reference.
                            photoIntent.putExtra("image_url", (Serializable) files);
                            photoIntent.putExtra("click_position", 0);
                            photoIntent.putExtra("actor_id", bean.t_id);
                            act.startActivity(photoIntent);
                        }
                    }
                });

                // The second tile opens the same gallery at index 1. Unlike the first tile, it
                // passes no actor_id.
                viewHolder.twoImageTwoFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needsPayment(file2, bean.t_id)) {
                            showPayDialog(0, file2, bean.t_id);
                        } else {
                            Intent photoIntent = new Intent(act, PhotoViewActivity.class);
                            photoIntent.putExtra("image_url", (Serializable) files);
                            photoIntent.putExtra("click_position", 1);
                            act.startActivity(photoIntent);
                        }
                    }
                });
            } else {
                // Three or more files use the grid. A new layout manager and a new grid adapter
                // are attached on every bind, so no grid state is carried over from a recycled
                // row.
                viewHolder.oneImageFl.setVisibility(View.GONE);
                viewHolder.twoImageLl.setVisibility(View.GONE);
                viewHolder.threeRv.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(act, 3);
                ActiveImageGridAdapter gridAdapter = new ActiveImageGridAdapter(act);
                viewHolder.threeRv.setLayoutManager(layoutManager);
                viewHolder.threeRv.setAdapter(gridAdapter);
                final int actorId = bean.t_id;
                // The poster id is copied into a final local so the grid's click callback can use
                // it. The callback gets the tapped index and file from the grid adapter.
                gridAdapter.setOnImageClickListener(new ActiveImageGridAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, ActiveFileBean file) {
                        if (needsPayment(file, actorId)) {
                            showPayDialog(0, file, actorId);
                        } else {
                            Intent photoIntent = new Intent(act, PhotoViewActivity.class);
                            photoIntent.putExtra("image_url", (Serializable) files);
                            photoIntent.putExtra("click_position", position);
                            act.startActivity(photoIntent);
                        }
                    }
                });
                // Data is set after the click listener is registered, so cells created from this
                // data already have the listener available.
                gridAdapter.setData(files);
            }
        } else {
            viewHolder.imageFl.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether opening a file must first go through the pay dialog. It requires all four
     * conditions: a positive price, not yet consumed, getUserVip() returning 1, and a viewer who
     * is not the poster. If any one fails, the media opens directly even when the tile is drawn
     * locked.
     */
    private boolean needsPayment(ActiveFileBean file, int actorId) {
        // The current user's id string must parse as an int; otherwise Integer.parseInt throws
        // before any condition is checked.
        String userId = act.getUserIdString();
        int targetUserId = Integer.parseInt(userId);
        int gold = file.t_gold;
        boolean result = false;
        if (gold > 0 && file.isConsume == 0
                && act.getUserVip() == 1
                && targetUserId != actorId) {
            result = true;
        }
        return result;
    }

    /**
     * Null-safe because setActiveList stores whatever reference it is given.
     */
    @Override
    public int getItemCount() {
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Shows a centred, dark-background pay dialog for one file. fileType 0 means photo and
     * anything else means video, which both the dialog text and the post-payment screen follow.
     * Touching outside does not close it, so the user must pick cancel, upgrade or confirm.
     */
    private void showPayDialog(final int fileType, final ActiveFileBean file, final int actorId) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle_Dark_Background);
        View payView = LayoutInflater.from(act).inflate(R.layout.dialog_pay_video_layout, null);
        setupPayDialog(payView, dialog, fileType, file, actorId);
        dialog.setContentView(payView);
        Point size = new Point();
        // Display.getSize exists only from API 13, so older devices skip it and the Point keeps
        // its default 0 x 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            act.getWindowManager().getDefaultDisplay().getSize(size);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity can fail, so the dialog is built but not shown
        // in that case.
        if (!act.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires the pay dialog's views. The price text is the file's gold count followed by the gold
     * unit string. The upgrade icon opens the VIP centre, cancel only dismisses, and confirm
     * starts the payment and dismisses at once without waiting for the server.
     */
    private void setupPayDialog(View payView, final Dialog dialog, final int fileType, final ActiveFileBean file, final int actorId) {
        TextView goldNumTv = payView.findViewById(R.id.gold_tv);
        TextView desTv = payView.findViewById(R.id.des_tv);
        ImageView updateIv = payView.findViewById(R.id.update_iv);
        TextView cancelTv = payView.findViewById(R.id.cancel_tv);
        TextView confirmTv = payView.findViewById(R.id.confirm_tv);

        int goldNum = file.t_gold;
        // fileType 0 uses the picture wording, and any other value uses the video wording.
        if (fileType == 0) {
            desTv.setText(R.string.see_picture_need);
        } else {
            desTv.setText(R.string.see_video_need);
        }
        goldNumTv.setText(goldNum + act.getResources().getString(R.string.gold));

        updateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, VipCenterActivity.class);
                act.startActivity(intent);
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payForFile(fileType, file, actorId);
                dialog.dismiss();
            }
        });
    }

    /**
     * Pays for one file by id. m_istatus 1 or 2 both count as success: the file is marked
     * consumed, all rows are rebound and the media is opened. -1 sends the user to login. Any
     * other status, a null response or a network error shows a system error toast.
     */
    private void payForFile(final int fileType, final ActiveFileBean file, final int actorId) {
        Map<String, String> map = new HashMap<>();
        String userId = act.getUserIdString();
        map.put("userId", userId);
        map.put("fileId", String.valueOf(file.t_id));
        OkHttpUtils.post().url("http://203.0.113.10/app/dynamicPay.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    int state = response.m_istatus;
                    if (state == 1 || state == 2) {
                        ToastUtils.showToast(act, R.string.pay_success);
                        // The bean is changed before the rebind, so the rebound tile loads
                        // unblurred, drops its lock, and is not sent to the pay dialog on later
                        // taps.
                        file.isConsume = 1;
                        notifyDataSetChanged();
                        // The media opened here mirrors the single-tile click: a photo in the
                        // single-image viewer, a video in the player with the same extras.
                        if (fileType == 0) {
                            // show photo
                            Intent photoIntent = new Intent(act, PhotoActivity.class);
                            photoIntent.putExtra("image_url", file.t_file_url);
                            act.startActivity(photoIntent);
                        } else {
                            // play video
                            Intent playIntent = new Intent(act, ActorVideoPlayActivity.class);
                            playIntent.putExtra("from_where", 5);
                            playIntent.putExtra("video_url", file.t_file_url);
                            playIntent.putExtra("actor_id", actorId);
                            playIntent.putExtra("file_id", file.t_id);
                            playIntent.putExtra("cover_url", file.t_cover_img_url);
                            act.startActivity(playIntent);
                        }
                    } else if (state == -1) {
                        // Here -1 means the session needs a new login. In sendGift and
                        // sendRedEnvelope the same code is shown as not enough gold.
                        LoginRedirectHelper.redirect(act);
                    } else {
                        ToastUtils.showToast(act, R.string.system_error);
                    }
                } else {
                    ToastUtils.showToast(act, R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(act, R.string.system_error);
            }
        });
    }

    /**
     * Shows a full-width bottom sheet with a slide animation and cancel and report actions. Unlike
     * the pay dialog, a touch outside closes it.
     */
    private void showMoreDialog(final int actorId) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle_Dark_Background);
        View moreView = LayoutInflater.from(act).inflate(R.layout.dialog_active_more_layout, null);
        setupMoreDialog(moreView, dialog, actorId);
        dialog.setContentView(moreView);
        Point size = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!act.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Report passes the poster id to the report screen and closes the sheet. Cancel only closes
     * it.
     */
    private void setupMoreDialog(View view, final Dialog dialog, final int actorId) {
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView reportTv = view.findViewById(R.id.report_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ReportActivity.class);
                intent.putExtra("actor_id", actorId);
                act.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the viewer's sex with value 2 folded into 0. For example, raw 2 or raw 0 both give 0
     * and raw 1 gives 1. If the app manager instance is null the result is 2, which the gift gate
     * lets through.
     */
    private int getCurrentUserSex() {
        if (AppManager.getInstance() != null) {
            ChatUserInfo info = AppManager.getInstance().getUserInfo();
            if (info != null) {
                int sex = info.t_sex;
                return sex == 2 ? 0 : sex;
            } else {
                // When the in-memory user info is null, the copy from UserInfoHelper is used
                // instead, and its result is dereferenced without a null check.
                ChatUserInfo newInfo = UserInfoHelper.getUserInfo(act);
                int sex = newInfo.t_sex;
                return sex == 2 ? 0 : sex;
            }
        }
        return 2;
    }

    /**
     * Shows the gift sheet at the bottom of the screen with the plain DialogStyle rather than the
     * dark-background one used by the pay and more dialogs.
     */
    private void showGiftDialog(final int actorId) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle);
        View giftView = LayoutInflater.from(act).inflate(R.layout.dialog_gift_layout, null);
        setupGiftDialog(giftView, dialog, actorId);
        dialog.setContentView(giftView);
        Point size = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!act.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds the two-tab gift sheet. The gift tab pages giftList eight per page, horizontally,
     * with dot indicators. The gold tab shows six fixed amounts in a three-column grid. Both the
     * reward button and the adapters' selection callbacks check the current selection and
     * goldBalance, send the request, and close the sheet.
     */
    private void setupGiftDialog(View giftView, final Dialog dialog, final int actorId) {
        // init view
        final RecyclerView giftRv = giftView.findViewById(R.id.gift_rv);
        final RecyclerView redRv = giftView.findViewById(R.id.red_rv);
        final LinearLayout indicatorLl = giftView.findViewById(R.id.indicator_ll);
        final TextView giftTv = giftView.findViewById(R.id.gift_tv);
        final TextView redTv = giftView.findViewById(R.id.red_tv);
        final TextView goldTv = giftView.findViewById(R.id.gold_tv);
        TextView chargeTv = giftView.findViewById(R.id.charge_tv);
        TextView rewardTv = giftView.findViewById(R.id.reward_tv);

        // The sheet always opens on the gift tab, so the selected state of the tabs is what the
        // reward button later uses to pick gift or gold.
        giftTv.setSelected(true);
        redTv.setSelected(false);
        giftRv.setVisibility(View.VISIBLE);
        redRv.setVisibility(View.GONE);
        indicatorLl.setVisibility(View.VISIBLE);

        // The balance request goes out before the sheet is shown. Until it answers, goldBalance
        // still holds its earlier value, or 0 for the first dialog.
        loadBalance(goldTv);
        // split the gifts into pages of 8
        List<List<GiftBean>> pagerList = new ArrayList<>();
        // Pages are subList views of giftList. For example, 19 gifts give divided 2 and remains 3,
        // which makes pages [0,8), [8,16) and [16,19). With fewer than eight gifts, the whole list
        // becomes one page.
        if (giftList != null && giftList.size() > 0) {
            int divided = giftList.size() / 8;
            int remains = giftList.size() % 8;
            if (divided > 0) {
                for (int i = 1; i <= divided; i++) {
                    pagerList.add(i - 1, giftList.subList((i - 1) * 8, i * 8));
                }
                if (remains != 0) {
                    pagerList.add(divided, giftList.subList(divided * 8, giftList.size()));
                }
            } else {
                // Here divided is 0 and giftList itself is the only page, since it holds at most
                // seven gifts.
                pagerList.add(0, giftList);
            }
        }
        // Keeps one dot per page, in page order, so the page listener can index them by position.
        final List<ImageView> dots = new ArrayList<>();
        // ViewPagerLayoutManager reports the current page to the listener set further down, which
        // keeps the dots in step.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(act, RecyclerView.HORIZONTAL);
        giftRv.setLayoutManager(layoutManager);
        final GiftPagerAdapter giftAdapter = new GiftPagerAdapter(act);
        giftRv.setAdapter(giftAdapter);
        // With no gifts, no pages or dots are created and the gift adapter gets no data.
        if (pagerList.size() > 0) {
            giftAdapter.setData(pagerList);
            // add dots
            for (int i = 0; i < pagerList.size(); i++) {
                ImageView dot = new ImageView(act);
                int width = DensityUtils.dpToPx(act, 6);
                int height = DensityUtils.dpToPx(act, 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // The dot spacing is 10 raw pixels, while the dot size itself is converted from
                // 6dp.
                params.leftMargin = 10;
                dot.setLayoutParams(params);
                if (i == 0) {
                    dot.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    dot.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                dots.add(dot);
                indicatorLl.addView(dot);
            }
        }
        // The gift adapter's selection callback sends at once, after the same null and balance
        // checks as the reward button. It acts only while the gift tab is selected.
        giftAdapter.setOnGiftSelectedListener(new GiftPagerAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected() {
                if (giftTv.isSelected()) {
                    GiftBean bean = giftAdapter.getSelectedGift();
                    if (bean == null) {
                        ToastUtils.showToast(act, R.string.please_select_gift);
                        return;
                    }
                    // For example, a 520-gold gift against a balance of 300 shows the not-enough
                    // toast and sends nothing.
                    if (bean.t_gift_gold > goldBalance) {
                        ToastUtils.showToast(act, R.string.gold_not_enough);
                        return;
                    }
                    sendGift(bean, actorId);
                    dialog.dismiss();
                }
            }
        });
        // Only page selection matters: the dot at the selected position turns white and all others
        // turn grey.
        layoutManager.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (dots.size() > 0) {
                    for (int i = 0; i < dots.size(); i++) {
                        if (i == position) {
                            dots.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            dots.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }

            @Override
            public void onPageRelease() {
            }

            @Override
            public void onPageScrolled(boolean isNext, int position) {
            }
        });

        // 打赏（金币）
        GridLayoutManager goldLayoutManager = new GridLayoutManager(act, 3);
        // The gold tab uses a plain three-column grid with no paging or indicator, so the
        // indicator row is hidden when this tab is shown.
        redRv.setLayoutManager(goldLayoutManager);
        final GoldPagerAdapter goldAdapter = new GoldPagerAdapter(act);
        redRv.setAdapter(goldAdapter);
        // A new list of the six fixed amounts is built for each sheet, so gold selection never
        // carries over between dialogs.
        List<GoldBean> goldList = buildGoldOptions();
        goldAdapter.setData(goldList);
        // Selecting an amount sends it straight away if it is within goldBalance, then closes the
        // sheet.
        goldAdapter.setOnGoldSelectedListener(new GoldPagerAdapter.OnGoldSelectedListener() {
            @Override
            public void onGoldSelected(int position) {
                GoldBean bean = goldAdapter.getSelectedGold();
                if (bean == null) {
                    ToastUtils.showToast(act, R.string.please_select_gold);
                    return;
                }
                if (bean.goldNumber > goldBalance) {
                    ToastUtils.showToast(act, R.string.gold_not_enough);
                    return;
                }
                sendRedEnvelope(bean.goldNumber, actorId);
                dialog.dismiss();
            }
        });

        // Each tab click returns early when its tab is already active. Otherwise it swaps which
        // list is visible and toggles the indicator.
        giftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftTv.isSelected()) {
                    return;
                }
                giftTv.setSelected(true);
                redTv.setSelected(false);
                giftRv.setVisibility(View.VISIBLE);
                redRv.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.VISIBLE);
            }
        });

        redTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redTv.isSelected()) {
                    return;
                }
                redTv.setSelected(true);
                giftTv.setSelected(false);
                redRv.setVisibility(View.VISIBLE);
                giftRv.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the indicator's space, so the sheet height
                // stays the same when switching tabs.
                indicatorLl.setVisibility(View.INVISIBLE);
            }
        });

        // Going to the charge screen closes the sheet, so the balance is fetched again the next
        // time it opens.
        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ChargeActivity.class);
                act.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Gift beans are shared with later dialogs through giftList, so their selection flags are
        // cleared here to start the next sheet with no gift selected.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (giftList != null && giftList.size() > 0) {
                    for (final GiftBean giftBean : giftList) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });

        // The reward button sends whatever is selected on the visible tab, after the same null and
        // balance checks. The sheet closes only when a request was sent.
        rewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reward
                if (giftTv.isSelected()) {
                    GiftBean bean = giftAdapter.getSelectedGift();
                    if (bean == null) {
                        ToastUtils.showToast(act, R.string.please_select_gift);
                        return;
                    }
                    if (bean.t_gift_gold > goldBalance) {
                        ToastUtils.showToast(act, R.string.gold_not_enough);
                        return;
                    }
                    sendGift(bean, actorId);
                } else {
                    GoldBean bean = goldAdapter.getSelectedGold();
                    if (bean == null) {
                        ToastUtils.showToast(act, R.string.please_select_gold);
                        return;
                    }
                    if (bean.goldNumber > goldBalance) {
                        ToastUtils.showToast(act, R.string.gold_not_enough);
                        return;
                    }
                    sendRedEnvelope(bean.goldNumber, actorId);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the six fixed gold options in display order, each pairing a drawable with an amount:
     * 99, 188, 520, 999, 1314 and 8888.
     */
    private List<GoldBean> buildGoldOptions() {
        List<GoldBean> goldList = new ArrayList<>();
        GoldBean bean1 = new GoldBean();
        bean1.resourceId = R.drawable.reward_gold_one;
        bean1.goldNumber = 99;
        GoldBean bean2 = new GoldBean();
        bean2.resourceId = R.drawable.reward_gold_two;
        bean2.goldNumber = 188;
        GoldBean bean3 = new GoldBean();
        bean3.resourceId = R.drawable.reward_gold_three;
        bean3.goldNumber = 520;
        GoldBean bean4 = new GoldBean();
        bean4.resourceId = R.drawable.reward_gold_four;
        bean4.goldNumber = 999;
        GoldBean bean5 = new GoldBean();
        bean5.resourceId = R.drawable.reward_gold_five;
        bean5.goldNumber = 1314;
        GoldBean bean6 = new GoldBean();
        bean6.resourceId = R.drawable.reward_gold_six;
        bean6.goldNumber = 8888;
        goldList.add(0, bean1);
        goldList.add(1, bean2);
        goldList.add(2, bean3);
        goldList.add(3, bean4);
        goldList.add(4, bean5);
        goldList.add(5, bean6);
        return goldList;
    }

    /**
     * Sends one unit of the chosen gift to the poster. Status 1 shows success and -1 shows not
     * enough gold. Any other status or a null response shows a payment failure. Neither the
     * balance nor the list is updated afterwards.
     */
    private void sendGift(GiftBean bean, int actorId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", act.getUserIdString());
        map.put("coverConsumeUserId", String.valueOf(actorId));
        map.put("giftId", String.valueOf(bean.t_gift_id));
        // The quantity is always one per send; each tap is a separate request.
        map.put("giftNum", "1");
        OkHttpUtils.post().url("http://203.0.113.10/app/userGiveGift.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        ToastUtils.showToast(act, R.string.reward_success);
                    } else if (response.m_istatus == -1) {
                        ToastUtils.showToast(act, R.string.gold_not_enough);
                    } else {
                        ToastUtils.showToast(act, R.string.pay_fail);
                    }
                } else {
                    ToastUtils.showToast(act, R.string.pay_fail);
                }
            }
        });
    }

    /**
     * Sends a gold amount to the poster. Unlike sendGift, an unknown status shows a system error
     * while a null response shows a payment failure, and network errors are also reported through
     * onError.
     */
    private void sendRedEnvelope(int gold, int actorId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", act.getUserIdString());
        map.put("coverConsumeUserId", String.valueOf(actorId));
        map.put("gold", String.valueOf(gold));
        OkHttpUtils.post().url("http://203.0.113.10/app/sendRedEnvelope.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        ToastUtils.showToast(act, R.string.reward_success);
                    } else if (response.m_istatus == -1) {
                        ToastUtils.showToast(act, R.string.gold_not_enough);
                    } else {
                        ToastUtils.showToast(act, R.string.system_error);
                    }
                } else {
                    ToastUtils.showToast(act, R.string.pay_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(act, R.string.system_error);
            }
        });
    }

    /**
     * Fetches the viewer's balance for the gift sheet. Only status 1 with a non-null data object
     * updates goldBalance and shows the "can use" label. Any other outcome leaves the label in its
     * layout state and keeps the earlier balance for the price checks.
     */
    private void loadBalance(final TextView goldTv) {
        Map<String, String> map = new HashMap<>();
        String userId = act.getUserIdString();
        map.put("userId", userId);
        OkHttpUtils.post().url("http://203.0.113.10/app/getQueryUserBalance.html")
                .addParams("param", MapParamUtils.mapToParam(map))
                .build().execute(new HttpResponseCallback<BaseResponse<BalanceBean>>() {

            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (response != null) {
                    int state = response.m_istatus;
                    if (state == 1) {
                        BalanceBean data = response.m_object;
                        if (data != null) {
                            // This shared field is written from the response callback and read by
                            // every open gift sheet's checks.
                            goldBalance = data.amount;
                            String blanceStr = act.getString(R.string.can_use_gold) + goldBalance;
                            goldTv.setText(blanceStr);
                            goldTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches each row's view references once, when the row is inflated, so binding a recycled row
     * does no view lookups.
     */
    class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        FrameLayout headFrame;
        ImageView authIv;
        TextView nickTv;
        LinearLayout ageSexLl;
        ImageView genderIv;
        TextView ageTv;
        TextView timeTv;
        TextView chatHerTv;
        TextView contentTv;
        FrameLayout imageFl;
        FrameLayout oneImageFl;
        ImageView oneImageIv;
        FrameLayout oneLockFl;
        LinearLayout twoImageLl;
        FrameLayout twoImageOneFl;
        ImageView twoImageOneIv;
        ImageView twoLockOneIv;
        FrameLayout twoImageTwoFl;
        SquareImageView twoImageTwoIv;
        SquareImageView twoLockTwoIv;
        RecyclerView threeRv;
        View heartLl;
        ImageView heartIv;
        TextView heartTv;
        View commentLl;
        ImageView commentIv;
        TextView commentTv;
        ImageView moreIv;
        TextView focusTv;
        ImageView giftIv;
        TextView videoChatTv;
        TextView positionTv;
        LinearLayout textContentLl;
        TextView seeMoreTv;
        ExpandTextView expandTv;
        TextView videoTimeTv;

        /**
         * Every id must exist in the row layout; findViewById returns null for a missing id, and
         * binding would then fail on first use of that view.
         */
        ActiveViewHolder(View view) {
            super(view);
            headIv = view.findViewById(R.id.head_iv);
            headFrame = view.findViewById(R.id.fl_heaad);
            authIv = view.findViewById(R.id.authentication);
            nickTv = view.findViewById(R.id.nick_tv);
            ageSexLl = view.findViewById(R.id.age_sex_ll);
            genderIv = view.findViewById(R.id.gender_iv);
            ageTv = view.findViewById(R.id.age_tv);
            timeTv = view.findViewById(R.id.time_tv);
            chatHerTv = view.findViewById(R.id.chat_her_tv);
            contentTv = view.findViewById(R.id.content_tv);
            imageFl = view.findViewById(R.id.image_fl);

            oneImageFl = view.findViewById(R.id.one_image_fl);
            oneImageIv = view.findViewById(R.id.one_image_iv);
            oneLockFl = view.findViewById(R.id.one_lock_fl);
            twoImageLl = view.findViewById(R.id.two_image_ll);
            twoImageOneFl = view.findViewById(R.id.two_image_one_fl);
            twoImageOneIv = view.findViewById(R.id.two_image_one_iv);
            twoLockOneIv = view.findViewById(R.id.two_lock_one_iv);
            twoImageTwoFl = view.findViewById(R.id.two_image_two_fl);
            twoImageTwoIv = view.findViewById(R.id.two_image_two_iv);
            twoLockTwoIv = view.findViewById(R.id.two_lock_two_iv);
            threeRv = view.findViewById(R.id.three_rv);

            heartLl = view.findViewById(R.id.heart_ll);
            heartIv = view.findViewById(R.id.heart_iv);
            heartTv = view.findViewById(R.id.heart_tv);
            commentLl = view.findViewById(R.id.comment_ll);
            commentIv = view.findViewById(R.id.comment_iv);
            commentTv = view.findViewById(R.id.comment_tv);
            moreIv = view.findViewById(R.id.more_iv);

            focusTv = view.findViewById(R.id.focus_tv);
            giftIv = view.findViewById(R.id.gift_iv);
            videoChatTv = view.findViewById(R.id.video_chat_tv);
            positionTv = view.findViewById(R.id.position_tv);
            textContentLl = view.findViewById(R.id.text_content_ll);
            seeMoreTv = view.findViewById(R.id.see_more_tv);
            expandTv = view.findViewById(R.id.expand_tv);
            videoTimeTv = view.findViewById(R.id.video_time_tv);
        }
    }
}
