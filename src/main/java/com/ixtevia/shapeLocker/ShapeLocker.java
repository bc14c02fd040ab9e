/*
 * Draws a square 3x3 dot grid and turns one finger stroke into an ordered list of cells. Each
 * sampled touch point goes through hitCell and handleTouch, which append newly reached cells to
 * pattern and mark them in drawn; addCell reports each step to the listener, and lifting the
 * finger hands over a copy of the whole pattern. The pattern and its colour stay on screen after
 * the finger lifts until clearPattern, a cancelled gesture or the next press wipes them. onDraw
 * reads the same pattern, drawn, displayMode and last touch point to paint lines and dots.
 */
package com.ixtevia.shapeLocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码视图：手指划过的点依次连成图案，抬起时把图案交给 OnPatternListener。
 * 图案留在屏幕上，直到 clearPattern 或下一次按下。
 */
public class ShapeLocker extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in stroke order; drawn mirrors the same set by [row][column] for quick lookups, and
     * only addCell and resetPattern change either, which keeps the two in step.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True between ACTION_DOWN and ACTION_UP; onDraw draws the line to the finger only while it is
     * set.
     */
    private boolean inProgress;
    /**
     * Latest touch position, the end point of that trailing line.
     */
    private float touchX, touchY;

    // Dark theme by default: light dots for a dark background.
    private int colorNormal = 0xFFFFFFFF;
    private int colorPath = 0xFF3A9BDC;
    private int colorWrong = 0xFFE53935;

    public ShapeLocker(Context context) {
        this(context, null);
    }

    public ShapeLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps give the path lines rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Colours for a light background: grey dots, blue path.
     */
    public void loadLightTheme() {
        colorNormal = 0xFFBBBBBB;
        colorPath = 0xFF3A9BDC;
        colorWrong = 0xFFE53935;
        invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Wrong draws the current pattern in red; Correct in the path colour.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Unlike resetPattern, also tells the listener the pattern was cleared.
     */
    public void clearPattern() {
        resetPattern();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /**
     * Also puts a Wrong display mode back to Correct, so red lasts only until the pattern is next
     * wiped.
     */
    private void resetPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square using the smaller side; if that is 0, e.g. measured 900 by 0, the larger
        // side is used, giving 900 by 900.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // One third of the smaller padded side, e.g. a 900-pixel square without padding gives 300,
        // placing dot centres at 150, 450 and 750.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose dot circle holds (x, y), or null.
     */
    private Cell hitCell(float x, float y) {
        // The hit radius is 0.35 of a cell, a bit larger than the 0.3 ring onDraw paints; with
        // 300-pixel cells that is 105 pixels, so the circles never overlap and points between dots
        // hit nothing.
        float radius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // The first cell of a stroke fires onPatternStart before it is added; each listener call
        // gets a copy, so the listener cannot change pattern.
        if (pattern.isEmpty() && listener != null) {
            listener.onPatternStart();
        }
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    private void handleTouch(float x, float y) {
        Cell cell = hitCell(x, y);
        // Points outside every dot and cells already taken are ignored, so a cell appears at most
        // once in a pattern.
        if (cell == null || drawn[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A stroke that jumps straight over a dot (e.g. a corner to the opposite corner) takes
            // the dot in between too.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both steps even means a straight jump of two: (0,0) to (2,2) gives midpoint (1,1),
            // (0,0) to (0,2) gives (0,1), while (0,0) to (1,2) has odd dRow and no middle dot. The
            // middle dot is added before the target so the order follows the stroke.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!drawn[midRow][midColumn]) {
                    addCell(new Cell(midRow, midColumn));
                }
            }
        }
        addCell(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the event is not consumed and nothing changes.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press wipes the old pattern without onPatternCleared; the listener hears
                // onPatternStart once the first dot is reached.
                resetPattern();
                inProgress = true;
                handleTouch(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Intermediate points batched into this event are checked in order first, so a
                // fast swipe still picks up dots it passed over.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handleTouch(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handleTouch(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // The pattern stays on screen; a copy goes to the listener only if at least one
                // dot was reached.
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        // Every handled event redraws, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Wrong turns both the path and the chosen dots red; untouched dots keep colorNormal.
        int active = displayMode == DisplayMode.Wrong ? colorWrong : colorPath;

        // Path between the chosen dots, then to the finger while drawing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.06f);
        paint.setColor(active);
        // Lines are drawn before the dots so the dots cover the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), paint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                int color = drawn[row][column] ? active : colorNormal;
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size * 0.02f);
                canvas.drawCircle(cx, cy, size * 0.3f, paint);
                paint.setStyle(Paint.Style.FILL);
                // Chosen dots get a larger filled centre, 0.12 of a cell against 0.08.
                canvas.drawCircle(cx, cy, size * (drawn[row][column] ? 0.12f : 0.08f), paint);
            }
        }
    }
}
