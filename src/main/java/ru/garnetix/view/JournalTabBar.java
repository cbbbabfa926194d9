/*
 * Shows day tabs in a horizontal RecyclerView and keeps them in step with a pager.
 * selectedPosition decides which laid-out tab is marked selected. scrollPosition and scrollOffset
 * drive both the scroll that centres the current tab and the underline that IndicatorDecoration
 * paints. setSelectedPosition sets the tab with a zero offset, while scrollToTab takes the
 * fractions reported during a swipe.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.R;

/**
 * Horizontal bar of day tabs that follows a ViewPager: the selected tab is marked selected and
 * underlined, and the bar scrolls to keep the current tab centred.
 */
public class JournalTabBar extends RecyclerView {
    /**
     * Underline height in dp, turned into px in the constructor.
     */
    private static final int INDICATOR_HEIGHT_DIPS = 2;

    private final LinearLayoutManager layoutManager;
    /**
     * Adapter position of the tab marked selected; it is 0 until set.
     */
    private int selectedPosition;
    /**
     * Page and fraction reported by the pager while it scrolls; the underline follows them.
     */
    private int scrollPosition;
    private float scrollOffset;

    public JournalTabBar(@NonNull Context context) {
        this(context, null);
    }

    public JournalTabBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setHorizontalScrollBarEnabled(false);
        // onDrawOver runs after the tabs are drawn, so the underline lies on top of them.
        addItemDecoration(new IndicatorDecoration(
                ContextCompat.getColor(context, R.color.colorAccent),
                (int) (INDICATOR_HEIGHT_DIPS * getResources().getDisplayMetrics().density)));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        scrollToTab(position, 0f);
        // Only tabs laid out now are updated; tabs laid out later get their state in onLayout.
        updateSelection();
    }

    /**
     * Scrolls so that the tab at position, moved on by positionOffset of a tab width, is centred.
     */
    public void scrollToTab(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        // findViewByPosition returns null for a tab that is not laid out, so its width is unknown.
        View tab = layoutManager.findViewByPosition(position);
        if (tab == null) {
            // Without a width the tab cannot be centred, so it is brought to the start edge
            // instead.
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            int tabWidth = tab.getWidth();
            // In a 1080 px bar with a 200 px tab, offset 0 puts the tab 440 px from the start,
            // which centres it; offset 0.5 gives 440 - 100 = 340, shifting it half a tab towards
            // the next one.
            int offset = (getWidth() - tabWidth) / 2 - (int) (positionOffset * tabWidth);
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
        // Redraws so the decoration moves the underline to the new scrollOffset.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs bound after a data change get their selected state here.
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(getChildAdapterPosition(child) == selectedPosition);
        }
    }

    private class IndicatorDecoration extends ItemDecoration {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int height;

        IndicatorDecoration(int color, int height) {
            paint.setColor(color);
            this.height = height;
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            // The underline follows scrollPosition, which equals selectedPosition once
            // setSelectedPosition has run.
            View tab = layoutManager.findViewByPosition(scrollPosition);
            if (tab == null) return;
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = layoutManager.findViewByPosition(scrollPosition + 1);
            // With a tab at 0..200, the next at 200..360 and an offset of 0.25, the underline
            // spans 50..240; when the next tab is not laid out, it stays under the current one.
            if (next != null && scrollOffset > 0f) {
                left += scrollOffset * (next.getLeft() - left);
                right += scrollOffset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
        }
    }
}
