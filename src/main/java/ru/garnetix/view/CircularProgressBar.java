/*
 * Draws a 270-degree arc whose start angle is computed from the uptime clock on every draw, so the
 * arc turns as long as something keeps redrawing the view. That redrawing comes from the turn
 * Runnable, which invalidates the view and re-posts itself every frame. updateAnimation starts
 * this loop on attach and on visibility changes, and only while the view is attached and shown;
 * onDetachedFromWindow stops it. When nothing fixes its size, the view asks for 40 dp plus
 * padding.
 */
package ru.garnetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.garnetix.R;

/**
 * Indeterminate round progress: an arc that turns while the view is shown.
 */
public class CircularProgressBar extends View {
    /**
     * Sizes in dp, turned into px with the display density in the constructor; at density 2 the
     * view asks for 80 px of content and strokes 6 px wide.
     */
    private static final int DEFAULT_SIZE_DIPS = 40;
    private static final int STROKE_DIPS = 3;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * Milliseconds per full turn; a FRAME_DELAY of 16 ms gives about 60 redraws a second.
     */
    private static final long TURN_DURATION = 1000L;
    private static final long FRAME_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Content size in px, before padding, that onMeasure asks for.
     */
    private final int defaultSize;
    /**
     * Redraws every FRAME_DELAY while turning; the angle comes from the clock.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Re-posting keeps the loop alive until removeCallbacks(turn) in updateAnimation or
            // onDetachedFromWindow.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultSize = (int) (DEFAULT_SIZE_DIPS * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_DIPS * density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns an EXACTLY size as given, caps the wanted size at an AT_MOST limit,
        // and keeps it under UNSPECIFIED.
        int width = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn centred on the arc's path, so insetting by half its width keeps the
        // whole stroke inside the content area.
        float inset = paint.getStrokeWidth() / 2f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle is centred in the larger side.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // One full turn every TURN_DURATION.
        float startAngle = (SystemClock.uptimeMillis() % TURN_DURATION) * 360f / TURN_DURATION;
        // With useCenter false only the stroke is drawn, with no wedge to the centre; at uptime
        // 12250 ms, 250 of 1000 gives a start angle of 90, and the arc runs on to 360.
        canvas.drawArc(arcBounds, startAngle, SWEEP_ANGLE, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending frame so the loop stops once the view leaves the window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /**
     * Turns only while attached and shown, so a hidden spinner costs no frames.
     */
    private void updateAnimation() {
        removeCallbacks(turn);
        // Removing first means attach and visibility calls made in a row never leave two loops
        // posted, which would double the frames; isShown also checks that the ancestors are
        // visible.
        if (isAttachedToWindow() && isShown()) postDelayed(turn, FRAME_DELAY);
    }
}
