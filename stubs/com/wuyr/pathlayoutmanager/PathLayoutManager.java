package com.wuyr.pathlayoutmanager;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for PathLayoutManager: lays RecyclerView items along a Path, itemOffset px
 * apart (item i sits at distance i * itemOffset - scroll offset from the path's start), and
 * scrolls them along it. Members the app calls: the constructor, scrollToPosition, and the
 * shrunk c(boolean) setItemDirectionFixed, f(int) setScrollMode, d(int) setCacheCount,
 * a(float) setAutoSelectFraction, c(int) which scrolls to a given offset in px.
 */
public class PathLayoutManager extends RecyclerView.LayoutManager {

    private static final int SCROLL_MODE_OVERFLOW = 1;
    private static final int SCROLL_MODE_LOOP = 2;

    /** Points and tangent angles of the path, one px apart, over all its contours. */
    private final float[] xs;
    private final float[] ys;
    private final float[] angles;
    private final int pathLength;
    private final int itemOffset;
    private final int orientation;
    private boolean itemDirectionFixed;
    private int scrollMode;
    private int cacheCount = 10;
    private float autoSelectFraction = .5f;
    private float offset;

    public PathLayoutManager(Path path, int itemOffset, int orientation) {
        this.itemOffset = Math.max(1, itemOffset);
        this.orientation = orientation;
        List<float[]> samples = new ArrayList<>();
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        float[] tan = new float[2];
        do {
            float length = measure.getLength();
            for (float distance = 0; distance <= length; distance++) {
                measure.getPosTan(distance, pos, tan);
                samples.add(new float[]{pos[0], pos[1], (float) Math.toDegrees(Math.atan2(tan[1], tan[0]))});
            }
        } while (measure.nextContour());
        int count = samples.size();
        xs = new float[count];
        ys = new float[count];
        angles = new float[count];
        for (int i = 0; i < count; i++) {
            float[] sample = samples.get(i);
            xs[i] = sample[0];
            ys[i] = sample[1];
            angles[i] = sample[2];
        }
        pathLength = Math.max(0, count - 1);
    }

    /** setItemDirectionFixed: items stay upright instead of turning with the path. */
    public void c(boolean fixed) {
        itemDirectionFixed = fixed;
        requestLayout();
    }

    /** setScrollMode: 0 stops at both ends, 1 lets the items leave the path, 2 loops them. */
    public void f(int mode) {
        scrollMode = mode;
        requestLayout();
    }

    /** setCacheCount: how many off-path item views the RecyclerView keeps. */
    public void d(int count) {
        cacheCount = count;
    }

    /** setAutoSelectFraction: where on the path (0..1) scrollToPosition puts its item. */
    public void a(float fraction) {
        autoSelectFraction = fraction;
        requestLayout();
    }

    /** Scrolls so that the path's start lies offset px along the row of items. */
    public void c(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            offset = position * itemOffset - autoSelectFraction * pathLength;
            requestLayout();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.setItemViewCacheSize(cacheCount);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getItemCount() == 0) {
            return 0;
        }
        float before = offset;
        offset += delta;
        clampOffset();
        layoutItems(recycler);
        return isLooping() ? delta : Math.round(offset - before);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        clampOffset();
        layoutItems(recycler);
    }

    /** The row's length from the first item to the last, plus one so the last fits on the path. */
    private int rowLength() {
        return (getItemCount() - 1) * itemOffset + 1;
    }

    private boolean isLooping() {
        return scrollMode == SCROLL_MODE_LOOP && rowLength() - pathLength > itemOffset;
    }

    private void clampOffset() {
        int rowLength = rowLength();
        if (isLooping()) {
            float period = (float) getItemCount() * itemOffset;
            offset = ((offset % period) + period) % period;
        } else if (scrollMode == SCROLL_MODE_OVERFLOW) {
            offset = Math.max(-pathLength, Math.min(rowLength, offset));
        } else {
            offset = Math.max(0, Math.min(Math.max(0, rowLength - pathLength), offset));
        }
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        boolean looping = isLooping();
        int first = (int) Math.ceil(offset / itemOffset);
        int last = (int) Math.floor((offset + pathLength) / itemOffset);
        for (int slot = first; slot <= last; slot++) {
            int position = looping ? Math.floorMod(slot, count) : slot;
            if (position < 0 || position >= count) {
                continue;
            }
            int at = Math.round(slot * itemOffset - offset);
            if (at < 0 || at > pathLength) {
                continue;
            }
            View item = recycler.getViewForPosition(position);
            addView(item);
            measureChildWithMargins(item, 0, 0);
            int width = getDecoratedMeasuredWidth(item);
            int height = getDecoratedMeasuredHeight(item);
            int left = Math.round(xs[at] - width / 2f);
            int top = Math.round(ys[at] - height / 2f);
            layoutDecoratedWithMargins(item, left, top, left + width, top + height);
            item.setRotation(itemDirectionFixed ? 0 : angles[at]);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
