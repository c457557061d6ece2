// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around one content view that starts a
// refresh when the user drags down while the content is at its top, and a load-more when the user
// drags up while it is at its bottom. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private ClassicsHeader header;
    private int primaryColor;
    private boolean hasPrimaryColor;
    private final int threshold;
    private float downY;
    private boolean fired;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** No footer is drawn here, so the content never moves with one. */
    public void setEnableFooterTranslationContent(boolean enabled) {
    }

    /** No footer is drawn here, so there is nothing to follow the content. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
    }

    /** Keeps the header (not drawn) and gives it the primary colour as background. */
    public void setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        if (hasPrimaryColor) {
            header.setBackgroundColor(primaryColor);
        }
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length == 0) {
            return;
        }
        primaryColor = colors[0];
        hasPrimaryColor = true;
        if (header != null) {
            header.setBackgroundColor(primaryColor);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /**
     * Watches every touch before the content sees it (so a content view that keeps its parent
     * from intercepting cannot hide the drag); once a drag starts a refresh or load-more, the
     * content gets a cancel and the rest of the drag is kept here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasFired = fired;
        if (track(ev)) {
            if (!wasFired) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Keeps receiving the drag even when the content does not take touches.
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows one drag; returns true once it has started a refresh or load-more. */
    private boolean track(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            fired = false;
        } else if (action == MotionEvent.ACTION_MOVE && !fired) {
            float dy = ev.getY() - downY;
            if (dy > threshold && enableRefresh && refreshListener != null && !refreshing
                    && !loading && !canScroll(this, -1)) {
                fired = true;
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (dy < -threshold && enableLoadMore && loadMoreListener != null
                    && !loading && !refreshing && !canScroll(this, 1)) {
                fired = true;
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return fired;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
