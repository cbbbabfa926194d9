/*
 * Lists the workers who offer a service, one row per worker with a photo or initials, the name,
 * cost, duration and a floating marker. Workers and services are two parallel lists matched by
 * index and set together through setModels. One worker can be marked as checked by id; that row
 * gets the accent background and white text, while other rows get a white background with text
 * colored by theme. Tapping a row passes its position to the listener.
 */
package ru.garnetix.adapter.multientry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.migration.entity.Worker;
import ru.garnetix.util.FormatUtils;

public class ServiceWorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel to workers: entry i holds the service data for worker i, so this list has to be at
     * least as long as workers.
     */
    private ArrayList<Service> workerServices = new ArrayList<>();
    private ArrayList<Worker> workers = new ArrayList<>();
    private final SimpleItemClickListener listener;
    /**
     * Compared with Worker.getId on each bind; as an int it starts at 0, so a worker with id 0
     * shows as checked until another id is set.
     */
    private int checkedWorkerID;

    class ViewHolderService extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView time;
        private final TextView cost;
        private final TextView floating;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView shortName;

        public ViewHolderService(View v) {
            super(v);
            // The whole row is the click target.
            v.setOnClickListener(this);

            time = v.findViewById(R.id.duration_text);
            cost = v.findViewById(R.id.cost_text);
            floating = v.findViewById(R.id.floating);

            workerIcon = v.findViewById(net.garnetix.fabio.R.id.worker_icon);
            workerName = v.findViewById(net.garnetix.fabio.R.id.tvWorkerName);
            shortName = v.findViewById(net.garnetix.fabio.R.id.worker_short_name);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public ServiceWorkersAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_choose_service_worker, parent, false);
        return new ViewHolderService(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both lists are read at the same position, but the count comes from workers, so a shorter
        // service list throws IndexOutOfBoundsException here.
        Worker worker = workers.get(position);
        Service workerService = workerServices.get(position);
        ViewHolderService servHolder = (ViewHolderService) holder;

        setupWorkerIcon(worker, servHolder);

        holder.itemView.setBackgroundColor(getBackgroundColor(worker));

        servHolder.workerName.setText(worker.getUsername());
        // Initials are set on every row, even when the photo is shown, because setupWorkerIcon
        // only decides which of the two is visible.
        servHolder.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));
        // INVISIBLE keeps the marker's space, so rows line up whether or not the service is
        // floating.
        servHolder.floating.setVisibility(workerService.getFloating() ? View.VISIBLE : View.INVISIBLE);
        servHolder.cost.setText(String.valueOf(workerService.getCost()));
        servHolder.time.setText(workerService.getTimeString());

        // Text colors follow the checked state so they stay readable on the accent background.
        servHolder.cost.setTextColor(getSecondaryTextColor(worker));
        servHolder.time.setTextColor(getSecondaryTextColor(worker));
        servHolder.workerName.setTextColor(getMainTextColor(worker));
    }

    private int getBackgroundColor(Worker worker) {
        return worker.getId() == checkedWorkerID
                ? Garnetix.getClr(R.color.colorAccent)
                : Garnetix.getClr(R.color.white);
    }

    private int getMainTextColor(Worker worker) {
        // Checked rows get white; other rows get white on the dark theme and black on the light
        // one. E.g. with checkedWorkerID 5, worker id 5 gives white in any theme, and worker id 3
        // with the light theme gives black.
        return worker.getId() == checkedWorkerID
                ? Garnetix.getClr(R.color.white)
                : RepositoryImpl.getInstance().isDarkTheme()
                ? Garnetix.getClr(R.color.white)
                : Garnetix.getClr(R.color.black);
    }

    public int getSecondaryTextColor(Worker worker) {
        return worker.getId() == checkedWorkerID
                ? Garnetix.getClr(R.color.white)
                : RepositoryImpl.getInstance().isDarkTheme()
                ? Garnetix.getClr(R.color.white)
                : Garnetix.getClr(R.color.black);
    }

    public void setCheckedWorkerID(int workerID) {
        this.checkedWorkerID = workerID;
        // Every row is redrawn because both the old and the new checked rows change colors.
        notifyDataSetChanged();
    }

    private void setupWorkerIcon(Worker worker, ViewHolderService servHolder) {
        // Glide runs only when there is an image; without one the icon view is hidden and the
        // initials show instead.
        if (worker.getImage() == null) {
            servHolder.shortName.setVisibility(View.VISIBLE);
            servHolder.workerIcon.setVisibility(View.GONE);
        } else {
            servHolder.shortName.setVisibility(View.GONE);
            servHolder.workerIcon.setVisibility(View.VISIBLE);

            Glide.with(servHolder.itemView.getContext())
                    .load(worker.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(servHolder.workerIcon);
        }
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setModels(ArrayList<Worker> workers, ArrayList<Service> models) {
        // Both lists are copied, so later edits to the caller's lists do not reach the adapter.
        this.workers = new ArrayList<>(workers);
        this.workerServices = new ArrayList<>(models);
        notifyDataSetChanged();
    }

    public void clear() {
        // Replaces both lists with fresh empty ones; no notify is sent, so the rows stay on screen
        // until the adapter is refreshed.
        workers = new ArrayList<>();
        workerServices = new ArrayList<>();
    }
}
