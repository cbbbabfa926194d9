package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of tabs for SlidingTabLayout. It draws an underline below the selected tab, which slides
 * towards the next tab while the pager scrolls.
 */
public class SlidingTabStrip extends LinearLayout {
    /**
     * Height of the underline
     */
    private static final int INDICATOR_HEIGHT_DIPS = 2;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int selectedPosition;
    private float selectionOffset;

    public SlidingTabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) (INDICATOR_HEIGHT_DIPS * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        selectionOffset = 0f;
        invalidate();
    }

    /**
     * positionOffset is the fraction of the way from tab position to the next one.
     */
    public void scrollPage(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) return;

        View selected = getChildAt(selectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        // Between two tabs the underline is interpolated: halfway gives the average of both edges.
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
            right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }
}
