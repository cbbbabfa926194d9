/*
 * A horizontal scroll view holding a SlidingTabStrip with one tab per ViewPager page. setViewPager
 * rebuilds the tabs and registers one inner page listener. While paging, that listener moves the
 * strip indicator and the scroll position, marks the selected tab and refreshes the titles.
 * Clicking a tab makes its page the pager's current item. With fixedItems, each tab gets an equal
 * share of the screen width.
 */
package ru.garnetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

/**
 * Панель вкладок для ViewPager
 */
public class SlidingTabLayout extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Title offset
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    /**
     * Default height of the tab strip
     */
    private static final int DEFAULT_TAB_HEIGHT = 48;
    /**
     * ViewPager
     */
    private ViewPager viewPager;
    /**
     * SlidingTabStrip
     */
    private SlidingTabStrip tabStrip;
    /**
     * Offset of title
     */
    private int titleOffset;
    /**
     * Stylable attr
     */
    private int textSelector;

    /**
     * The selected color
     */
    private int underlineColor;

    /**
     * When true, every tab is sized by calculateLayoutParams instead of its inflated layout
     * parameters.
     */
    private boolean fixedItems;

    /**
     * One listener instance, so setViewPager can remove it from a previous pager before attaching
     * it to a new one.
     */
    private final InternalViewPagerListener pageListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        readAttributes(context, attrs);
        // The offset is converted to pixels; at density 2 it is 48 px.
        titleOffset = (int) (Garnetix.getDensity() * TITLE_OFFSET_DIPS);

        tabStrip = new SlidingTabStrip(context);
        // underlineColor holds a colour resource id, not a colour, so it is resolved here.
        tabStrip.setColor(Garnetix.getClr(underlineColor));
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        // Both values are resource ids, used later with getColorStateList and getClr.
        textSelector = typedArray.getResourceId(3, R.drawable.text_selection_accent);
        underlineColor = typedArray.getResourceId(4, R.color.colorAccent);
        fixedItems = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed even when null is passed; the old pager loses the listener so it
        // can no longer drive this strip.
        tabStrip.removeAllViews();

        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    /**
     * Expects the pager to have an adapter already, since getAdapter's result is used directly.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int adapterCount = adapter.getCount();

        for (int i = 0; i < adapterCount; i++) {
            RelativeLayout tabLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_tab_text, tabStrip, false);
            TextView tabTitleView = (TextView) tabLayout.findViewById(R.id.title);
            // The selector supplies a different text colour for the selected state.
            tabTitleView.setTextColor(getResources().getColorStateList(textSelector));
            tabTitleView.setText(adapter.getPageTitle(i));
            if (fixedItems) tabLayout.setLayoutParams(calculateLayoutParams(adapterCount));
            tabLayout.setOnClickListener(this);
            tabStrip.addView(tabLayout);
            // The tab for the pager's current page starts out selected.
            if (i == viewPager.getCurrentItem()) {
                tabLayout.setSelected(true);
            }
        }
    }

    /**
     * Refreshes titles only. The adapter must not report more pages than tabs were built, because
     * getChildAt past the end returns null.
     */
    private void update() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int adapterCount = adapter.getCount();

        for (int i = 0; i < adapterCount; i++) {
            View tabLayout = tabStrip.getChildAt(i);
            TextView tabTitleView = (TextView) tabLayout.findViewById(R.id.title);
            tabTitleView.setText(adapter.getPageTitle(i));
        }
    }

    private FrameLayout.LayoutParams calculateLayoutParams(int itemCount) {
        // For example, 1080 px across 3 tabs gives 360 px each, and 48 dp at density 3 gives a
        // height of 144 px.
        final int sectionWidth = getContext().getResources().getDisplayMetrics().widthPixels / itemCount;
        final int densityScale = (int) (Garnetix.getDensity() * DEFAULT_TAB_HEIGHT);
        return new FrameLayout.LayoutParams(sectionWidth, densityScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Restores the scroll to the current page's tab once the view is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Slide to page
     *
     * @param position
     * @param positionOffset
     */
    private void scrollToTab(int position, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();

        // Positions outside the built tabs are ignored.
        if (tabStripChildCount != 0 && (position >= 0 && position < tabStripChildCount)) {
            final View selectedChild = tabStrip.getChildAt(position);
            if (selectedChild != null) {
                // The first tab at rest sits flush left. Any other position keeps titleOffset of
                // the previous tab visible: a tab whose left edge is at 300 with a 48 px offset
                // scrolls to 252.
                int extraOffset = (position > 0 || positionOffset > 0) ? titleOffset : 0;
                scrollTo(selectedChild.getLeft() + positionOffset - extraOffset, 0);
            }
        }
    }


    /**
     * Listener to listen for page changes from the ViewPager.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Position scroll
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount != 0 && position >= 0 && position < tabStripChildCount) {
                tabStrip.scrollPage(position, positionOffset);
                View selectedTitle = tabStrip.getChildAt(position);
                // Converts the page fraction to pixels of the current tab; 0.5 of a 200 px tab
                // gives 100.
                int extraOffset = (selectedTitle == null) ? 0 : (int) (positionOffset * selectedTitle.getWidth());
                scrollToTab(position, extraOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the strip, so the jump
            // happens only when the pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelectedPosition(position);
                scrollToTab(position, 0);
            }
            View title;
            int countTitle = tabStrip.getChildCount();
            // Exactly one tab ends up selected, which drives its selector colour.
            for (int i = 0; i < countTitle; i++) {
                title = tabStrip.getChildAt(i);
                title.setSelected(position == i);
            }
            update();
        }
    }


    @Override
    public void onClick(View v) {
        // View does not override equals, so this finds the index of the clicked tab itself.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabLayout = tabStrip.getChildAt(i);
            if (v.equals(tabLayout)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
