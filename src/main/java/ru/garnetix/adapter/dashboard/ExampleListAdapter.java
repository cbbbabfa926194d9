/*
 * Shows a list of Example entries as cards, each with a worker avatar, name, gallery image,
 * address, company line and favorites counter. Both images load through Glide: the avatar is
 * cropped to a circle and the gallery image is center-cropped. Taps on the company area, the entry
 * button and the favorites counter all go to one SimpleItemClickListener with the row position, so
 * the listener tells them apart by the view it receives. A company flag, set from outside and read
 * only while binding, hides the address and the company line when true.
 */
package ru.garnetix.adapter.dashboard;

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
import ru.garnetix.adapter.LoadingAdapter;
import ru.garnetix.listener.SimpleItemClickListener;
import ru.garnetix.migration.entity.Example;

public class ExampleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements LoadingAdapter<Example>
{
    /**
     * setItems swaps in the caller's own list object, so edits to that list outside the adapter
     * change what the rows show.
     */
    private ArrayList<Example> examples = new ArrayList<>();
    private final SimpleItemClickListener itemClickListener;
    private boolean company;

    /**
     * Holds one card's views; the three clickable views share this holder as their listener, so a
     * single onClick forwards all of them.
     */
    class ExampleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView name;
        private final TextView secondary;
        private final TextView address;
        private final TextView favorites;
        private final ImageView image;
        private final View companyButton;
        private final TextView entryButton;

        ExampleHolder(View itemView) {
            super(itemView);

            // View ids come from two resource classes, ru.garnetix.R and net.garnetix.fabio.R;
            // each lookup has to use an id present in list_item_example, or findViewById returns
            // null.
            icon = itemView.findViewById(ru.garnetix.R.id.icon);
            name = itemView.findViewById(net.garnetix.fabio.R.id.name);
            secondary = itemView.findViewById(R.id.secondary_text);
            address = itemView.findViewById(net.garnetix.fabio.R.id.address);
            favorites = itemView.findViewById(R.id.favorites_count);
            image = itemView.findViewById(ru.garnetix.R.id.image);
            companyButton = itemView.findViewById(R.id.company_area);
            entryButton = itemView.findViewById(net.garnetix.fabio.R.id.entry_button);

            companyButton.setOnClickListener(this);
            entryButton.setOnClickListener(this);
            favorites.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated, so the listener may receive -1.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public ExampleListAdapter(SimpleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_example, parent, false);
        return new ExampleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExampleHolder eh = (ExampleHolder) holder;

        Example example = examples.get(position);

        Glide.with(holder.itemView.getContext())
                .load(example.getWorkerIcon())
                .apply(RequestOptions.circleCropTransform())
                .into(eh.icon);

        setupSecondaryInfo(example, eh);

        eh.name.setText(example.getWorkerName());

        Glide.with(eh.itemView.getContext())
                .load(example.getGalleryItem())
                .apply(RequestOptions.centerCropTransform())
                .into(eh.image);

        // GONE rather than INVISIBLE, so the address takes no space in company mode.
        eh.address.setVisibility(company ? View.GONE : View.VISIBLE);
        eh.address.setText(example.getAddress());

        eh.favorites.setText(String.valueOf(example.getFavoritesCount()));

        // The heart drawable sits at the start (left) of the counter text: red when this entry is
        // a favorite, grey otherwise.
        eh.favorites.setCompoundDrawablesWithIntrinsicBounds(example.isFavorite()
                        ? Garnetix.getImage(R.drawable.ic_like_red)
                        : Garnetix.getImage(R.drawable.ic_like_grey),
                null, null, null);
    }

    private void setupSecondaryInfo(Example example, ExampleHolder eh) {
        // The company line shows only when not in company mode and the entry is not a freelancer;
        // e.g. company=false and isFreelancer=false shows getCompanyName, and either being true
        // hides it. Both branches set visibility because holders are reused across rows.
        if (company || example.isFreelancer()) {
            eh.secondary.setVisibility(View.GONE);
        } else {
            eh.secondary.setVisibility(View.VISIBLE);
            eh.secondary.setText(example.getCompanyName());
        }
    }

    @Override
    public int getItemCount() {
        return examples.size();
    }

    @Override
    public void addItems(ArrayList<Example> items) {
        // The insert range starts at the old size: with 10 rows and 5 new items the size becomes
        // 15 and rows 10 to 14 are announced.
        examples.addAll(new ArrayList<>(items));
        notifyItemRangeInserted(examples.size() - items.size(), items.size());
    }

    @Override
    public void setItems(ArrayList<Example> items) {
        // Keeps the given list object itself; later addItems, clear and remove then change the
        // caller's list too.
        this.examples = items;
        notifyDataSetChanged();
    }

    public void clear() {
        examples.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException; notifyItemRemoved lets
        // RecyclerView animate only that row.
        examples.remove(position);
        notifyItemRemoved(position);
    }

    public void setCompany(boolean company) {
        // No notify is sent here: rows already bound keep their address and company-line state
        // until they are rebound.
        this.company = company;
    }
}
