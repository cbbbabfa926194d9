/*
 * Lists workers in a drop-down, each row showing the username, the category, and either a circular
 * photo or a colored initials badge. Only the checkbox view in each row reports taps, passing the
 * row position to the SimpleItemClickListener. The worker list is handed in from outside, and rows
 * are removed one at a time by position.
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

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Worker;
import ru.garnetix.util.ColorUtils;
import ru.garnetix.util.FormatUtils;

public class DropDownWorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SimpleItemClickListener itemClick;
    private ArrayList<Worker> workers = new ArrayList<>();

    class ViewHolderWorker extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView workerIcon;
        private final TextView workerName;
        private final TextView workerCategory;
        private final TextView shortName;

        public ViewHolderWorker(View itemView) {
            super(itemView);

            workerIcon = itemView.findViewById(net.garnetix.fabio.R.id.worker_icon);
            workerName = itemView.findViewById(net.garnetix.fabio.R.id.tvWorkerName);
            workerCategory = itemView.findViewById(net.garnetix.fabio.R.id.worker_category);
            shortName = itemView.findViewById(net.garnetix.fabio.R.id.user_short_name);

            // Only the checkbox is clickable; taps elsewhere on the row are not forwarded.
            itemView.findViewById(net.garnetix.fabio.R.id.ivCheckbox).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener receives RecyclerView.NO_POSITION (-1) if the holder is not bound at
            // tap time.
            itemClick.onItemClick(v, getAdapterPosition());
        }
    }

    public DropDownWorkersAdapter(SimpleItemClickListener itemClickListener) {
        this.itemClick = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_drop_down, parent, false);
        return new ViewHolderWorker(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderWorker vh = (ViewHolderWorker) holder;
        Worker worker = workers.get(position);

        vh.workerName.setText(worker.getUsername());
        vh.workerCategory.setText(worker.getCategory());

        setupWorkerIcon(worker, vh);
    }

    public void setWorkers(ArrayList<Worker> workers) {
        // Stores the caller's list itself and sends no notify, so the adapter has to be refreshed
        // after this call for the rows to change.
        this.workers = workers;
    }

    /**
     * The data is removed first and then announced, so RecyclerView sees the new count when it
     * animates the removal.
     */
    public void removeItem(int position) {
        removeService(position);
        notifyItemRemoved(position);
    }

    public void removeService(int position) {
        // A null entry is left in place; a position outside the list throws
        // IndexOutOfBoundsException from get.
        if (workers.get(position) != null) {
            workers.remove(position);
        }
    }

    private void setupWorkerIcon(Worker worker, ViewHolderWorker vh) {
        // With no image the initials badge replaces the photo; its background is built from the
        // worker id, so one worker gets the same badge each time it is bound.
        if (worker.getImage() == null) {
            vh.shortName.setVisibility(View.VISIBLE);
            vh.workerIcon.setVisibility(View.GONE);

            // FormatUtils.getShortName receives the username and 2; its result is the badge text.
            vh.shortName.setText(FormatUtils.getShortName(worker.getUsername(), 2));
            vh.shortName.setBackground(ColorUtils.createFixedBackground(worker.getId()));
        } else {
            vh.shortName.setVisibility(View.GONE);
            vh.workerIcon.setVisibility(View.VISIBLE);
        }

        // Glide is called in both branches, so a recycled icon view gets a new request instead of
        // keeping an earlier worker's photo.
        Glide.with(vh.itemView.getContext())
                .load(worker.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(vh.workerIcon);
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }
}
