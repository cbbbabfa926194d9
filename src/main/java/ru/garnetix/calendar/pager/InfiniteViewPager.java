/*
 * A ViewPager that jumps to item OFFSET whenever an adapter is set, leaving room to page in both
 * directions, and sizes its height to rows × model.itemHeight. setModel must be called before the
 * first measure, and setRows before each month change takes effect. Height changes are reported to
 * the listener only when six-week mode is off.
 */
package ru.garnetix.calendar.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.migration.entity.CalendarModel;

public class InfiniteViewPager extends ViewPager {

    public static final int OFFSET = 1000;

    private int viewHeight;
    private HeightChangeListener heightChangeListener;
    private int rows;
    private CalendarModel model;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(OFFSET);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the pages; the height is then recomputed, for example 5 rows ×
        // 48 px = 240 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = rows*model.itemHeight;

        if (!model.isSixMonth() && height != viewHeight) {
            notifyHeightChanged(viewHeight, height);

            // Layout params are written only on the first sizing; later changes are applied by the
            // exact re-measure below.
            if (viewHeight == 0)
                getLayoutParams().height = height;

            viewHeight = height;
        }

        // In six-week mode this sets the height once from the first measure and then never changes
        // it.
        if (viewHeight == 0) {
            viewHeight = rows * model.itemHeight;
            getLayoutParams().height = viewHeight;
        }

        // Outside six-week mode the height changes from month to month, so the pager is measured
        // again at exactly viewHeight.
        if (!model.isSixMonth())
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
    }

    private void notifyHeightChanged(int oldHeight, int newHeight) {
        if (heightChangeListener != null)
            heightChangeListener.onHeightChange(oldHeight, newHeight);
    }

    public void setHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setModel(CalendarModel model) {
        this.model = model;
    }
}
