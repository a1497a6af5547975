/*
 * Runs the invite-and-earn screen: four tab headers sit over a ViewPager of four fragments, and
 * tapping a header or swiping the pager both go through selectTab to keep them in step. onCreate
 * binds the views, creates the QQ and WeChat API objects, builds the pager, paints the big tab
 * labels with a gradient, then sends three POST requests. Their callbacks fill the earned gold and
 * invite count, the rule text and the shareUrl field. shareUrl is the only state shared between
 * loading and sharing: until it is stored, every share option and the copy option show
 * share_url_empty. Each tab's indicator visibility records which tab is selected.
 */
package com.quatarel.chat.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.quatarel.chat.R;
import com.quatarel.chat.base.AppManager;
import com.quatarel.chat.base.BaseActivity;
import com.quatarel.chat.base.BaseResponse;
import com.quatarel.chat.bean.ErWeiBean;
import com.quatarel.chat.bean.InviteBean;
import com.quatarel.chat.bean.InviteRewardBean;
import com.quatarel.chat.helper.UserInfoHelper;
import com.quatarel.chat.fragment.invite.ManFragment;
import com.quatarel.chat.fragment.invite.RewardFragment;
import com.quatarel.chat.fragment.invite.TudiFragment;
import com.quatarel.chat.fragment.invite.TusunFragment;
import com.quatarel.chat.net.HttpResponseCallback;
import com.quatarel.chat.util.DensityUtils;
import com.quatarel.chat.util.LogUtils;
import com.quatarel.chat.util.MapParamUtils;
import com.quatarel.chat.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/************************************************************************
 * 邀请赚钱页面
 **************************************************************************/
public class InviteEarnActivity extends BaseActivity {

    /**
     * These indexes serve as ViewPager page positions and as list indexes in initShareAndPager.
     */
    private final int rewardTab = 0;
    private final int numberTab = 1;
    private final int tudiTab = 2;
    private final int tusunTab = 3;

