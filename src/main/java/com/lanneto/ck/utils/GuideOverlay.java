/*
 * Draws a full-screen guide layer over an activity, one page at a time: a translucent dark cover
 * with holes cut around the given views, a hand image below them and a line of tip text. show()
 * attaches a CoverView to the window's decor view and starts page 0. A tap on the cover or a
 * page's timer calls next(), which advances the shared index and redraws, and removes the cover
 * after the last page. Pages must be added with addPage before show(). Each draw reads the view
 * positions afresh.
 */
package com.lanneto.ck.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导遮罩：半透明盖住整个界面，挖空要提示的控件，旁边画手势图和提示文字。
 * 点击进入下一页，最后一页点击后消失；页设置了时长时到时自动翻页。
 * 是否已显示过由调用者自己记在 SharedPreferences 里。
 */
public class GuideOverlay {
    private final Activity activity;
    /**
     * Pages in display order; index points at the one CoverView draws.
     */
    private final List<GuidePage> pages = new ArrayList<GuidePage>();
    /**
     * Non-null only while the overlay is on screen; show() uses it to refuse a second overlay.
     */
    private CoverView coverView;
    private int index;

    public GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public void addPage(GuidePage page) {
        pages.add(page);
    }

    public void show() {
        // Nothing is added when there are no pages, an overlay is already showing, or the activity
        // is finishing.
        if (pages.isEmpty() || coverView != null || activity.isFinishing()) {
            return;
        }
        index = 0;
        // Added to the decor view, so the cover spans the whole window above the activity's
        // content and catches all taps.
        coverView = new CoverView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(coverView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startPage();
    }

    private void startPage() {
        // Redraws for the new page, since onDraw reads pages.get(index).
        coverView.invalidate();
        int duration = pages.get(index).duration;
        if (duration > 0) {
            // Turns the page after duration ms. A tap before then goes through next(), which
            // cancels this callback.
            coverView.postDelayed(nextRunnable, duration);
        }
    }

    /** 下一页，没有了就移除遮罩 */
    private void next() {
        // Guards against a late timer or tap after the cover was removed.
        if (coverView == null) {
            return;
        }
        // Cancels the current page's pending timer, so a tap followed by that timer does not skip
        // a page.
        coverView.removeCallbacks(nextRunnable);
        index++;
        if (index < pages.size()) {
            startPage();
        } else {
            ((ViewGroup) coverView.getParent()).removeView(coverView);
            // Cleared so show() can attach the overlay again; index stays past the end until then.
            coverView = null;
        }
    }

    /**
     * One shared instance, so removeCallbacks in next() can cancel exactly what startPage posted.
     */
    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    /**
     * 一页引导
     */
    public static class GuidePage {
        private final String text;
        private final int imageRes;
        private final View[] views;
        /**
         * Extra px added around each hole on that side; zero unless set.
         */
        private int drawPadingLeft, drawPadingTop, drawPadingRight, drawPadingBottom;
        private int duration;
        private int locationX, locationY;
        private boolean marginLeft;
        private Drawable viewBg;

        /**
         * @param text     提示文字
         * @param imageRes 手势图
         * @param views    要挖空提示的控件
         */
        public GuidePage(String text, int imageRes, View[] views) {
            this.text = text;
            this.imageRes = imageRes;
            this.views = views;
        }

        public void setDrawPadingLeft(int drawPadingLeft) {
            this.drawPadingLeft = drawPadingLeft;
        }

        public void setDrawPadingTop(int drawPadingTop) {
            this.drawPadingTop = drawPadingTop;
        }

        public void setDrawPadingRight(int drawPadingRight) {
            this.drawPadingRight = drawPadingRight;
        }

        public void setDrawPadingBottom(int drawPadingBottom) {
            this.drawPadingBottom = drawPadingBottom;
        }

        /** 毫秒，到时自动翻到下一页；0 表示等点击 */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        /** 手势图相对控件底部中点的偏移(px) */
        public void setLocation(int x, int y) {
            this.locationX = x;
            this.locationY = y;
        }

        /** true：手势图和文字放在偏移点左边（控件靠右时用） */
        public void setMarginLeft(boolean marginLeft) {
            this.marginLeft = marginLeft;
        }

        /** 画在挖空处的背景（如虚线框） */
        public void setViewBg(Drawable viewBg) {
            this.viewBg = viewBg;
        }
    }

    private class CoverView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Rect rect = new Rect();
        private final Rect anchor = new Rect();
        private final int[] location = new int[2];

        CoverView(Context context) {
            super(context);
            // Clickable so taps land on the cover instead of the views beneath it, and turn the
            // page.
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
            paint.setTextSize(DensityUtils.dip2px(context, 15));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            GuidePage page = pages.get(index);
            // Hole coordinates are each view's window position minus the cover's own window
            // position, so they line up even if the cover does not start at the window origin.
            getLocationInWindow(location);
            int ownX = location[0];
            int ownY = location[1];
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            anchor.setEmpty();
            List<Rect> holes = new ArrayList<Rect>();
            for (View view : page.views) {
                // Views that are null, not laid out yet (width 0) or not shown cut no hole and do
                // not move the anchor.
                if (view == null || view.getWidth() == 0 || !view.isShown()) {
                    continue;
                }
                view.getLocationInWindow(location);
                // Example: a view at window x 100 with the cover at 0, width 50 and left and right
                // padding 10 gives a hole from 90 to 160.
                Rect hole = new Rect(location[0] - ownX - page.drawPadingLeft, location[1] - ownY - page.drawPadingTop,
                        location[0] - ownX + view.getWidth() + page.drawPadingRight,
                        location[1] - ownY + view.getHeight() + page.drawPadingBottom);
                path.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
                holes.add(hole);
                // anchor ends as the bounding box of all holes; hand and text are placed from it.
                anchor.union(hole);
            }
            paint.setColor(0xB3000000);
            canvas.drawPath(path, paint);
            if (page.viewBg != null) {
                for (Rect hole : holes) {
                    page.viewBg.setBounds(hole);
                    page.viewBg.draw(canvas);
                }
            }
            // With no visible view, the anchor collapses to the cover's centre point, so hand and
            // text start there.
            if (anchor.isEmpty()) {
                anchor.set(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
            }

            // 手势图
            int x = anchor.centerX() + page.locationX;
            // The hand's top-left point is the anchor's bottom centre shifted by the page offset.
            // Example: anchor x 90..160 with bottom 300 and offset (0,20) gives x 125 and y 320.
            int y = anchor.bottom + page.locationY;
            // imageRes 0 means no hand. Its width and height then count as 0, so the text sits
            // directly below y.
            Drawable hand = page.imageRes != 0 ? getResources().getDrawable(page.imageRes) : null;
            int handWidth = hand == null ? 0 : hand.getIntrinsicWidth();
            int handHeight = hand == null ? 0 : hand.getIntrinsicHeight();
            // With marginLeft the hand ends at x instead of starting there.
            int handLeft = page.marginLeft ? x - handWidth : x;
            if (hand != null) {
                rect.set(handLeft, y, handLeft + handWidth, y + handHeight);
                hand.setBounds(rect);
                hand.draw(canvas);
            }

            // 提示文字，在手势图下方，不出屏幕
            if (page.text != null) {
                paint.setColor(Color.WHITE);
                float textWidth = paint.measureText(page.text);
                float margin = paint.getTextSize();
                float textX = page.marginLeft ? handLeft + handWidth - textWidth : handLeft;
                // Text is right-aligned with the hand under marginLeft, otherwise left-aligned. It
                // is then clamped to keep a margin of one text size from both sides. Example:
                // width 1080, margin 45 and text 300 wide limit textX to 45..735.
                textX = Math.max(margin, Math.min(textX, getWidth() - margin - textWidth));
                // The baseline sits one and a half text sizes below the hand's bottom.
                canvas.drawText(page.text, textX, y + handHeight + margin * 1.5f, paint);
            }
        }
    }
}
