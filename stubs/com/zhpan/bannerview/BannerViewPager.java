package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Small replacement for zhpan's BannerViewPager, under the shrunk member names the app calls:
 * pages from a BaseBannerAdapter in a ViewPager2, an indicator strip, looping and auto play.
 * a(adapter) setAdapter, a(Lifecycle) setLifecycleRegistry, a() create, c(List) refreshData,
 * a(OnPageChangeCallback) registerOnPageChangeCallback, i(int) setIndicatorVisibility,
 * h(int) setIndicatorStyle, d(int) setIndicatorSlideMode, e(int) setIndicatorSliderGap,
 * c(int) setIndicatorHeight, a(int, int) setIndicatorSliderColor, c(int, int)
 * setIndicatorSliderWidth, p(int) setRoundCorner, d(boolean) setAutoPlay, c(boolean) setCanLoop,
 * n(int) setOffScreenPageLimit.
 */
public class BannerViewPager<T> extends RelativeLayout implements LifecycleEventObserver {

    private static final long INTERVAL = 3000;

    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private int indicatorVisibility = VISIBLE;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getListSize() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % adapter.getItemCount();
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(indicator, params);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageCallback != null && adapter != null) {
                    pageCallback.onPageScrolled(adapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter == null) {
                    return;
                }
                int realPosition = adapter.getRealPosition(position);
                indicator.setCurrent(realPosition);
                if (pageCallback != null) {
                    pageCallback.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageCallback != null) {
                    pageCallback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** setAdapter */
    public BannerViewPager<T> a(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** setLifecycleRegistry: auto play pauses with the owner and stops when it is destroyed. */
    public BannerViewPager<T> a(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    /** create: attaches the adapter to the pager. */
    public void a() {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setCanLoop(canLoop);
        viewPager.setAdapter(adapter);
        showPages();
    }

    /** refreshData */
    public void c(List<T> list) {
        if (adapter == null) {
            return;
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        showPages();
    }

    /** registerOnPageChangeCallback: positions are those of the data list. */
    public BannerViewPager<T> a(ViewPager2.OnPageChangeCallback callback) {
        this.pageCallback = callback;
        return this;
    }

    /** setIndicatorVisibility */
    public BannerViewPager<T> i(int visibility) {
        indicatorVisibility = visibility;
        updateIndicatorVisibility();
        return this;
    }

    /** setIndicatorStyle: 0 circle, 2 dash, 4 round rect. */
    public BannerViewPager<T> h(int style) {
        indicator.style = style;
        indicator.requestLayout();
        return this;
    }

    /** setIndicatorSlideMode: in every mode the checked slider moves to the new page at once. */
    public BannerViewPager<T> d(int slideMode) {
        // The slide mode is ignored, unlike the library, which animates the checked slider in its
        // modes other than normal.
        return this;
    }

    /** setIndicatorSliderGap */
    public BannerViewPager<T> e(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    /** setIndicatorHeight */
    public BannerViewPager<T> c(int height) {
        indicator.sliderHeight = height;
        indicator.requestLayout();
        return this;
    }

    /** setIndicatorSliderColor */
    public BannerViewPager<T> a(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    /** setIndicatorSliderWidth */
    public BannerViewPager<T> c(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    /** setRoundCorner: clips the pages to a rounded rectangle. */
    public BannerViewPager<T> p(final int radius) {
        viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        viewPager.setClipToOutline(radius > 0);
        return this;
    }

    /** setAutoPlay */
    public BannerViewPager<T> d(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startLoop();
        } else {
            stopLoop();
        }
        return this;
    }

    /** setCanLoop */
    public BannerViewPager<T> c(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** setOffScreenPageLimit */
    public BannerViewPager<T> n(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    private void showPages() {
        stopLoop();
        int size = adapter.getListSize();
        int start = 0;
        if (adapter.isLooping()) {
            int middle = BaseBannerAdapter.LOOP_COUNT / 2;
            start = middle - middle % size;
        }
        viewPager.setCurrentItem(start, false);
        indicator.count = size;
        indicator.setCurrent(0);
        indicator.requestLayout();
        updateIndicatorVisibility();
        startLoop();
    }

    private void updateIndicatorVisibility() {
        boolean several = adapter != null && adapter.getListSize() > 1;
        indicator.setVisibility(several ? indicatorVisibility : GONE);
    }

    private void startLoop() {
        if (!looping && autoPlay && adapter != null && adapter.getListSize() > 1 && isAttachedToWindow()) {
            looping = true;
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    private void stopLoop() {
        looping = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            startLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            stopLoop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stopLoop();
            source.getLifecycle().removeObserver(this);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A row of sliders, the current one drawn with the checked width and colour. */
    private final class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int count;
        int current;
        int style;
        int normalWidth = dp(8);
        int checkedWidth = dp(8);
        int sliderHeight = -1;
        int gap = dp(8);
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;

        Indicator(Context context) {
            super(context);
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        private int height() {
            if (style == 0) {
                return Math.max(normalWidth, checkedWidth);
            }
            return sliderHeight > 0 ? sliderHeight : normalWidth / 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count <= 0 ? 0 : (count - 1) * (normalWidth + gap) + checkedWidth;
            setMeasuredDimension(width, height());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = height();
            float left = 0;
            for (int i = 0; i < count; i++) {
                boolean checked = i == current;
                int w = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? checkedColor : normalColor);
                if (style == 0) {
                    canvas.drawCircle(left + w / 2f, h / 2f, w / 2f, paint);
                } else {
                    rect.set(left, 0, left + w, h);
                    float radius = style == 4 ? h / 2f : 0;
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                left += w + gap;
            }
        }
    }
}
