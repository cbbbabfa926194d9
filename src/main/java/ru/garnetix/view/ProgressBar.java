/*
 * A square View that draws a full-circle rim, two thin contour rings just outside and inside it,
 * and an arc starting at 12 o'clock whose sweep in degrees equals progress. Colours and widths
 * come from styled attributes read by index. The circle rectangles are recomputed whenever the
 * size changes. setProgress uses postInvalidate, so it can be called off the UI thread.
 */
package ru.garnetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.data.RepositoryImpl;

/**
 * ProgressBar
 */
public class ProgressBar extends View {
    /**
     * Stroke widths in pixels; each defaults to 20 px when its attribute is absent.
     */
    private int barWidth;
    private int rimWidth;
    private final Paint barPaint = new Paint();
    private final Paint rimPaint = new Paint();
    private final Paint contourPaint = new Paint();
    private int delayMillis = 400;
    /**
     * The arc's sweep in degrees, so 90 draws a quarter circle and 360 a full one.
     */
    private int progress = 0;
    /*
    the 4 variables below are used for positioning and sizing
     */
    private RectF circleBounds = new RectF();
    private RectF circleOuterContour = new RectF();
    private RectF circleInnerContour = new RectF();
    private float contourSize;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        initView(a);
    }

    private void initView(TypedArray a) {
        // The indices are attribute positions within R.styleable.ProgressBar; getDimension returns
        // pixels.
        this.barWidth = (int) a.getDimension(1, 20);
        this.rimWidth = (int) a.getDimension(7, 20);

        this.delayMillis = a.getInteger(4, this.delayMillis);
        // Negative delays are clamped to 0.
        if (this.delayMillis < 0) {
            this.delayMillis = 0;
        }

        this.contourSize = a.getDimension(3, 0);
        setupPaints(a);
        // Recycled only after setupPaints has read its colours from the same array.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // work out where to draw the circle

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Uses the smaller inner side for both dimensions. For example, 200×120 with 10 px padding
        // on every side gives 180×100 inside, so the view is measured at 120×120.
        int size = (innerWidth > innerHeight) ? innerHeight : innerWidth;
        setMeasuredDimension(size + getPaddingLeft()
                + getPaddingRight(), size + getPaddingTop()
                + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBounds();
        invalidate();
    }

    private void setupPaints(TypedArray a) {
        int defaultColor = Garnetix.getClr(R.color.white);
        int barColor = a.getColor(0, defaultColor);
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(this.barWidth);


        // The bar defaults to white and the contour to transparent; only the rim default follows
        // the theme, white for dark and black otherwise.
        defaultColor = RepositoryImpl.getInstance().isDarkTheme() ?
                Garnetix.getClr(R.color.white) :
                Garnetix.getClr(R.color.black);
        int rimColor = a.getColor(6, defaultColor);
        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(this.rimWidth);

        defaultColor = Garnetix.getClr(R.color.transparent);
        int contourColor = a.getColor(2, defaultColor);
        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(this.contourSize);

    }


    /**
     * circleBounds is inset by barWidth on every side, and the contours sit half a rim plus half a
     * contour inside and outside it. With a 200 px view, bar and rim 20 and contour 4, the bounds
     * are 20–180, the inner contour 32–168 and the outer contour 8–192.
     */
    private void setupBounds() {
        int w = getWidth();
        int h = getHeight();
        // calc the bounds for the outer oval
        circleBounds = new RectF(barWidth,
                barWidth,
                w - barWidth,
                h - barWidth);

        circleInnerContour = new RectF(circleBounds.left + rimWidth / 2.0f + this.contourSize / 2.0f,
                circleBounds.top + rimWidth / 2.0f + this.contourSize / 2.0f,
                circleBounds.right - rimWidth / 2.0f - this.contourSize / 2.0f,
                circleBounds.bottom - rimWidth / 2.0f - this.contourSize / 2.0f);

        circleOuterContour = new RectF(circleBounds.left - rimWidth / 2.0f - this.contourSize / 2.0f,
                circleBounds.top - rimWidth / 2.0f - this.contourSize / 2.0f,
                circleBounds.right + rimWidth / 2.0f + this.contourSize / 2.0f,
                circleBounds.bottom + rimWidth / 2.0f + this.contourSize / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 360° sweep draws a closed ring, whatever the start angle.
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        canvas.drawArc(circleOuterContour, 360, 360, false, this.contourPaint);
        canvas.drawArc(circleInnerContour, 360, 360, false, this.contourPaint);
        // -90 puts the start at the top, and the sweep runs clockwise.
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
