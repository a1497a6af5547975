package com.quatarel.chat.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text folded to a few lines that can be unfolded; it tells its listener whether the text overflows. */
public class ExpandTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;

    private ExpandStateListener pendingListener;
    private boolean expandedAsked;

    public interface ExpandStateListener {
        void onExpanded();

        void onCollapsed();

        void onNoOverflow();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the content; once it is laid out, the listener hears its state: folded, unfolded or fitting. */
    public void setContent(CharSequence content, boolean expanded, ExpandStateListener listener) {
        pendingListener = listener;
        expandedAsked = expanded;
        setText(content);
        setMaxLines(Integer.MAX_VALUE);
    }

    /** true unfolds the text, false folds it. */
    public void setChanged(boolean expanded) {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingListener == null) {
            return;
        }
        final ExpandStateListener listener = pendingListener;
        final boolean expanded = expandedAsked;
        final boolean overflows = getLineCount() > COLLAPSED_LINES;
        pendingListener = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (!overflows) {
                    listener.onNoOverflow();
                } else {
                    setChanged(expanded);
                    if (expanded) {
                        listener.onExpanded();
                    } else {
                        listener.onCollapsed();
                    }
                }
            }
        });
    }
}
