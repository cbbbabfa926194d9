/*
 * A ViewGroup that builds its own children in the constructor: one bold label and six centred slot
 * TextViews that start hidden. onMeasure measures the label and gives every visible slot an exact
 * width. It then adds the label's height plus, for each non-empty line, one gap and that line's
 * tallest slot. onLayout repeats the same row arithmetic through rowHeights, so both rely on slot
 * i sitting in row (i-1)/3 and column (i-1)%3. Callers fill and show slots through getLabelAt and
 * choose one or two lines with setLines.
 */
package ru.garnetix.view.time;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One time-of-day row of a DayTimeView: child 0 is the label ("Morning", ...), children 1 to 6 are
 * the time slots, laid out three per line under the label on one or two lines.
 */
public class DayTimeLine extends ViewGroup {
    private static final int SLOTS = 6;
    private static final int COLUMNS = 3;
    private static final int GAP_DIPS = 8;
    private static final int SLOT_PADDING_DIPS = 8;

    private final int gap;
    /**
     * How many slot lines are measured and placed; one by default.
     */
    private int lines = 1;

    public DayTimeLine(Context context) {
        this(context, null);
    }

    public DayTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Pixels from density-independent units, truncated: at density 2.0 the gap is 16 px, at
        // 1.5 it is 12 px.
        gap = (int) (GAP_DIPS * density);
        int slotPadding = (int) (SLOT_PADDING_DIPS * density);

        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        addView(label);

        for (int i = 0; i < SLOTS; i++) {
            TextView slot = new TextView(context);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            slot.setGravity(Gravity.CENTER);
            slot.setPadding(slotPadding, slotPadding, slotPadding, slotPadding);
            // Slots start GONE, so a new line shows only its label until a caller makes slots
            // visible.
            slot.setVisibility(GONE);
            addView(slot);
        }
    }

    public TextView getLabel() {
        // The cast holds because the constructor adds only TextViews, with the label first.
        return (TextView) getChildAt(0);
    }

    /**
     * Index 1 to 6 gives a time slot; 0 gives the label.
     */
    public TextView getLabelAt(int index) {
        return (TextView) getChildAt(index);
    }

    /**
     * 1 shows up to three slots, 2 up to six.
     */
    public void setLines(int lines) {
        this.lines = lines;
        // requestLayout makes measure and layout run again with the new number of rows.
        requestLayout();
    }

    private int slotWidth(int width) {
        // The gaps between the three columns come off first. For example, with width 1000, no
        // padding and a 16 px gap, (1000 - 32) / 3 gives 322. The remainder of the division is
        // left empty at the right edge, and a negative result is clamped to 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    /**
     * Height of each shown line: its tallest visible slot, 0 for an empty line.
     */
    private int[] rowHeights() {
        // Reads the heights measured in onMeasure, so the values are valid only after a measure
        // pass.
        int[] heights = new int[lines];
        for (int i = 1; i < getChildCount(); i++) {
            View slot = getChildAt(i);
            // Slots 1 to 3 give row 0 and slots 4 to 6 give row 1.
            int row = (i - 1) / COLUMNS;
            if (slot.getVisibility() != GONE && row < lines) {
                heights[row] = Math.max(heights[row], slot.getMeasuredHeight());
            }
        }
        return heights;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        View label = getChildAt(0);
        int height = getPaddingTop() + getPaddingBottom();
        if (label.getVisibility() != GONE) {
            // The label may be narrower than the inner width but never wider.
            label.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST), unspecified);
            height += label.getMeasuredHeight();
        }

        int slotSpec = MeasureSpec.makeMeasureSpec(slotWidth(width), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View slot = getChildAt(i);
            // Slots in rows past lines are measured as well, but rowHeights leaves them out of the
            // height.
            if (slot.getVisibility() != GONE) slot.measure(slotSpec, unspecified);
        }
        for (int rowHeight : rowHeights()) {
            // Each non-empty line adds a gap above it. For example, a 40 px label, lines of 60 and
            // 50 and a 16 px gap give 40 + 76 + 66 = 182, plus padding.
            if (rowHeight > 0) height += gap + rowHeight;
        }
        // resolveSize keeps the wanted size inside the parent's limits, for example capping it
        // under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View label = getChildAt(0);
        if (label.getVisibility() != GONE) {
            label.layout(left, top, left + label.getMeasuredWidth(), top + label.getMeasuredHeight());
            top += label.getMeasuredHeight();
        }

        // Computed from the actual bounds, which can differ from the width used while measuring.
        int slotWidth = slotWidth(r - l);
        int[] rowHeights = rowHeights();
        int[] rowTops = new int[lines];
        for (int row = 0; row < lines; row++) {
            // The gap goes only above a non-empty row; an empty row gets a top and zero height,
            // which matches the sum in onMeasure.
            if (rowHeights[row] > 0) top += gap;
            rowTops[row] = top;
            top += rowHeights[row];
        }
        for (int i = 1; i < getChildCount(); i++) {
            View slot = getChildAt(i);
            if (slot.getVisibility() == GONE) continue;
            int row = (i - 1) / COLUMNS;
            if (row >= lines) {
                // Slots past the shown lines take no space.
                slot.layout(left, top, left, top);
                continue;
            }
            // For example, slot 5 is row 1, column 1, so with a 322 px slot and a 16 px gap its
            // left edge is padding + 338.
            int slotLeft = left + ((i - 1) % COLUMNS) * (slotWidth + gap);
            slot.layout(slotLeft, rowTops[row], slotLeft + slotWidth, rowTops[row] + slot.getMeasuredHeight());
        }
    }
}
