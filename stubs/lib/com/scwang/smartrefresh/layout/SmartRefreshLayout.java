package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a
 * vertical layout of a ClassicsHeader, the content and a ClassicsFooter. Dragging down while the
 * content is at its top pulls the header, dragging up while it is at its end pulls the footer;
 * let go past the trigger distance, the header refreshes and the footer loads more, until the
 * owner finishes them. With auto load more on, reaching the end loads more at once. A layout
 * without a footer loads no more.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int FINISH_SHOWN_MS = 500;
    private InternalClassics header, footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing, loading;
    private final int touchSlop, triggerDistance;
    private float downY;
    /** 1 while the header is pulled, -1 while the footer is, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (InternalClassics) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (InternalClassics) child;
            } else {
                content = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            ((ClassicsHeader) header).finished();
            finish(header, ClassicsHeader.REFRESH_HEADER_FINISH);
        }
    }

    public void finishLoadMore() {
        if (loading) {
            loading = false;
            finish(footer, ClassicsFooter.REFRESH_FOOTER_FINISH);
        }
    }

    private void finish(InternalClassics indicator, String text) {
        indicator.show(text);
        postDelayed(() -> indicator.setVisibility(GONE), FINISH_SHOWN_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    /** Also takes the drags that no child took, such as on an empty content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a drag; true once it pulls the header or the footer. */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && !refreshing && !loading) {
                    if (dy > touchSlop && !canScroll(-1)) {
                        pulling = 1;
                    } else if (dy < -touchSlop && footer != null && !canScroll(1)) {
                        pulling = -1;
                    }
                }
                if (pulling == 1) {
                    header.show(dy >= triggerDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                } else if (pulling == -1) {
                    footer.show(-dy >= triggerDistance ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                    if (enableAutoLoadMore) {
                        loadMore();
                    }
                }
                return pulling != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance;
                if (pulling == 1 && released) {
                    refreshing = true;
                    header.show(ClassicsHeader.REFRESH_HEADER_REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (pulling == -1 && released) {
                    loadMore();
                } else if (pulling != 0) {
                    (pulling == 1 ? header : footer).setVisibility(GONE);
                }
                pulling = 0;
                return false;
            default:
                return pulling != 0;
        }
    }

    private void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        pulling = 0;
        footer.show(ClassicsFooter.REFRESH_FOOTER_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Whether the content is shown and can still scroll that way (-1 up, 1 down). */
    private boolean canScroll(int direction) {
        return content != null && content.getVisibility() == VISIBLE && content.canScrollVertically(direction);
    }
}
