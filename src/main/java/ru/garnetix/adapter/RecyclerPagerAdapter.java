package ru.garnetix.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter written like a RecyclerView adapter: pages are view holders that are created
 * per view type, bound by position and reused once their page is destroyed. The subclass keeps its
 * own data and tells the count through getItemCount.
 */
public abstract class RecyclerPagerAdapter<VH extends RecyclerPagerAdapter.ViewHolder> extends PagerAdapter {

    private final SparseArray<List<VH>> freeHolders = new SparseArray<>();
    private final List<VH> attachedHolders = new ArrayList<>();

    public abstract int getItemCount();

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    /**
     * Called for every page on screen after notifyDataSetChanged.
     */
    protected abstract void onNotifyItemChanged(ViewHolder holder);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        List<VH> free = freeHolders.get(viewType);
        VH holder = free == null || free.isEmpty()
                ? onCreateViewHolder(container, viewType)
                : free.remove(free.size() - 1);
        holder.viewType = viewType;
        holder.adapterPosition = position;
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        attachedHolders.add(holder);
        // The holder is the page key; isViewFromObject matches it through itemView.
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        attachedHolders.remove(holder);
        List<VH> free = freeHolders.get(holder.viewType);
        if (free == null) {
            free = new ArrayList<>();
            freeHolders.put(holder.viewType, free);
        }
        free.add(holder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof ViewHolder && ((ViewHolder) object).itemView == view;
    }

    /**
     * POSITION_NONE makes the pager destroy and bind every page again on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (VH holder : new ArrayList<>(attachedHolders)) {
            onNotifyItemChanged(holder);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int adapterPosition = -1;
        int viewType;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        /**
         * The position this page was last bound for.
         */
        public int getAdapterPosition() {
            return adapterPosition;
        }
    }
}