    @BindView(R.id.earn_gold_tv)
    TextView mEarnGoldTv;
    @BindView(R.id.invite_man_tv)
    TextView mInviteManTv;
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.reward_big_tv)
    TextView mRewardBigTv;
    @BindView(R.id.reward_tv)
    TextView mRewardTv;
    @BindView(R.id.reward_v)
    View mRewardV;
    @BindView(R.id.number_big_tv)
    TextView mNumberBigTv;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.number_v)
    View mNumberV;
    @BindView(R.id.tudi_big_tv)
    TextView mTudiBigTv;
    @BindView(R.id.tudi_tv)
    TextView mTudiTv;
    @BindView(R.id.tudi_v)
    View mTudiV;
    @BindView(R.id.tusun_big_tv)
    TextView mTusunBigTv;
    @BindView(R.id.tusun_tv)
    TextView mTusunTv;
    @BindView(R.id.tusun_v)
    View mTusunV;
    @BindView(R.id.earn_rule_tv)
    TextView mEarnRuleTv;
    private Unbinder unbinder;
    protected ImmersionBar statusBarConfig; // 沉浸式配置

    private Tencent tencent;
    private IWXAPI wxApi;
    private String shareUrl;

    /**
     * The order matters here. Views must be bound before any init method touches them, and
     * initShareAndPager selects the first tab only after the adapter is set. The three requests
     * run independently, so their callbacks can arrive in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_earn_layout);
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initShareAndPager();
        initGradientText();
        loadEarnGold();
        // 获取奖励规则
        loadEarnRule();
        // 获取分享链接
        loadShareUrl();
    }

    // 初始化分享和ViewPage
    private void initShareAndPager() {
        // The QQ and WeChat API objects are created once and kept in fields for the share methods.
        // wxApi is registered with its app id before any sendReq can use it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // add(index, element) works here only because the indexes are added in order 0, 1, 2, 3.
        // An index larger than the current size would throw IndexOutOfBoundsException, so the tab
        // constants must stay consecutive from 0.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(rewardTab, new RewardFragment());//收益奖励
        fragments.add(numberTab, new ManFragment());//邀请人
        fragments.add(tudiTab, new TudiFragment());//徒弟
        fragments.add(tusunTab, new TusunFragment());//徒孙

        // The adapter returns the same fragment instances from the list rather than building one
        // per position. getCount is 4, which limits valid positions to 0 through 3.
        mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // A swipe reaches selectTab with isByPageSelected set to true, so only the headers change
        // and the pager is not moved a second time.
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 4 with four pages keeps every page's fragment view alive, so pages are not
        // rebuilt when they scroll away.
        mContentVp.setOffscreenPageLimit(4);
        // Passing false also moves the pager to position 0. If the inflated layout already shows
        // mRewardV, selectTab returns at once and the headers stay as inflated.
        selectTab(rewardTab, false);
    }

    // 初始化渐变字体
    private void initGradientText() {
        // The gradient runs horizontally in each label's own text coordinates, from #cd9932 at x=0
        // to #ffe391 at 68dp converted to pixels. For example, if that width comes out as 136 px,
        // a glyph at x=68 gets the midpoint color. With CLAMP, text drawn past that width keeps
        // the end color.
        float gradientWidth = DensityUtils.dpToPx(getApplicationContext(), 68.0F);
        LinearGradient lg = new LinearGradient(0, 0, gradientWidth, 0, Color.parseColor("#cd9932"), Color.parseColor("#ffe391"), Shader.TileMode.CLAMP);

        // All four big labels share one shader object. invalidate is needed because changing the
        // Paint's shader does not redraw the view by itself.
        if (mRewardBigTv != null) {
            mRewardBigTv.getPaint().setShader(lg);
            mRewardBigTv.invalidate();
        }
        if (mNumberBigTv != null) {
            mNumberBigTv.getPaint().setShader(lg);
            mNumberBigTv.invalidate();
        }
        if (mTudiBigTv != null) {
            mTudiBigTv.getPaint().setShader(lg);
            mTudiBigTv.invalidate();
        }
        if (mTusunBigTv != null) {
            mTusunBigTv.getPaint().setShader(lg);
            mTusunBigTv.invalidate();
        }
    }

    // 领取金币数量和邀请人数
    private void loadEarnGold() {
        // userId is packed by MapParamUtils into a single form field named param. The other two
        // requests send the same shape.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
               .url("http://203.0.113.10/app/getShareTotal.html")
               .addParams("param", MapParamUtils.mapToParam(params))
               .build()
               .execute(new HttpResponseCallback<BaseResponse<InviteBean>>() {
                   @Override
                   public void onResponse(BaseResponse<InviteBean> response, int id) {
                       // The callback returns once the activity is finishing, before it touches
                       // views that onDestroy clears through unbind.
                       if (isFinishing()) {
                           return;
                       }
                       // Only a status of 1 with a non-null object updates the counters. Any other
                       // response, including null, leaves both texts unchanged.
                       if (response != null && response.m_istatus == 1 && response.m_object != null) {
                           InviteBean data = response.m_object;
                           mEarnGoldTv.setText(String.valueOf(data.profitTotal));
                           // The invite count shown is the sum of both spread counts. For example,
                           // oneSpreadCount 3 and twoSpreadCount 5 display as "8".
                           int manCount = data.oneSpreadCount + data.twoSpreadCount;
                           mInviteManTv.setText(String.valueOf(manCount));
                       }
                   }
               });
    }

    /**
     * InviteEarnActivity_ViewBinding routes clicks on the six listed ids here. The tab rows pass
     * false, so selectTab also moves the pager; earn_tv opens the share sheet.
     */
    @OnClick({R.id.back_black_iv, R.id.reward_rl, R.id.number_rl, R.id.tudi_rl, R.id.tusun_rl, R.id.earn_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_black_iv: // 返回键
                finish();
                break;
            case R.id.reward_rl: // 收益奖励
                selectTab(rewardTab, false);
                break;
            case R.id.number_rl: // 邀请人数
                selectTab(numberTab, false);
                break;
            case R.id.tudi_rl: // 邀请徒弟
                selectTab(tudiTab, false);
                break;
            case R.id.tusun_rl: // 邀请徒孙
                selectTab(tusunTab, false);
                break;
            case R.id.earn_tv: // 邀请赚钱
                showShareDialog();
                break;
            default:
                break;
        }
    }

    // 获取奖励规则
    private void loadEarnRule() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
               .url("http://203.0.113.10/app/getSpreadAward.html")
               .addParams("param", MapParamUtils.mapToParam(params))
               .build()
               .execute(new HttpResponseCallback<BaseResponse<InviteRewardBean>>() {
                   @Override
                   public void onResponse(BaseResponse<InviteRewardBean> response, int id) {
                       if (isFinishing()) {
                           return;
                       }
                       // The rule text is replaced only by a non-empty t_award_rules, so a missing
                       // or empty rule keeps the text the layout already shows.
                       if (response != null && response.m_istatus == 1 && response.m_object != null) {
                           InviteRewardBean data = response.m_object;
                           String rules = data.t_award_rules;
                           if (!TextUtils.isEmpty(rules)) {
                               mEarnRuleTv.setText(rules);
                           }
                       }
                   }
               });
    }

    @Override
    protected void onDestroy() {
        // unbind nulls every bound view field and removes the click listeners, so nothing may use
        // those fields after this point. statusBarConfig.destroy releases the ImmersionBar set up
        // in initStatusBar.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (statusBarConfig != null) {
            statusBarConfig.destroy();
        }
    }

    /**
     * 子类可重写该方法改变状态栏颜色和混合模式
     */
    protected void initStatusBar() {
        // The instance is kept in statusBarConfig so onDestroy can call destroy() on it.
        statusBarConfig = ImmersionBar.with(this);
        // This gives light status-bar text on a black bar. init applies these settings to the
        // window.
        statusBarConfig
                .statusBarDarkFont(false)
                       .statusBarColor(R.color.black)
                       .init();
    }

    // 选中tab标签、同步切换ViewPager内容
    private void selectTab(int position, boolean isByPageSelected) {
        // Each tab owns a big gradient label and an indicator, which are shown when the tab is
        // selected, and a small label, which is shown otherwise. Every branch sets all twelve
        // views, so exactly one tab looks selected. The indicator's visibility marks the current
        // tab, which makes reselecting it return early. isByPageSelected is true when the call
        // comes from onPageSelected, where the pager already shows the page. A position outside 0
        // to 3 matches no branch and changes nothing.
        if (position == rewardTab) {
            if (mRewardV.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!isByPageSelected) {
                mContentVp.setCurrentItem(rewardTab);
            }
            mRewardBigTv.setVisibility(View.VISIBLE);
            mRewardV.setVisibility(View.VISIBLE);
            mRewardTv.setVisibility(View.GONE);

            mNumberBigTv.setVisibility(View.GONE);
            mNumberV.setVisibility(View.GONE);
            mNumberTv.setVisibility(View.VISIBLE);

            mTudiBigTv.setVisibility(View.GONE);
            mTudiV.setVisibility(View.GONE);
            mTudiTv.setVisibility(View.VISIBLE);

            mTusunBigTv.setVisibility(View.GONE);
            mTusunV.setVisibility(View.GONE);
            mTusunTv.setVisibility(View.VISIBLE);
        } else if (position == numberTab) {
            if (mNumberV.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!isByPageSelected) {
                mContentVp.setCurrentItem(numberTab);
            }
            mNumberBigTv.setVisibility(View.VISIBLE);
            mNumberV.setVisibility(View.VISIBLE);
            mNumberTv.setVisibility(View.GONE);

            mRewardBigTv.setVisibility(View.GONE);
            mRewardV.setVisibility(View.GONE);
            mRewardTv.setVisibility(View.VISIBLE);

            mTudiBigTv.setVisibility(View.GONE);
            mTudiV.setVisibility(View.GONE);
            mTudiTv.setVisibility(View.VISIBLE);

            mTusunBigTv.setVisibility(View.GONE);
            mTusunV.setVisibility(View.GONE);
            mTusunTv.setVisibility(View.VISIBLE);
        } else if (position == tudiTab) {
            if (mTudiV.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!isByPageSelected) {
                mContentVp.setCurrentItem(tudiTab);
            }
            mTudiBigTv.setVisibility(View.VISIBLE);
            mTudiV.setVisibility(View.VISIBLE);
            mTudiTv.setVisibility(View.GONE);

            mRewardBigTv.setVisibility(View.GONE);
            mRewardV.setVisibility(View.GONE);
            mRewardTv.setVisibility(View.VISIBLE);

            mNumberBigTv.setVisibility(View.GONE);
            mNumberV.setVisibility(View.GONE);
            mNumberTv.setVisibility(View.VISIBLE);

            mTusunBigTv.setVisibility(View.GONE);
            mTusunV.setVisibility(View.GONE);
            mTusunTv.setVisibility(View.VISIBLE);
        } else if (position == tusunTab) {
            if (mTusunV.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!isByPageSelected) {
                mContentVp.setCurrentItem(tusunTab);
            }
            mTusunBigTv.setVisibility(View.VISIBLE);
            mTusunV.setVisibility(View.VISIBLE);
            mTusunTv.setVisibility(View.GONE);

            mRewardBigTv.setVisibility(View.GONE);
            mRewardV.setVisibility(View.GONE);
            mRewardTv.setVisibility(View.VISIBLE);

            mNumberBigTv.setVisibility(View.GONE);
            mNumberV.setVisibility(View.GONE);
            mNumberTv.setVisibility(View.VISIBLE);

            mTudiBigTv.setVisibility(View.GONE);
            mTudiV.setVisibility(View.GONE);
            mTudiTv.setVisibility(View.VISIBLE);
        }

    }

    // 请求二维码
    private void loadShareUrl() {
        // This callback touches no views, only shareUrl. A failed or empty response leaves
        // shareUrl as it was, which is null before any success, so sharing keeps showing
        // share_url_empty.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post()
               .url("http://203.0.113.10/share/getSpreadUrl.html")
               .addParams("param", MapParamUtils.mapToParam(params))
               .build()
               .execute(new HttpResponseCallback<BaseResponse<ErWeiBean>>() {
                   @Override
                   public void onResponse(BaseResponse<ErWeiBean> response, int id) {
                       // The whole response, including the share link, is logged as JSON.
                       LogUtils.log("二维码返回: " + JSON.toJSONString(response));
                       if (response != null && response.m_istatus == 1 && response.m_object != null) {
                           shareUrl = response.m_object.shareUrl;
                       }
                   }
               });
    }

    // region 分享对话框
    // 显示分享二维码对话框
    private void showShareDialog() {
        // A new dialog is built on every tap of earn_tv. Its options are wired before the view is
        // set as its content.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_er_code_share_layout, null);
        bindShareOptions(view, dialog);
        dialog.setContentView(view);
        // The default display's width in pixels becomes the dialog width. Bottom gravity then
        // places it as a full-width sheet along the bottom edge, with the BottomPopupAnimation
        // style.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置宽度为屏幕宽度、底部弹出
            window.getAttributes().width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing is skipped while the activity is finishing, so the dialog is not attached to a
        // window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Each of the five options runs its action and then dismisses the dialog. Actions read
     * shareUrl when tapped, so a URL that arrives while the dialog is open is still used.
     */
    private void bindShareOptions(View view, final Dialog dialog) {
        //微信好友
        view.findViewById(R.id.we_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(false);
                dialog.dismiss();
            }
        });
        //微信朋友圈
        view.findViewById(R.id.we_circle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(true);
                dialog.dismiss();
            }
        });
        //QQ 好友
        view.findViewById(R.id.qq_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq();
                dialog.dismiss();
            }
        });
        //QQ空间
        view.findViewById(R.id.qq_zone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQzone();
                dialog.dismiss();
            }
        });
        //复制链接
        view.findViewById(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success toast appears only when the clipboard service was found. The dialog
                // is dismissed in every case.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", shareUrl);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToast(getApplicationContext(), R.string.copy_success);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.share_url_empty);
                }
                dialog.dismiss();
            }
        });
    }
    // endregion

    // region QQ分享处理
    class ShareListener implements IUiListener {
        /**
         * One listener type serves the QQ share, the Qzone share and the result forwarding in
         * onActivityResult. Each outcome maps to its own toast.
         */
        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast(getApplicationContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast(getApplicationContext(), R.string.share_fail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(getApplicationContext(), R.string.share_cancel);
        }
    }

    // QQ好友分享
    private void shareToQq() {
        // Nothing happens when tencent is null. Without a shareUrl yet, the user sees
        // share_url_empty instead.
        if (tencent != null) {
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.showToast(getApplicationContext(), R.string.share_url_empty);
                return;
            }
            String title = getResources().getString(R.string.chat_title);
            String summary = getResources().getString(R.string.chat_des);
            // The preview image is the current user's avatar URL from UserInfoHelper.
            String urlImg = UserInfoHelper.getUserInfo(getApplicationContext()).headUrl;
            Bundle shareParams = new Bundle();
            //分享类型 类型分别为QQShare.SHARE_TO_QQ_TYPE_DEFAULT图文、QQShare.SHARE_TO_QQ_TYPE_IMAGE纯图、QQShare.SHARE_TO_QQ_TYPE_AUDIO音乐、QQShare.SHARE_TO_QQ_TYPE_APP应用。
            shareParams.putInt("req_type", 1);
            // The Bundle keys are written as literal strings rather than named constants.
            shareParams.putString("title", title);
            shareParams.putString("summary", summary);
            shareParams.putString("targetUrl", shareUrl);
            shareParams.putString("imageUrl", urlImg);
            tencent.shareToQQ(this, shareParams, new ShareListener());
        }
    }

    // QQ空间分享
    private void shareToQzone() {
        if (tencent != null) {
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.showToast(getApplicationContext(), R.string.share_url_empty);
                return;
            }
            String title = getResources().getString(R.string.chat_title);
            String summary = getResources().getString(R.string.chat_des);
            String urlImg = UserInfoHelper.getUserInfo(getApplicationContext()).headUrl;
            Bundle shareParams = new Bundle();
            // 类型分别为QQShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT图文、QQShare.SHARE_TO_QZONE_TYPE_IMAGE纯图、QQShare.SHARE_TO_QZONE_TYPE_NO_TYPE 不指定类型。
            shareParams.putInt("req_type", 1);
            shareParams.putString("title", title);
            shareParams.putString("summary", summary);
            shareParams.putString("targetUrl", shareUrl);
            // Qzone takes imageUrl as a string list, here holding the single avatar URL.
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(urlImg);
            shareParams.putStringArrayList("imageUrl", imageList);
            tencent.shareToQzone(this, shareParams, new ShareListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the Tencent share screens are handed back to the Tencent SDK here, which
        // reports them to a new ShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareListener());
            }
        }
    }
    // endregion

    // region 微信处理
    private void shareToWeChat(boolean isFriendsCircle) {
        // The install check comes first, so without WeChat the user gets not_install_we_chat even
        // when shareUrl is also empty.
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(getApplicationContext(), R.string.not_install_we_chat);
            return;
        }
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showToast(getApplicationContext(), R.string.share_url_empty);
            return;
        }
        String title = getResources().getString(R.string.chat_title);
        String summary = getResources().getString(R.string.chat_des);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // The thumbnail is decoded from the app logo on every share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // true posts to the timeline scene, and false posts to a chat session.
        req.scene = isFriendsCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The current time in milliseconds becomes the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // The app-wide WeChat login flag in AppManager is set to false only when sendReq reports
        // the request as sent.
        if (wxApi.sendReq(req)) {
            AppManager.getInstance().setWeChatLogin(false);
        }
    }
    // endregion

}
