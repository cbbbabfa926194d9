/*
 * Stand-in for SubtitleCollapsingToolbarLayout (its library, collapsingtoolbarlayout-subtitle, is
 * not served here). It is Material's CollapsingToolbarLayout that also shows the subtitle of the
 * Toolbar inside it, in the expanded subtitle typeface while the app bar is fully open and in the
 * collapsed one otherwise.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    @Nullable
    private Typeface collapsedSubtitleTypeface;
    @Nullable
    private Typeface expandedSubtitleTypeface;
    private boolean expanded = true;

    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            boolean nowExpanded = verticalOffset == 0;
            if (nowExpanded != expanded) {
                expanded = nowExpanded;
                applySubtitleTypeface();
            }
        }
    };

    public SubtitleCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    public SubtitleCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public Typeface getCollapsedSubtitleTypeface() {
        return collapsedSubtitleTypeface;
    }

    public void setCollapsedSubtitleTypeface(@Nullable Typeface typeface) {
        collapsedSubtitleTypeface = typeface;
        applySubtitleTypeface();
    }

    @Nullable
    public Typeface getExpandedSubtitleTypeface() {
        return expandedSubtitleTypeface;
    }

    public void setExpandedSubtitleTypeface(@Nullable Typeface typeface) {
        expandedSubtitleTypeface = typeface;
        applySubtitleTypeface();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        super.onDetachedFromWindow();
    }

    /** A new subtitle lays the Toolbar out again, so each layout pass styles the current one. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applySubtitleTypeface();
    }

    private void applySubtitleTypeface() {
        Typeface typeface = expanded && expandedSubtitleTypeface != null ? expandedSubtitleTypeface : collapsedSubtitleTypeface;
        if (typeface == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof Toolbar)) continue;
            Toolbar toolbar = (Toolbar) getChildAt(i);
            CharSequence subtitle = toolbar.getSubtitle();
            if (TextUtils.isEmpty(subtitle)) continue;
            // The Toolbar keeps its subtitle view to itself; it is the child showing the subtitle.
            for (int j = 0; j < toolbar.getChildCount(); j++) {
                View child = toolbar.getChildAt(j);
                if (child instanceof TextView && TextUtils.equals(subtitle, ((TextView) child).getText())
                        && ((TextView) child).getTypeface() != typeface) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
    }
}
