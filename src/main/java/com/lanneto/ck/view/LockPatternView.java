/*
 * Draws a 3x3 grid of circles and records the cells a finger passes over as an ordered pattern.
 * Touch points go to hitCell, which maps a point to the cell whose circle contains it. addCell
 * then appends that cell, plus any cell jumped over in a straight line, to both the pattern list
 * and the selected grid; the two stay in step and clearPattern resets them together. Listeners
 * hear the start, each added cell, clearing and, on finger up, the finished pattern as a copy.
 * onSizeChanged must have set the cell size before hits or drawing work.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：3x3个圆点，手指依次划过的点组成图案，抬手时通过PatternListener回调。
 */
public class LockPatternView extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_CORRECT = 0xFFFF8A00;
    private static final int COLOR_WRONG = 0xFFFF3B30;

    /**
     * Cells in the order touched. There are at most 9, since a selected cell is never added again.
     */
    private final List<PatternCell> pattern = new ArrayList<PatternCell>(9);
    /**
     * selected[row][column] mirrors membership in pattern for quick repeat checks.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DisplayMode displayMode = DisplayMode.Correct;
    private PatternListener patternListener;
    /**
     * True from a gesture's first cell until finger up. It controls onPatternStart and the
     * trailing line to the finger.
     */
    private boolean inProgress = false;
    /**
     * Last touch point, used by tryAdd and by the trailing line.
     */
    private float touchX, touchY;
    /** 每格边长与左上角偏移（九宫格在视图中居中） */
    private float cellSize, offsetX, offsetY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths scale with density: 2dp circle outlines and 3dp round-capped lines.
        circlePaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.patternListener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /** 清空图案并恢复正常显示 */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        // Clearing also resets a Wrong display back to Correct.
        displayMode = DisplayMode.Correct;
        inProgress = false;
        if (patternListener != null) {
            patternListener.onPatternCleared();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形：取宽高中较小的一边
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // When the height is unspecified, the width alone decides the side.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Largest square that fits inside the padding, centred. Example: 900x1000 with 30 padding
        // on each side gives side 840, cellSize 280, offsetX 30 and offsetY 30+(940-840)/2 = 80.
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        cellSize = side / 3f;
        offsetX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2f;
        offsetY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2f;
    }

    private float centerX(int column) {
        // Example: with offsetX 30 and cellSize 280, column 1 is centred at 30+280+140 = 450.
        return offsetX + cellSize * column + cellSize / 2f;
    }

    private float centerY(int row) {
        return offsetY + cellSize * row + cellSize / 2f;
    }

    /** 触点所在的圆（半径内），没有时返回null */
    private PatternCell hitCell(float x, float y) {
        // Before layout cellSize is 0; this avoids dividing by it.
        if (cellSize <= 0) {
            return null;
        }
        int column = (int) ((x - offsetX) / cellSize);
        int row = (int) ((y - offsetY) / cellSize);
        // The cast truncates toward zero, so a point just left of or above the grid would fall
        // into column or row 0. The x and y checks catch that.
        if (x < offsetX || y < offsetY || row > 2 || column > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // The hit circle is 0.35 of a cell, slightly larger than the drawn 0.3, so touches in the
        // gaps between circles select nothing.
        float radius = cellSize * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? PatternCell.of(row, column) : null;
    }

    private void addCell(PatternCell cell) {
        if (!inProgress) {
            inProgress = true;
            if (patternListener != null) {
                patternListener.onPatternStart();
            }
        }
        // 两点连线正好越过的中间点一并选上，如从1直接划到3时带上2
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Only moves of 0 or 2 in each direction have a middle cell. Example: (0,0) to (2,2)
            // picks (1,1), while (0,0) to (1,2) picks nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.row + dRow / 2;
                int midColumn = last.column + dColumn / 2;
                // A middle cell already in the pattern is not added a second time.
                if (!selected[midRow][midColumn]) {
                    selectCell(PatternCell.of(midRow, midColumn));
                }
            }
        }
        selectCell(cell);
    }

    private void selectCell(PatternCell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (patternListener != null) {
            // Listeners get a copy, so later changes to pattern don't appear in lists they keep.
            patternListener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false so touches pass on.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 重新开始画：清掉上一次的图案和错误显示
                if (!pattern.isEmpty() || displayMode != DisplayMode.Correct) {
                    clearPattern();
                }
                // Reset so the first cell hit fires onPatternStart.
                inProgress = false;
                tryAdd();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical points batched into this event are tested in order, so a fast swipe
                // still passes through each cell it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchX = event.getHistoricalX(i);
                    touchY = event.getHistoricalY(i);
                    tryAdd();
                }
                touchX = event.getX();
                touchY = event.getY();
                tryAdd();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap or swipe that hit no cell reports nothing.
                if (!pattern.isEmpty()) {
                    // Ending the gesture stops drawing the line to the finger.
                    inProgress = false;
                    invalidate();
                    if (patternListener != null) {
                        patternListener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the pattern and tells the listener it was cleared.
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void tryAdd() {
        PatternCell cell = hitCell(touchX, touchY);
        if (cell != null && !selected[cell.row][cell.column]) {
            addCell(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only Wrong changes the colour; Correct and Animate both use the correct colour.
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float radius = cellSize * 0.3f;

        // 连线：已选的点依次相连，画的过程中再连到手指位置
        if (!pattern.isEmpty()) {
            linePaint.setColor(activeColor);
            PatternCell first = pattern.get(0);
            float lastX = centerX(first.column);
            float lastY = centerY(first.row);
            for (int i = 1; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float x = centerX(cell.column);
                float y = centerY(cell.row);
                canvas.drawLine(lastX, lastY, x, y, linePaint);
                lastX = x;
                lastY = y;
            }
            if (inProgress) {
                // Trailing segment from the last cell to the finger while a gesture is in
                // progress.
                canvas.drawLine(lastX, lastY, touchX, touchY, linePaint);
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float x = centerX(column);
                float y = centerY(row);
                boolean on = selected[row][column];
                // 圆内先铺白底，盖住穿过的连线
                dotPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius, dotPaint);
                circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(x, y, radius, circlePaint);
                if (on) {
                    dotPaint.setColor(activeColor);
                    // A filled centre dot, a third of the radius, marks selected cells.
                    canvas.drawCircle(x, y, radius / 3f, dotPaint);
                }
            }
        }
    }

    /** 九宫格中的一个点，row、column均为0到2 */
    public static class PatternCell {
        /**
         * One shared instance per cell, so cells compare by reference and of() allocates nothing.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        final int row;
        final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            // Rows or columns outside 0..2 throw.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** 显示模式：Correct正常，Animate演示，Wrong错误（点和线变红） */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * Called from onTouchEvent, and from clearPattern when that is called directly.
     */
    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }
}
