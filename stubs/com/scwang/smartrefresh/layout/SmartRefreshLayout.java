/*
 * Runs the pull, refresh and load cycle as a state machine in the state field. Touch handling
 * moves the content through the spinner offset and sets the pull states. The start and finish
 * methods set Refreshing, Loading and None, and each change is passed to the header and footer.
 * Unlike the library, nothing is animated: the content jumps straight to each offset. There is
 * also no nested-scrolling support.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.g_2;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.d.b;
import com.scwang.smartrefresh.layout.i.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small replacement for SmartRefreshLayout 1.x: a vertical container that hosts one content child
 * with a header above it and a footer below it. Pulling the content down past the header (or
 * calling autoRefresh) refreshes; pulling it up past the footer, or scrolling it to its end with
 * auto load-more on, loads more. The finish methods end the refresh or load. Members called by
 * the app, under their real and shrunk names: a(d_2) setOnRefreshListener, a(i.b)
 * setOnLoadMoreListener, h() finishRefresh, c(int) finishRefresh(delay), b() finishLoadMore,
 * s(boolean) setEnableLoadMore, l(boolean) setEnableAutoLoadMore, e() autoRefresh, a(int...)
 * setPrimaryColorsId.
 */
public class SmartRefreshLayout extends ViewGroup implements j_2 {

    private static com.scwang.smartrefresh.layout.c.b headerCreator;
    private static com.scwang.smartrefresh.layout.c.a footerCreator;

