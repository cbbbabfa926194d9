/*
 * Pages through a list of dates, one page per date; each page asks the server for a worker's free
 * time slots on its date and shows them in a nested list. setModel stores the dates together with
 * the entry, company, worker id and discount id that every request needs, then rebinds all pages;
 * it must run before pages are bound, because the query reads company.getId(). Binding a page
 * marks its date as checked in the nested adapter and starts the request, whose answer either
 * fills the nested list or shows an error view with a retry button.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.SingleTimeChooseListener;
import ru.garnetix.migration.common.BlankViewModel;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.Company;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.retrofit.request.ServiceTimeRequest;
import ru.garnetix.migration.entity.retrofit.response.ServiceTimeResponse;

public class WorkerScheduleAdapter extends RecyclerPagerAdapter<WorkerScheduleAdapter.ScheduleHolder> {

    /**
     * Both ids stay 0 until setModel is called.
     */
    private int discountId, workerId;
    private ArrayList<String> dates = new ArrayList<>();
    private Entry entry;
    private Company company;
    private BlankViewModel viewModel;
    private final SingleTimeChooseListener listener;

    public WorkerScheduleAdapter(SingleTimeChooseListener listener, BlankViewModel viewModel) {
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder holder) {}

    @NonNull
    @Override
    public ScheduleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_choose_time, parent, false);
        return new ScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleHolder holder, int position) {
        holder.adapter.setCheckedDate(dates.get(position));
        holder.executeQuery();
    }

    public void setModel(ArrayList<String> dates, Entry entry,
                         int discountId, Company company, int workerId) {
        this.discountId = discountId;
        this.dates = dates;
        this.entry = entry;
        this.company = company;
        this.workerId = workerId;
        notifyDataSetChanged();
    }

    public class ScheduleHolder extends RecyclerPagerAdapter.ViewHolder implements View.OnClickListener {

        private ArrayList<ServiceTimeResponse.WorkerTime> workerTimes = new ArrayList<>();
        /**
         * A nested adapter is created for each page but gets the outer listener, so a slot chosen
         * on any page reaches the same SingleTimeChooseListener.
         */
        private final AvailableWorkersAdapter adapter = new AvailableWorkersAdapter(listener);
        private final RecyclerView availableWorkers;
        private final View errorView;
        private String requestedDate;

        ScheduleHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.retry_button).setOnClickListener(this);
            errorView = itemView.findViewById(net.garnetix.fabio.R.id.error_view);
            availableWorkers = itemView.findViewById(R.id.available_workers_list);
            availableWorkers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            availableWorkers.setAdapter(adapter);
            // The discount id is copied when the holder is created, so the nested adapter keeps
            // the value that setModel had set at that moment.
            adapter.setDiscountId(discountId);
        }

        @Override
        public void onClick(View view) {
            // The error view is hidden before the retry; a successful answer hides it too.
            errorView.setVisibility(View.GONE);
            executeQuery();
        }

        void executeQuery() {
            // The date comes from the page's current adapter position; because only the date
            // string is compared later, a retry for the same date accepts whichever answer for
            // that date arrives.
            String date = dates.get(getAdapterPosition());
            requestedDate = date;
            viewModel.executeQuery(RepositoryImpl.getInstance().apiGetTimeList(new ServiceTimeRequest(date
                    , entry, company.getId(), workerId, discountId)), response -> {
                if (!date.equals(requestedDate)) return;
                // An answer for a date this page no longer shows is ignored. On an error the
                // list is hidden and only the error view is shown.
                if (response.isError()) {
                    availableWorkers.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    viewModel.onError(response.getError());
                } else {
                    errorView.setVisibility(View.GONE);
                    availableWorkers.setVisibility(View.VISIBLE);
                    workerTimes.clear();
                    // The response data is copied into a new list before being handed to the
                    // nested adapter.
                    workerTimes = new ArrayList<>(response.getData());
                    adapter.setWorkerTimes(workerTimes);
                }
            }, e -> {
                if (!date.equals(requestedDate)) return;
                availableWorkers.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                viewModel.onError(e);
            });
        }
    }
}
