// Stand-in for com.aspsine.swipetoloadlayout (not served): a frame around the view with id
// swipe_target; pulling down while that view is at its top calls the OnRefreshListener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean targetAtTop() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return target == null || !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && event.getY() - downY > touchSlop && targetAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any pull past the touch slop refreshes on release in this stub, and nothing moves while
        // pulling; the library drags its header and target and refreshes only when released past
        // its refresh trigger offset.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && refreshEnabled && event.getY() - downY > touchSlop) {
            setRefreshing(true);
        }
        return true;
    }
}
