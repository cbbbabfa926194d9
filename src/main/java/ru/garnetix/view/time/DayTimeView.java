package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Free times of one day: four DayTimeLine rows, one per time of day (night, morning, afternoon,
 * evening), of which the first setNumRows are shown.
 */
public class DayTimeView extends LinearLayout {
    private static final int ROWS = 4;

    public DayTimeView(Context context) {
        this(context, null);
    }

    public DayTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < ROWS; i++) {
            addView(new DayTimeLine(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNumRows(int rows) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < rows ? VISIBLE : GONE);
        }
    }
}
