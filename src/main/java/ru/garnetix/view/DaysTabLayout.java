package ru.garnetix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.garnetix.adapter.multientry.OverviewTabBarAdapter;
import ru.garnetix.migration.entity.JournalDay;

/**
 * Day tabs over a schedule pager: one tab per day of the model, page i for tab i. A tap on a tab
 * opens its page, and the tabs follow the pager's swipes.
 */
public class DaysTabLayout extends JournalTabBar {

    private final OverviewTabBarAdapter tabAdapter;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedPosition(position);
        }
    };
    private ViewPager viewPager;

    public DaysTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        tabAdapter = new OverviewTabBarAdapter((view, position) -> {
            if (viewPager != null) viewPager.setCurrentItem(position);
        });
        setAdapter(tabAdapter);
    }

    /**
     * The list is kept by reference, as the adapter keeps it.
     */
    public void setTabModel(ArrayList<JournalDay> tabModel) {
        tabAdapter.setTabDays(tabModel);
    }

    /**
     * Calling this again moves the tabs to the new pager; the old one is no longer followed.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(pageListener);
        setSelectedPosition(viewPager.getCurrentItem());
    }
}
