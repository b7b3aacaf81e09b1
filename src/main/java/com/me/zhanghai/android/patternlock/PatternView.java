/*
 * Takes a 3x3 swipe pattern by touch and draws it. Touch events go through onTouchEvent: a down
 * clears the previous pattern and starts a new one, each down or move that lands near an
 * unselected cell center is appended via addCellToPattern, and an up reports the list through
 * handleActionUp. The pattern list and the selected grid are kept in step and are reset together
 * by clearPattern. onDraw reads both, along with displayMode and inStealthMode, to choose what to
 * show and in which colors.
 */
package com.me.zhanghai.android.patternlock;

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
 * 3x3 패턴 입력 뷰. 셀을 지날 때마다 addCellToPattern, 손을 떼면 handleActionUp 으로 패턴을 알린다.
 */
public class PatternView extends View {
    public static final int SIZE = 3;

    public int K = Color.WHITE;        // 선 색
    public int T = Color.WHITE;        // 선택된 셀 색
    public int v_2 = Color.GRAY;       // 기본 셀 색

    /**
     * Cells in the order they were drawn. The listener receives this same list object, so its
     * contents keep changing as drawing continues and are emptied by clearPattern.
     */
    public final List<PatternCell> pattern = new ArrayList<PatternCell>();
    /**
     * selected[row][column] mirrors membership in pattern, so cellAt can reject an already used
     * cell in constant time.
     */
    public final boolean[][] selected = new boolean[SIZE][SIZE];
    public PatternListener listener;
    public PatternDisplayMode displayMode = PatternDisplayMode.CORRECT;
    public boolean inputEnabled = true;
    /**
     * When set, onDraw hides selected cells and lines unless displayMode is WRONG.
     */
    public boolean inStealthMode;
    public boolean inProgress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Width of the segments onDraw draws between consecutive cells.
        paint.setStrokeWidth(6);
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void setDisplayMode(PatternDisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Resets pattern and selected together and returns the mode to CORRECT, so the red WRONG state
     * of the previous attempt does not carry over.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = PatternDisplayMode.CORRECT;
        invalidate();
    }

    /**
     * The cell must be inside the grid and not yet selected; onTouchEvent guarantees this by
     * obtaining cells only from cellAt.
     */
    public void addCellToPattern(PatternCell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(pattern);
        }
    }

    /**
     * An empty pattern, such as a lift without touching any cell center, is not reported, but the
     * view still redraws.
     */
    public void handleActionUp() {
        inProgress = false;
        if (!pattern.isEmpty() && listener != null) {
            listener.onPatternDetected(pattern);
        }
        invalidate();
    }

    /**
     * Maps a touch point to the cell under it. Returns null if the point is outside the grid,
     * outside the cell's central circle, or on an already selected cell. The circle radius is a
     * third of the cell width: for a 300px-wide view w = 100, so the point must satisfy dx²+dy² ≤
     * 10000/9 ≈ 1111, which is within about 33px of the center.
     */
    private PatternCell cellAt(float x, float y) {
        float w = getWidth() / (float) SIZE;
        float h = getHeight() / (float) SIZE;
        int column = (int) (x / w);
        int row = (int) (y / h);
        // Casting truncates toward zero, so a slightly negative coordinate gives index 0. The
        // distance check below then rejects it, because such a point is far from that cell's
        // center.
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        // 셀 가운데 영역에 들어왔을 때만 선택한다.
        float dx = x - (column + 0.5f) * w;
        float dy = y - (row + 0.5f) * h;
        if (dx * dx + dy * dy > (w * w) / 9) {
            return null;
        }
        // Already selected cells yield null, so each cell can appear in the pattern at most once.
        return selected[row][column] ? null : PatternCell.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means Android delivers the rest of that gesture
        // elsewhere.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // A new gesture always discards the previous pattern and its WRONG coloring before
            // notifying onPatternStart.
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Reached on every move and also, by fall-through from down, on the initial touch,
                // so the touch that starts the gesture can already select the first cell.
                PatternCell cell = cellAt(event.getX(), event.getY());
                if (cell != null) {
                    addCellToPattern(cell);
                    invalidate();
                }
                // Returning true keeps the gesture's later events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            // A cancelled gesture discards the pattern without reporting it and calls
            // onPatternCleared instead.
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) SIZE;
        float h = getHeight() / (float) SIZE;
        // show is false only in stealth mode with a non-WRONG mode, so a wrong pattern is always
        // revealed.
        boolean show = !inStealthMode || displayMode == PatternDisplayMode.WRONG;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                // Selected cells are red in WRONG mode and T otherwise; unselected or hidden cells
                // use v_2.
                paint.setColor(show && selected[row][column]
                        ? (displayMode == PatternDisplayMode.WRONG ? Color.RED : T) : v_2);
                // The dot radius is an eighth of the shorter cell side.
                canvas.drawCircle((column + 0.5f) * w, (row + 0.5f) * h, Math.min(w, h) / 8, paint);
            }
        }
        if (show) {
            paint.setColor(displayMode == PatternDisplayMode.WRONG ? Color.RED : K);
            // Lines join consecutive cells in drawing order, so n cells give n-1 segments and a
            // single cell draws none.
            for (int i = 1; i < pattern.size(); i++) {
                PatternCell a = pattern.get(i - 1);
                PatternCell b = pattern.get(i);
                canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h,
                        (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
            }
        }
    }
}
