/*
 * Makes an image view square by measuring as ImageView does, then replacing the height with the
 * measured width.
 */
package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square ImageView: its height always equals its width.
 */
public class QuadImageView extends AppCompatImageView {

    public QuadImageView(Context context) {
        super(context);
    }

    public QuadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so a 300 px wide measure gives 300 px of height even under
        // an EXACTLY height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
