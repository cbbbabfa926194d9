/*
 * Loads the bookable times for a date and shows them as up to four rows of tappable time slots,
 * one row per part of the day. The view model runs the repository request, and each returned row
 * is sorted by hour into `dayModel` buckets 0 to 3, which `setupView` then draws into the
 * `DayTimeLine` children of `dayTimeView`. When the view is attached, it queries only if the model
 * is empty, so entries, date, discount id and `diffTime` must be set before then. A tap on a slot
 * either reports the time to `timeChooseListener` or opens a `TimeDialog` to pick among several
 * options.
 */
package ru.garnetix.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.fragment.multientry.time.TimeDialog;
import ru.garnetix.listener.TimeChooseListener;
import ru.garnetix.migration.common.BlankViewModel;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.retrofit.request.MultiTimesRequest;
import ru.garnetix.migration.entity.retrofit.request.ServiceTimeRequest;
import ru.garnetix.migration.entity.retrofit.response.ServiceTimeResponse;
import ru.garnetix.util.AmPmUtils;
import ru.garnetix.util.DateUtil;
import ru.garnetix.util.GarnetixUtils;

public class MultiEntryTimeView extends LinearLayout {
    private DayTimeView dayTimeView;
    /**
     * Keys 0 to 3 are parts of the day (night, morning, afternoon, evening). Each value holds rows
     * whose element 0 is a time string; a row with more than one element is shown as a
     * multi-option slot.
     */
    private SparseArray<ArrayList<ArrayList<String>>> dayModel = new SparseArray<>();
    private String date;
    private View container;
    private int pagerPosition;
    private int adapterPosition;
    private int company;
    private boolean diffTime;
    private BlankViewModel viewModel;
    private TimeChooseListener timeChooseListener;
    private ArrayList<Entry> entries;
    private int discountId;