    private g_2 header;
    private f_2 footer;
    private View content;
    private b state = b.None;
    private d_2 onRefreshListener;
    private com.scwang.smartrefresh.layout.i.b onLoadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private int[] primaryColors;
    /** How far a drag has moved the content down (positive) or up (negative). */
    private int spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    autoLoadMoreAtEnd();
                }
            };

    private final Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (state == b.Refreshing) {
                setState(b.None);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(com.scwang.smartrefresh.layout.c.b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(com.scwang.smartrefresh.layout.c.a creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout a(d_2 listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnRefreshListener(d_2 listener) {
        this.onRefreshListener = listener;
        return this;
    }

    /**
     * setOnRefreshListener for a Kotlin lambda (the two listener interfaces take the same lambda
     * shape, so a lambda alone cannot choose between a(d_2) and a(i.b)).
     */
    public SmartRefreshLayout a(final Function1<? super j_2, Unit> listener) {
        return setOnRefreshListener(new d_2() {
            @Override
            public void b(j_2 refreshLayout) {
                listener.invoke(refreshLayout);
            }
        });
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.i.b listener) {
        return setOnLoadMoreListener(listener);
    }

    /**
     * Also turns load-more on, unless the app set it by hand.
     */
    public SmartRefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.i.b listener) {
        this.onLoadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        updateFooterVisibility();
        return this;
    }

    public SmartRefreshLayout s(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        updateFooterVisibility();
        return this;
    }

    /**
     * setEnableAutoLoadMore: load more as soon as the content is scrolled to its end.
     */
    public SmartRefreshLayout l(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout a(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int index = 0; index < colors.length; index++) {
            colors[index] = ContextCompat.getColor(getContext(), primaryColorIds[index]);
        }
        primaryColors = colors;
        applyPrimaryColors();
        return this;
    }

    public b getState() {
        return state;
    }

    /**
     * autoRefresh: shows the header and refreshes as if pulled. False when the layout is busy.
     */
    public boolean e() {
        if (state != b.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    public SmartRefreshLayout h() {
        return finishRefresh();
    }

    public SmartRefreshLayout finishRefresh() {
        // The library's finishRefresh() with no delay keeps a refresh shown for a short minimum
        // time and then plays the header's finish step. This stub returns to None at once, so the
        // header snaps out of view on the next layout.
        return c(0);
    }

    /**
     * finishRefresh after the given delay in milliseconds.
     */
    public SmartRefreshLayout c(int delayed) {
        removeCallbacks(finishRefreshTask);
        if (delayed <= 0) {
            finishRefreshTask.run();
        } else {
            postDelayed(finishRefreshTask, delayed);
        }
        return this;
    }

    public SmartRefreshLayout b() {
        return finishLoadMore();
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == b.Loading) {
            setState(b.None);
        }
        return this;
    }

    private void startRefresh() {
        ensureParts();
        setState(b.Refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.b(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        setState(b.Loading);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.a(this);
        }
    }

    private void setState(b newState) {
        b oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        // Refreshing and Loading hold the header or footer in view (see onLayout).
        requestLayout();
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void moveSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            requestLayout();
            invalidate();
        }
    }

    private void autoLoadMoreAtEnd() {
        if (state == b.None && enableLoadMore && enableAutoLoadMore && onLoadMoreListener != null
                && content != null && content.isShown()
                && canScroll(content, -1) && !canScroll(content, 1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        removeCallbacks(finishRefreshTask);
        super.onDetachedFromWindow();
    }

    /**
     * Finds the content child and adds the header and footer from the default creators.
     */
    private void ensureParts() {
        if (content == null) {
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
        }
        if (header == null) {
            // With no creator set, this stub makes the classic header and footer. The library's
            // 1.x defaults are BezierRadarHeader and BallPulseFooter.
            header = headerCreator != null ? headerCreator.a(getContext(), this)
                    : new com.scwang.smartrefresh.layout.f.b(getContext());
            addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = footerCreator != null ? footerCreator.a(getContext(), this)
                    : new com.scwang.smartrefresh.layout.e.b(getContext());
            addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyPrimaryColors();
        updateFooterVisibility();
    }

    private void applyPrimaryColors() {
        if (primaryColors == null) {
            return;
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    private void updateFooterVisibility() {
        if (footer != null) {
            footer.getView().setVisibility(enableLoadMore ? VISIBLE : GONE);
        }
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
            for (int index = 0; index < group.getChildCount(); index++) {
                if (canScroll(group.getChildAt(index), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackDragStart(event);
        return dragging;
    }

    /**
     * A drag starts when the finger has moved past the touch slop towards an edge the content
     * cannot scroll further to.
     */
    private void trackDragStart(MotionEvent event) {
        if (content == null || state == b.Refreshing || state == b.Loading) {
            dragging = false;
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = event.getY() - downY;
            dragging = (dy > touchSlop && !canScroll(content, -1))
                    || (dy < -touchSlop && enableLoadMore && !canScroll(content, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            trackDragStart(event);
            if (!dragging) {
                return event.getActionMasked() == MotionEvent.ACTION_DOWN && content != null
                        && state != b.Refreshing && state != b.Loading;
            }
        }
        int headerHeight = header == null ? 0 : header.getView().getMeasuredHeight();
        int footerHeight = footer == null ? 0 : footer.getView().getMeasuredHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The content follows the finger at half speed.
                int offset = (int) ((event.getY() - downY) / 2);
                if (offset > 0) {
                    moveSpinner(Math.min(offset, headerHeight * 2));
                    setState(offset >= headerHeight ? b.ReleaseToRefresh : b.PullDownToRefresh);
                } else if (enableLoadMore) {
                    moveSpinner(Math.max(offset, -footerHeight * 2));
                    setState(-offset >= footerHeight ? b.ReleaseToLoad : b.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                // The library animates the content back to rest on release. Here it jumps to 0, or
                // on the next layout to the held header or footer height if a refresh or load
                // starts.
                moveSpinner(0);
                if (released && state == b.ReleaseToRefresh) {
                    startRefresh();
                } else if (released && state == b.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(b.None);
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        int width = 0;
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int horizontal = getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin;
            int vertical = getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin;
            if (child == content) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, params.width),
                        getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
                width = child.getMeasuredWidth() + horizontal;
                height = child.getMeasuredHeight() + vertical;
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, params.width),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offset = spinner;
        if (state == b.Refreshing && header != null) {
            offset = header.getView().getMeasuredHeight();
        } else if (state == b.Loading && footer != null && footer.getView().getVisibility() != GONE) {
            offset = -footer.getView().getMeasuredHeight();
        }
        int contentTop = getPaddingTop() + offset;
        int contentBottom = contentTop;
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            int childLeft = getPaddingLeft() + params.leftMargin;
            int childTop = contentTop + params.topMargin;
            content.layout(childLeft, childTop, childLeft + content.getMeasuredWidth(),
                    childTop + content.getMeasuredHeight());
            contentBottom = childTop + content.getMeasuredHeight() + params.bottomMargin;
        }
        if (header != null) {
            View view = header.getView();
            view.layout(getPaddingLeft(), contentTop - view.getMeasuredHeight(),
                    getPaddingLeft() + view.getMeasuredWidth(), contentTop);
        }
        if (footer != null && footer.getView().getVisibility() != GONE) {
            View view = footer.getView();
            view.layout(getPaddingLeft(), contentBottom, getPaddingLeft() + view.getMeasuredWidth(),
                    contentBottom + view.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }
}
