/*
 * Shows a list of ads as ImageView pages and advances them on a timer. With more than one ad, the
 * adapter reports size × 1000 virtual pages and setItems starts at size × 500, so each page's real
 * index is its position modulo size; with one ad or none the counts are plain. A self-reposting
 * Runnable on the Handler moves one page forward each interval. It runs only after
 * startAutoScroll, pauses while touched or detached, and resumes on release or attach. Created
 * image views are tracked by virtual position so scale-type changes and Glide cleanup reach live
 * pages.
 */
package com.lanneto.ck.view.cycleviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lanneto.ck.module.bean.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告位。图片用Glide加载（pushImageUrl，没有则banner_src）。
 * 多于一条时可以无限循环滑动：页码是虚拟位置，从中间开始，真实下标为 position % 数量，
 * OnPageChangeListener收到的也是虚拟位置。按住时暂停轮播，松手后继续。
 */
public class AutoScrollPoster extends ViewPager {
    /**
     * 虚拟页数 = 数量 * LOOP_COUNT
     */
    private static final int LOOP_COUNT = 1000;

    private final List<Advertisement> itemList = new ArrayList<Advertisement>();
    /**
     * 当前已创建的页面，key为虚拟位置
     */
    private final SparseArray<ImageView> sparseArray = new SparseArray<ImageView>();
    private OnItemViewClickListener<Advertisement> onItemViewClickListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private boolean loadAnimation = true;
    /**
     * Run/pause switch set by setAutoScrollAble; startAutoScroll turns it back on.
     */
    private boolean autoScrollAble = true;
    /**
     * 是否调用过startAutoScroll
     */
    private boolean started;
    private int interval = 5000;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Example with 3 ads: count is 3000; from page 2999, next is 3000, past the end, so it
            // jumps without animation to 1500 + 0, the real index that page 3000 would have had.
            int size = itemList.size();
            if (size > 1 && getAdapter() != null) {
                int next = getCurrentItem() + 1;
                if (next >= getAdapter().getCount()) {
                    AutoScrollPoster.super.setCurrentItem(middle() + next % size, false);
                } else {
                    AutoScrollPoster.super.setCurrentItem(next, true);
                }
            }
            // Reposts itself even when no page moved, so the loop ends only through
            // removeCallbacks.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollPoster(Context context) {
        super(context);
    }

    public AutoScrollPoster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<Advertisement> items) {
        // Cancels the old pages' image loads before the list and adapter are replaced.
        clearSparseArray();
        itemList.clear();
        if (items != null) {
            itemList.addAll(items);
        }
        setAdapter(new PosterAdapter());
        if (itemList.size() > 1) {
            // Starting in the middle leaves about 500 rounds of room to swipe in either direction.
            super.setCurrentItem(middle(), false);
        }
    }

    public List<Advertisement> getItemList() {
        return itemList;
    }

    /**
     * @param item 真实下标（0 ~ 数量-1）
     */
    @Override
    public void setCurrentItem(int item) {
        if (itemList.size() > 1) {
            // Example with 3 ads: item 2 maps to 1502, without animation; with one ad or none the
            // index passes through unchanged.
            super.setCurrentItem(middle() + item % itemList.size(), false);
        } else {
            super.setCurrentItem(item);
        }
    }

    private int middle() {
        // Because middle is a multiple of the size, middle + k always has real index k.
        return itemList.size() * (LOOP_COUNT / 2);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<Advertisement> listener) {
        this.onItemViewClickListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Updates pages already created; pages created later read the field in instantiateItem.
        for (int i = 0; i < sparseArray.size(); i++) {
            sparseArray.valueAt(i).setScaleType(scaleType);
        }
    }

    /**
     * 图片加载完成时是否渐显
     */
    public void needLoadAnimation(boolean need) {
        this.loadAnimation = need;
    }

    /**
     * 开始自动轮播
     *
     * @param interval 每页停留的毫秒数
     * @param position 从哪一项开始（真实下标）
     */
    public void startAutoScroll(int interval, int position) {
        this.interval = interval;
        this.autoScrollAble = true;
        this.started = true;
        setCurrentItem(position);
        resumeScroll();
    }

    public void setAutoScrollAble(boolean able) {
        this.autoScrollAble = able;
        if (able) {
            resumeScroll();
        } else {
            stopScroll();
        }
    }

    public void resumeScroll() {
        // Removing first keeps at most one pending task, so repeated calls do not speed up the
        // rotation.
        handler.removeCallbacks(scrollTask);
        // Attach and touch release also call this, but nothing is posted until startAutoScroll has
        // set started.
        if (autoScrollAble && started) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 释放已创建页面的图片
     */
    public void clearSparseArray() {
        for (int i = 0; i < sparseArray.size(); i++) {
            Glide.clear(sparseArray.valueAt(i));
        }
        sparseArray.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses for the whole press so the timer does not turn the page under the finger.
            stopScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resumeScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    private class PosterAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int size = itemList.size();
            return size > 1 ? size * LOOP_COUNT : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The real index is captured for the click listener, so callbacks receive the real
            // index rather than the virtual position.
            final int index = position % itemList.size();
            final Advertisement item = itemList.get(index);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, item, index);
                    }
                }
            });
            // Uses pushImageUrl when it is non-empty, otherwise banner_src.
            String url = TextUtils.isEmpty(item.getPushImageUrl()) ? item.getBanner_src() : item.getPushImageUrl();
            DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
            if (loadAnimation) {
                request.crossFade();
            } else {
                request.dontAnimate();
            }
            request.into(imageView);
            container.addView(imageView);
            // Keyed by virtual position, the same key destroyItem removes.
            sparseArray.put(position, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            sparseArray.remove(position);
        }
    }

    public interface OnItemViewClickListener<T> {
        /**
         * @param position 真实下标
         */
        void onItemViewClick(View view, T item, int position);
    }
}
