/*
 * A month calendar widget with a header (a month title between two arrows), a weekday row and a
 * pager of month grids. Four CalendarAdapter instances are reused in rotation: the pager position
 * modulo NUMBER_OF_PAGES picks the adapter, and MonthChangeListener moves currentDateTime one
 * month per page change and reloads the adapter that will next scroll into view. Subclasses supply
 * createCalendarAdapter, and setupPages must be called after construction to attach the pager
 * adapter. Height changes reported by the pager are forwarded with the header height added.
 */
package ru.garnetix.calendar.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.common.pager.InfinitePagerAdapter;
import ru.garnetix.migration.entity.CalendarModel;
import ru.garnetix.util.DateUtil;

public abstract class CalendarView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_WIDTH = 0;

    /**
     * Number of CalendarAdapter slots rotated by the pager; a page uses the slot at position %
     * NUMBER_OF_PAGES.
     */
    public static final int NUMBER_OF_PAGES = 4;
    protected int startDayOfWeek = Garnetix.setStartDayOfWeek();
    /**
     * First day of the month currently shown; every page move or jump changes it before the
     * adapters and title are refreshed.
     */
    private long currentDateTime;
    private final ArrayList<CalendarAdapter> datePagerAdapters = new ArrayList<>();
    private TextView monthTitle;
    protected CalendarModel model = new CalendarModel();
    private MonthChangeListener pageChangeListener;
    private CalendarListener calendarListener;
    private LinearLayout rootView;
    private RelativeLayout monthArea;
    private InfiniteViewPager monthViewPager;
    private HeightChangeListener heightChangeListener;
    private boolean isScroll = false;


    /**
     * This constructor inflates no children, so the header, weekday row and pager are set up only
     * by the attribute constructor.
     */
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view, and its first child becomes rootView. The code
        // expects the month area at index 0, the weekday RecyclerView at 1 and the pager at 2.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_month_calendar, this);
        rootView = (LinearLayout) rootView.getChildAt(0);
        monthArea = (RelativeLayout) rootView.getChildAt(0);


        // Attributes must be read before the model is used, because the header visibility and
        // every adapter's six-week choice depend on them.
        readParams(context, attrs);

        // In the month area, child 1 is the title and children 0 and 2 are the arrows handled in
        // onClick.
        monthTitle = (TextView) monthArea.getChildAt(1);
        monthArea.getChildAt(0).setOnClickListener(this);
        monthArea.getChildAt(2).setOnClickListener(this);

        // The pager and its page listener are created before setupAdapters, and setupPages later
        // relies on that listener.
        setupViewPager();

        setupShowingMonthArea();

        setupWeekList();
        setupAdapters();
    }

    private void setupViewPager() {
        monthViewPager = (InfiniteViewPager) rootView.getChildAt(2);
        monthViewPager.setModel(model);
        monthViewPager.setHeightChangeListener(createHeightChangeListener());
        pageChangeListener = new MonthChangeListener();
        monthViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private HeightChangeListener createHeightChangeListener() {
        // The pager reports only its own height, so the header height is added to give the height
        // of the whole widget.
        return (before, current) -> {
            if (heightChangeListener != null)
                heightChangeListener.onHeightChange(before + getHeaderHeight(), current + getHeaderHeight());
        };
    }

    private void readParams(Context context, AttributeSet attrs) {
        // Attributes are read by position: 0 is the item height (defaulting to
        // calendar_item_height), 1 the pager id (default −1), 2 whether the month area is shown
        // and 3 six-week mode (both default true).
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        final boolean showingMonthArea = ta.getBoolean(2, true);
        final boolean sixMonth = ta.getBoolean(3, true);
        final int itemHeight = (int) ta.getDimension(0, context.getResources().getDimension(R.dimen.calendar_item_height));
        final int pagerId = ta.getInteger(1, -1);

        model.setShowMonthArea(showingMonthArea);
        model.setSixMonth(sixMonth);
        model.itemHeight = itemHeight;
        model.pagerID = pagerId;
        ta.recycle();
    }

    public void setHeightChangeListener(HeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    /**
     * Each call installs a new WeekAdapter, so refreshView rebuilds the weekday labels from the
     * current startDayOfWeek.
     */
    private void setupWeekList() {
        RecyclerView recyclerView = (RecyclerView) rootView.getChildAt(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(createAdapter());
    }

    public WeekAdapter createAdapter() {
        // A width of DEFAULT_WIDTH (0) makes WeekAdapter use Garnetix.getWidth() divided by seven.
        return new WeekAdapter(startDayOfWeek, DEFAULT_WIDTH);
    }

    /**
     * Slots are filled so that the pager's starting page 1000 lines up with them: 1000 % 4 = 0
     * holds the current month, 1001 % 4 = 1 the next, 1002 % 4 = 2 the month after, and 999 % 4 =
     * 3 the previous month. After moving two months ahead, adding −3 lands on the previous month.
     */
    private void setupAdapters() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentDateTime = calendar.getTimeInMillis();

        updateDatesParams();

        final CalendarAdapter currentMonthPageAdapter = createCalendarAdapter(currentDateTime);
        calendar.add(Calendar.MONTH, 1);
        final CalendarAdapter nextMonthPageAdapter = createCalendarAdapter(calendar.getTimeInMillis());
        calendar.add(Calendar.MONTH, 1);
        final CalendarAdapter tNextMonthPageAdapter = createCalendarAdapter(calendar.getTimeInMillis());
        calendar.add(Calendar.MONTH, -3);
        final CalendarAdapter prevMonthPageAdapter = createCalendarAdapter(calendar.getTimeInMillis());

        datePagerAdapters.add(currentMonthPageAdapter);
        datePagerAdapters.add(nextMonthPageAdapter);
        datePagerAdapters.add(tNextMonthPageAdapter);
        datePagerAdapters.add(prevMonthPageAdapter);
    }

    /**
     * Refreshing at the listener's own page takes the branch that reloads current, previous and
     * next around currentDateTime and sets the pager's rows before the adapter is attached;
     * setAdapter then jumps to page 1000.
     */
    public void setupPages(MonthPagerAdapter monthAdapter) {
        monthAdapter.setListener(createOnItemListener());
        monthAdapter.setAdapters(datePagerAdapters);
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(monthAdapter);
        pageChangeListener.refreshAdapters(pageChangeListener.getCurrentPage());
        monthViewPager.setAdapter(infinitePagerAdapter);
    }

    public abstract CalendarAdapter createCalendarAdapter(long dateTime);

    public CalendarModel getModel(){
        return model;
    }

    /**
     * A date before the shown month sets currentDateTime one month after it, rebuilds the pages
     * around that month and steps back one page, which moves currentDateTime back into the date's
     * month. For example, with March shown and a date of 10 January, the pages are rebuilt around
     * February and the step back lands on January. Dates inside the shown month change nothing.
     */
    public void moveToDateTime(long dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDateTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long first = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        long last = calendar.getTimeInMillis();

        calendar.setTimeInMillis(dateTime);
        if (dateTime < first) {
            calendar.add(Calendar.MONTH, 1);
            currentDateTime = calendar.getTimeInMillis();
            int currentPage = monthViewPager.getCurrentItem();
            pageChangeListener.refreshAdapters(currentPage);
            monthViewPager.setCurrentItem(--currentPage);
        } else if (dateTime > last) {
            calendar.add(Calendar.MONTH, -1);
            currentDateTime = calendar.getTimeInMillis();
            int currentPage = monthViewPager.getCurrentItem();
            pageChangeListener.refreshAdapters(currentPage);
            monthViewPager.setCurrentItem(++currentPage);
        }
    }

    /**
     * The listener is told about every month change, but the title is written only when the month
     * area is shown.
     */
    private void updateDatesParams() {
        final int currentMonth = DateUtil.getCalendarMonthFromDate(currentDateTime);
        final int currentYear = DateUtil.getYearFromDate(currentDateTime);

        if (calendarListener != null) {
            calendarListener.onChangeMonth(currentMonth, currentYear);
        }

        if (!model.isShowMonthArea()) return;

        String title = DateUtil.getFullMonth(currentMonth) + " " + currentYear;
        monthTitle.setText(title);
    }

    /**
     * Relative to the listener's page, which onPageSelected keeps equal to the selected item.
     */
    public void prevMonth() {
        monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() - 1);
    }

    public void nextMonth() {
        monthViewPager.setCurrentItem(pageChangeListener.getCurrentPage() + 1);
    }

    private void setupShowingMonthArea() {
        monthArea.setVisibility(model.isShowMonthArea() ? VISIBLE : GONE);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Forwards date taps to calendarListener without a null check, so setCalendarListener must be
     * called before any date can be tapped.
     */
    public DateClickListener createOnItemListener() {
        return new DateClickListener() {
            @Override
            public void onDateClicked(long selectedDate) {
                calendarListener.onSelectDate(selectedDate);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Arrow taps are ignored while the pager is dragging or settling, that is while its scroll
        // state is not 0.
        if (isScroll) return;
        int id = view.getId();
        if (id == R.id.left_arrow)
            prevMonth();
        if (id == R.id.right_arrow)
            nextMonth();
    }

    public void refreshView() {
        setupWeekList();
        for (CalendarAdapter adapter : datePagerAdapters) adapter.notifyDataSetChanged();
    }

    /**
     * The adapters only store the model, and their date lists keep the old six-week layout until
     * each one is next updated.
     */
    public void setModel(CalendarModel model) {
        this.model = model;
        monthViewPager.setModel(model);
        setupShowingMonthArea();
        for (CalendarAdapter adapter : datePagerAdapters) {
            adapter.setModel(model);
        }
    }

    public int getCurrentHeight() {
        return monthViewPager.getViewHeight() + getHeaderHeight();
    }

    /**
     * Height of the month area, when it is shown, plus the button_size_36dp dimension, which is
     * always added.
     */
    private int getHeaderHeight() {
        int topHeight = model.isShowMonthArea() ? Garnetix.getDimen(R.dimen.sub_toolbar_height_48dp) : 0;
        topHeight += Garnetix.getDimen(R.dimen.button_size_36dp);//высота для кнопок
        return topHeight;
    }

    public class MonthChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 1000, the same page InfiniteViewPager.OFFSET selects when the adapter is set.
         */
        private int currentPage = 1000;

        public int getCurrentPage() {
            return currentPage;
        }

        private int getNext(int currentPage) {
            return (++currentPage % NUMBER_OF_PAGES);
        }

        /**
         * Adding NUMBER_OF_PAGES keeps the result non-negative; page 1000 gives previous 3,
         * current 0 and next 1.
         */
        private int getPrevious(int currentPage) {
            return (--currentPage + NUMBER_OF_PAGES) % NUMBER_OF_PAGES;
        }

        public int getCurrent(int currentPage) {
            return currentPage % NUMBER_OF_PAGES;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            isScroll = state != 0;
        }

        @Override
        public void onPageSelected(int position) {
            // The adapters are refreshed first so that updateDatesParams reads the already-moved
            // currentDateTime.
            refreshAdapters(position);
            updateDatesParams();
        }

        /**
         * Compares the page with the last one seen. The same page reloads all three neighbouring
         * slots; a later page moves currentDateTime forward one month and reloads the new next
         * slot; an earlier page does the reverse. Each call moves the month by at most one,
         * however far apart the pages are. For example, moving from 1000 to 1001 makes slot 1
         * current, and slot 2 is reloaded with the month after it.
         */
        public void refreshAdapters(int currentPage) {
            CalendarAdapter currentPageAdapter = datePagerAdapters.get(getCurrent(currentPage));
            CalendarAdapter previousPageAdapter = datePagerAdapters.get(getPrevious(currentPage));
            CalendarAdapter nextPageAdapter = datePagerAdapters.get(getNext(currentPage));
            Calendar calendar = Calendar.getInstance();
            if (currentPage == this.currentPage) {
                updateCurrentAdapter(currentPageAdapter, nextPageAdapter, previousPageAdapter, calendar);
            }

            if (currentPage > this.currentPage) {
                updateNextAdapter(nextPageAdapter, calendar);
            }

            if (currentPage < this.currentPage) {
                updatePrevAdapter(previousPageAdapter, calendar);
            }

            monthViewPager.setRows(currentPageAdapter.getRows());
            currentPageAdapter.notifyDataSetChanged();
            this.currentPage = currentPage;
        }

        private void updateCurrentAdapter(CalendarAdapter currentPageAdapter, CalendarAdapter nextPageAdapter, CalendarAdapter previousPageAdapter, Calendar calendar) {
            // The current slot takes currentDateTime as it is; the neighbours are computed from
            // day 1, and only their month and year matter to updateAdapter.
            currentPageAdapter.updateAdapter(currentDateTime);
            calendar.setTimeInMillis(currentDateTime);
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            calendar.add(Calendar.MONTH, -1);
            previousPageAdapter.updateAdapter(calendar.getTimeInMillis());

            calendar.setTimeInMillis(currentDateTime);
            calendar.add(Calendar.MONTH, 1);
            nextPageAdapter.updateAdapter(calendar.getTimeInMillis());
        }

        private void updateNextAdapter(CalendarAdapter nextPageAdapter, Calendar calendar) {
            calendar.setTimeInMillis(currentDateTime);
            // Normalises to day 1 before adding a month, so currentDateTime is always the 1st
            // after a page move.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, 1);
            currentDateTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, 1);
            nextPageAdapter.updateAdapter(calendar.getTimeInMillis());
        }

        private void updatePrevAdapter(CalendarAdapter previousPageAdapter, Calendar calendar) {
            calendar.setTimeInMillis(currentDateTime);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            currentDateTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, -1);
            previousPageAdapter.updateAdapter(calendar.getTimeInMillis());
        }
    }
}