    public MultiEntryTimeView(Context context, int company, BlankViewModel vm) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = mInflater.inflate(R.layout.view_day_time, this);
        this.viewModel = vm;
        this.company = company;
    }


    public MultiEntryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = mInflater.inflate(R.layout.view_day_time, this);
    }

    public void setDiffTime(boolean diffTime) {
        this.diffTime = diffTime;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The row container is looked up on each attach, and an already filled model is redrawn
        // without a new request.
        dayTimeView = container.findViewById(R.id.spinners_area);
        if (dayModel.size() == 0)
            queryDates(true);
        else
            setupView();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public void queryDates(boolean showProgressBar) {
        if (showProgressBar) container.findViewById(R.id.progress_bar).setVisibility(VISIBLE);

        // All entries go out in one request, and the rows that come back are appended to the
        // current model, which this branch does not clear first.
        if (!diffTime) {
            MultiTimesRequest request = new MultiTimesRequest(entries, date, company, discountId);

            viewModel.executeQuery(RepositoryImpl.getInstance().apiGetTimes(request),
                    result -> {
                        if (result.isError()) viewModel.onError(result.getError());
                        else {
                            container.findViewById(R.id.progress_bar).setVisibility(GONE);
                            List<ArrayList<String>> days = result.getData();
                            days.forEach(this::addDayTimeToModel);
                            setupView();
                        }
                    },
                    error -> {
                        container.findViewById(R.id.progress_bar).setVisibility(GONE);
                        viewModel.onError(error);
                    });
        } else {
            // Only the first entry and its worker are sent, and every worker's times in the
            // response are flattened into the same day-part buckets after the model is reset.
            Entry entry = entries.get(0);
            ServiceTimeRequest serviceTimeRequest = new ServiceTimeRequest(
                    date, entry, company, entry.getWorkerId(), discountId);

            viewModel.executeQuery(
                    RepositoryImpl.getInstance().apiGetTimeList(serviceTimeRequest),
                    response -> {
                        if (response.isError()) viewModel.onError(response.getError());
                        else {
                            this.dayModel = new SparseArray<>();
                            container.findViewById(R.id.progress_bar).setVisibility(GONE);
                            List<ServiceTimeResponse.WorkerTime> days = response.getData();
                            days.forEach(res -> res.getTime().forEach(this::addDayTimeToModel));
                            setupView();
                        }
                    },
                    error -> {
                        container.findViewById(R.id.progress_bar).setVisibility(GONE);
                        viewModel.onError(error);
                    });
        }
    }

    /**
     * Replaces the model without drawing it; drawing happens in `setupView`, for example on the
     * next attach.
     */
    public void parseDates(ArrayList<ArrayList<String>> model) {
        this.dayModel = new SparseArray<>();
        model.forEach(this::addDayTimeToModel);
    }

    /**
     * The hour comes from parsing `date + " " + time`, so `date` must already be set. With time
     * "14:30", the hour is 14 and the row goes to bucket 2. The ranges do not overlap, so a row
     * lands in at most one bucket, and an hour outside 0 to 23 adds nothing.
     */
    private void addDayTimeToModel(ArrayList<String> element) {
        String time = element.get(0);
        int hour = DateUtil.getHourFromDate(DateUtil.getMillisWithTime(date + " " + time));

        if (hour >= 0 && hour <= 5)
            addHourToDayModel(0, element);

        if (hour >= 6 && hour <= 11)
            addHourToDayModel(1, element);

        if (hour >= 12 && hour <= 17)
            addHourToDayModel(2, element);

        if (hour >= 18 && hour <= 23)
            addHourToDayModel(3, element);
    }

    /**
     * Bucket lists are created on first use, so a key exists only for a part of the day that has
     * at least one time.
     */
    private void addHourToDayModel(int index, ArrayList<String> element) {
        if (dayModel.get(index) == null) {
            dayModel.put(index, new ArrayList<>());
        }
        dayModel.get(index).add(element);
    }

    /**
     * Rows are filled in key order and packed together. If only buckets 1 and 3 hold times, row 0
     * shows morning, row 1 shows evening, and rows 2 and 3 are hidden. Four `DayTimeLine` children
     * are expected.
     */
    private void setupView() {
        dayTimeView.setNumRows(dayModel.size());

        for (int daytime = 0; daytime < 4; daytime++) {
            DayTimeLine dayTimeLine = (DayTimeLine) dayTimeView.getChildAt(daytime);
            int visibility = daytime < dayModel.size() ? View.VISIBLE : View.GONE;
            dayTimeLine.setVisibility(visibility);

            TextView line = dayTimeLine.getLabel();
            line.setVisibility(View.VISIBLE);

            final List<ArrayList<String>> dList;
            // For rows past the model's size, `keyAt` can throw, and the catch skips those rows,
            // which were already set to `GONE` above.
            try {
                line.setText(GarnetixUtils.getLabel(dayModel.keyAt(daytime)));

                dList = dayModel.get(dayModel.keyAt(daytime));
                if (dList == null) continue;
            } catch (ArrayIndexOutOfBoundsException e) {
                continue;
            }

            // if we have time on more than three positions then we split onto two rows
            dayTimeLine.setLines(dList.size() <= 3 ? 1 : 2);

            // Slot views sit at child indexes 1 to 6, so at most six times per part of the day are
            // shown. With four times, slots 1 to 4 are visible, slots 5 and 6 are gone, and the
            // line is split in two.
            for (int j = 0; j < 6; j++) {
                if (j + 1 > dList.size())
                    dayTimeLine.getChildAt(j + 1).setVisibility(View.GONE);
                else {
                    dayTimeLine.getChildAt(j + 1).setVisibility(View.VISIBLE);

                    TextView textView = dayTimeLine.getLabelAt(j + 1);
                    // In 24-hour mode the stored string is shown as is; otherwise it is converted
                    // for display.
                    if (Garnetix.is24HourFormat()) {
                        String time = dList.get(j).get(0);
                        textView.setText(time);
                    } else {
                        String time = dList.get(j).get(0);

                        textView.setText(AmPmUtils.convertToAmPm(time));
                    }
                    // The loop index is copied into a final local so the click lambda can capture
                    // it.
                    final int finalTime = j;

                    // The background tells single-time slots apart from slots that open a choice
                    // dialog.
                    textView.setBackgroundResource(dList.get(j).size() == 1 ?
                            R.drawable.background_time_single :
                            R.drawable.background_time_multi);

                    textView.setVisibility(View.VISIBLE);
                    // A single option is passed through `convertFromAmPm` and reported with this
                    // view's date and adapter position. Several options open a bottom-sheet
                    // `TimeDialog` that gets the same date, position and listener.
                    textView.setOnClickListener(v -> {
                        if (dList.get(finalTime).size() == 1) {

                            String time = AmPmUtils.convertFromAmPm(dList.get(finalTime).get(0));
                            timeChooseListener.onTimeChoose(this.date, time, adapterPosition);
                        } else {
                            TimeDialog dialog = new TimeDialog(textView.getRootView().getContext(),
                                    R.style.AppBottomSheetDialogTheme);
                            dialog.date = this.date;
                            dialog.hours = dList.get(finalTime);
                            dialog.setPosition(adapterPosition);
                            dialog.timeChooseListener = timeChooseListener;
                            dialog.show();
                        }


                    });
                }
            }

        }
        // The row container becomes visible only after every row has been set up.
        dayTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts one line per part of the day with at most three times and two lines otherwise, the
     * same split that `setLines` uses. For example, parts with 2 and 5 times give 1 + 2 = 3.
     */
    public int getLineCount() {
        int index = 0;
        for (int i = 0; i < dayModel.size(); i++) {
            index = dayModel.get(dayModel.keyAt(i)).size() > 3 ? index + 2 : index + 1;
        }
        return index;
    }

    /**
     * This position is the one reported to the listener and handed to `TimeDialog`.
     */
    public void setEntryPosition(int pos) {
        this.adapterPosition = pos;
    }

    public int getPosition() {
        return this.adapterPosition;
    }

    public void setTimeChooseListener(TimeChooseListener timeChooseListener) {
        this.timeChooseListener = timeChooseListener;
    }

    public void setPagerPosition(int position) {
        this.pagerPosition = position;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }
}
