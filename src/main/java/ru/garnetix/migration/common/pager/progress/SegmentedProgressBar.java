package ru.garnetix.migration.common.pager.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Story-style progress over a slideshow: one bar segment per page. The current segment fills
 * over SEGMENT_DURATION; when it is full the bar moves to the next segment (after the last, back to
 * the first) and tells the listener, which turns the page. Swiping the pager by hand moves the bar
 * to the page's segment.
 */
public class SegmentedProgressBar extends View {
    private static final long SEGMENT_DURATION = 5000L;
    private static final long FRAME_DELAY = 16L;
    private static final int HEIGHT_DIPS = 3;
    private static final int GAP_DIPS = 4;

    public interface SegmentedProgressBarListener {
        void onPage(int oldPageIndex, int newPageIndex);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultHeight;
    private final int gap;

    private int segmentCount = 1;
    private int currentSegment;
    /**
     * How full the current segment is, 0 to 1.
     */
    private float progress;
    /**
     * Whether the bar should run; it runs only while also attached to a window.
     */
    private boolean running;
    /**
     * Uptime at which the current segment would have started from empty.
     */
    private long segmentStart;
    private SegmentedProgressBarListener listener;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            int segment = position % segmentCount;
            if (segment == currentSegment) return;
            currentSegment = segment;
            progress = 0f;
            restart();
        }
    };

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultHeight = (int) (HEIGHT_DIPS * density);
        gap = (int) (GAP_DIPS * density);
        // Drawn over pictures: white, the unfilled part translucent.
        trackPaint.setColor(Color.argb(102, 255, 255, 255));
        fillPaint.setColor(Color.WHITE);
    }

    public void setSegmentCount(int count) {
        segmentCount = Math.max(count, 1);
        if (currentSegment >= segmentCount) {
            currentSegment = 0;
            progress = 0f;
        }
        invalidate();
    }

    public void setListener(SegmentedProgressBarListener listener) {
        this.listener = listener;
    }

    /**
     * Follows the pager's page changes; a pager given earlier is no longer followed.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        if (viewPager != null) viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Starts, or goes on from where pause stopped.
     */
    public void start() {
        running = true;
        restart();
    }

    /**
     * Stops filling and keeps the progress reached.
     */
    public void pause() {
        running = false;
        stopTicking();
    }

    /**
     * Back to an empty first segment. The running state is kept.
     */
    public void reset() {
        currentSegment = 0;
        progress = 0f;
        invalidate();
        restart();
    }

    /**
     * Runs every FRAME_DELAY while the bar runs. Progress comes from the clock, not from an
     * animator, so the pages keep their time even where animations are switched off.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress = (SystemClock.uptimeMillis() - segmentStart) / (float) SEGMENT_DURATION;
            if (progress >= 1f) {
                nextSegment();
            } else {
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    private void restart() {
        stopTicking();
        invalidate();
        if (!running || !isAttachedToWindow()) return;
        // Counted so that the progress already reached is kept.
        segmentStart = SystemClock.uptimeMillis() - (long) (progress * SEGMENT_DURATION);
        postDelayed(tick, FRAME_DELAY);
    }

    private void nextSegment() {
        int oldSegment = currentSegment;
        currentSegment = (currentSegment + 1) % segmentCount;
        progress = 0f;
        if (listener != null) listener.onPage(oldSegment, currentSegment);
        restart();
    }

    private void stopTicking() {
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segmentWidth = (width - gap * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            float segmentLeft = left + i * (segmentWidth + gap);
            canvas.drawRect(segmentLeft, top, segmentLeft + segmentWidth, bottom, trackPaint);
            // Segments before the current one are full, the current one partly, later ones empty.
            float filled = i < currentSegment ? 1f : (i == currentSegment ? progress : 0f);
            if (filled > 0f) {
                canvas.drawRect(segmentLeft, top, segmentLeft + segmentWidth * filled, bottom, fillPaint);
            }
        }
    }
}
