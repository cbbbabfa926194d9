/*
 * Fills a grid of workers, each cell showing the worker's name, post and a services count, with
 * either a photo or an initials badge. When the worker has no image, the badge gets a background
 * built from the worker's id through ColorUtils plus the initials text, and is made visible;
 * otherwise the badge is hidden and Glide loads the image, cropped to a circle, into the icon
 * view. A tap anywhere on a cell sends the cell's adapter position to the listener passed to the
 * constructor. setWorkers replaces the list by reference and redraws every cell.
 */
package ru.garnetix.adapter;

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
import ru.garnetix.migration.entity.Worker;
import ru.garnetix.util.ColorUtils;
import ru.garnetix.util.FormatUtils;

public class WorkerGridAdapter extends RecyclerView.Adapter<WorkerGridAdapter.WorkerHolder> {

    private ArrayList<Worker> workers = new ArrayList<>();
    private final SimpleItemClickListener itemClickListener;

    public WorkerGridAdapter(SimpleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public WorkerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_worker_1, parent, false);
        return new WorkerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerHolder holder, int position) {
        Worker worker = workers.get(position);
        // The count is turned into a string and passed as the format argument of the
        // services_with_colon string resource.
        holder.services.setText(Garnetix.getStr(R.string.services_with_colon, String.valueOf(worker.getServicesCount())));
        holder.category.setText(worker.getPost());
        holder.name.setText(worker.getUsername());
        if (worker.getImage() == null) {
            holder.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
            holder.shortName.setText(createShortName(worker));
            holder.shortName.setVisibility(View.VISIBLE);
        } else {
            holder.shortName.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext())
                    .load(worker.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.icon);
        }
    }

    /**
     * The initials come from the username through FormatUtils.getShortName, called with 2 as its
     * second argument.
     */
    private String createShortName(Worker worker) {
        return FormatUtils.getShortName(worker.getUsername(), 2);
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
        notifyDataSetChanged();
    }

    public class WorkerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView shortName;
        private final ImageView icon;
        private final TextView name;
        private final TextView category;
        private final TextView services;

        WorkerHolder(View itemView) {
            super(itemView);
            // The listener is set on the whole item view, so any tap inside the cell counts.
            itemView.setOnClickListener(this);
            shortName = itemView.findViewById(net.garnetix.fabio.R.id.worker_short_name);
            icon = itemView.findViewById(net.garnetix.fabio.R.id.worker_icon);
            name = itemView.findViewById(net.garnetix.fabio.R.id.tvWorkerName);
            category = itemView.findViewById(net.garnetix.fabio.R.id.worker_category);
            services = itemView.findViewById(R.id.services_count);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the cell has no bound
            // position, and the listener receives that value as it is.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
