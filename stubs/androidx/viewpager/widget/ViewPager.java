/*
 * Shows the current page of a PagerAdapter and keeps up to offscreenPageLimit pages on each side
 * instantiated, changing pages only through setCurrentItem, with no touch swiping, unlike
 * AndroidX.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for AndroidX's ViewPager under the names the app calls: j_2 is
 * OnPageChangeListener and a(j_2) addOnPageChangeListener, which the served class lacks. It shows
 * one page of its PagerAdapter at a time and keeps offscreenPageLimit pages each side alive; it
 * takes the place of the served class of that name (the AAR's PagerAdapter stays).
 */
public class ViewPager extends ViewGroup {
    public interface j_2 {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** OnPageChangeListener under its real name, which the app also calls: the same listener as j_2. */
    public interface OnPageChangeListener extends j_2 {
    }

    private final List<j_2> listeners = new ArrayList<>();
    private final SparseArray<Object> items = new SparseArray<>();
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        // No observer is registered on the adapter here, so notifyDataSetChanged does not
        // repopulate the pages, unlike AndroidX, which does.
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        // Listeners get only onPageSelected in this stub; AndroidX also calls onPageScrolled and
        // onPageScrollStateChanged.
        if (changed) {
            for (j_2 listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void a(j_2 listener) {
        listeners.add(listener);
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - currentItem) > offscreenPageLimit || position >= count) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int p = Math.max(0, currentItem - offscreenPageLimit); p <= Math.min(count - 1, currentItem + offscreenPageLimit); p++) {
            if (items.indexOfKey(p) < 0) {
                items.put(p, adapter.instantiateItem(this, p));
            }
        }
        if (count > 0) {
            adapter.setPrimaryItem(this, currentItem, items.get(currentItem));
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    /** The page a child view shows, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            // Pages beside the current one lie off the screen, as after a swipe.
            int left = position < 0 ? width * 2 : (position - currentItem) * width;
            child.setVisibility(position == currentItem ? VISIBLE : INVISIBLE);
            child.layout(left, 0, left + width, b - t);
        }
    }
}
