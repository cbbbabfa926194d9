/*
 * Shows a RecyclerView list of simple items by their value text and reports taps on each row's
 * checkbox icon, with the row's adapter position, to the listener given at construction. The list
 * is exposed and replaced by reference, so setItems, getServices and removeItem all act on the
 * same ArrayList the caller holds.
 */
package ru.garnetix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.SimpleItem;

public class DropDownItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SimpleItem> items = new ArrayList<>();
    private final SimpleItemClickListener itemClick;

    public DropDownItemsAdapter(SimpleItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_service_filter, parent, false);
        return new DropDownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DropDownViewHolder viewHolder = (DropDownViewHolder) holder;
        SimpleItem item = items.get(position);
        viewHolder.name.setText(item.getValue());
    }

    public ArrayList<SimpleItem> getServices() {
        return items;
    }

    /**
     * Only the reference changes; no notify call is made here, so the caller must refresh the view
     * after setting items.
     */
    public void setItems(ArrayList<SimpleItem> items) {
        this.items = items;
    }

    /**
     * position must lie inside the list, since get throws otherwise; the removal is announced with
     * notifyItemRemoved so only that row is taken out of the view.
     */
    public void removeItem(int position) {
        if (items.get(position) != null) {
            items.remove(position);
        }
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DropDownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;

        public DropDownViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(net.garnetix.fabio.R.id.tvName);
            // Only the checkbox icon takes clicks, not the whole row.
            itemView.findViewById(net.garnetix.fabio.R.id.ivCheckbox).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            itemClick.onItemClick(view, getAdapterPosition());
        }
    }
}
