/*
 * Connects InviteEarnActivity to its inflated layout: the constructor looks up each id in the
 * source view, stores it in the matching activity field, and points six clickable views at the
 * activity's onClick. ButterKnife.bind in onCreate creates it, and the activity keeps it as its
 * Unbinder. unbind in onDestroy reverses the work: it nulls the fields, removes the listeners and
 * clears target. A second unbind throws IllegalStateException.
 */
package com.quatarel.chat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatarel.chat.R;

/**
 * target is the activity whose fields are filled. It is held until unbind so those fields can be
 * cleared.
 */
public class InviteEarnActivity_ViewBinding<T extends InviteEarnActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept so unbind can remove its listener later.
     */
    private View earnView;
    private View backView;
    private View rewardView;
    private View numberView;
    private View tudiView;
    private View tusunView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong
     * type. The "field" or "method" text names the affected member in that error.
     */
    public InviteEarnActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEarnGoldTv = Utils.findRequiredViewAsType(source, R.id.earn_gold_tv, "field 'mEarnGoldTv'", TextView.class);
        target.mInviteManTv = Utils.findRequiredViewAsType(source, R.id.invite_man_tv, "field 'mInviteManTv'", TextView.class);
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.mRewardBigTv = Utils.findRequiredViewAsType(source, R.id.reward_big_tv, "field 'mRewardBigTv'", TextView.class);
        target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'mRewardTv'", TextView.class);
        target.mRewardV = Utils.findRequiredView(source, R.id.reward_v, "field 'mRewardV'");
        target.mNumberBigTv = Utils.findRequiredViewAsType(source, R.id.number_big_tv, "field 'mNumberBigTv'", TextView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        target.mNumberV = Utils.findRequiredView(source, R.id.number_v, "field 'mNumberV'");
        target.mTudiBigTv = Utils.findRequiredViewAsType(source, R.id.tudi_big_tv, "field 'mTudiBigTv'", TextView.class);
        target.mTudiTv = Utils.findRequiredViewAsType(source, R.id.tudi_tv, "field 'mTudiTv'", TextView.class);
        target.mTudiV = Utils.findRequiredView(source, R.id.tudi_v, "field 'mTudiV'");
        target.mTusunBigTv = Utils.findRequiredViewAsType(source, R.id.tusun_big_tv, "field 'mTusunBigTv'", TextView.class);
        target.mTusunTv = Utils.findRequiredViewAsType(source, R.id.tusun_tv, "field 'mTusunTv'", TextView.class);
        target.mTusunV = Utils.findRequiredView(source, R.id.tusun_v, "field 'mTusunV'");
        target.mEarnRuleTv = Utils.findRequiredViewAsType(source, R.id.earn_rule_tv, "field 'mEarnRuleTv'", TextView.class);
        // The local variable view briefly holds each click target before it is stored in its
        // field. DebouncingOnClickListener drops a second click that arrives before the first is
        // handled, so a quick double tap on earn_tv opens one dialog.
        view = Utils.findRequiredView(source, R.id.earn_tv, "method 'onClick'");
        earnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_black_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reward_rl, "method 'onClick'");
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.number_rl, "method 'onClick'");
        numberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tudi_rl, "method 'onClick'");
        tudiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tusun_rl, "method 'onClick'");
        tusunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind, so a second call fails here instead of hitting null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the activity's references to the view tree.
        target.mEarnGoldTv = null;
        target.mInviteManTv = null;
        target.mContentVp = null;
        target.mRewardBigTv = null;
        target.mRewardTv = null;
        target.mRewardV = null;
        target.mNumberBigTv = null;
        target.mNumberTv = null;
        target.mNumberV = null;
        target.mTudiBigTv = null;
        target.mTudiTv = null;
        target.mTudiV = null;
        target.mTusunBigTv = null;
        target.mTusunTv = null;
        target.mTusunV = null;
        target.mEarnRuleTv = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        earnView.setOnClickListener(null);
        earnView = null;
        backView.setOnClickListener(null);
        backView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        numberView.setOnClickListener(null);
        numberView = null;
        tudiView.setOnClickListener(null);
        tudiView = null;
        tusunView.setOnClickListener(null);
        tusunView = null;

        this.target = null;
    }
}
