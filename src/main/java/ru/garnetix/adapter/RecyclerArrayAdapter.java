package ru.garnetix.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that keeps its rows in its own list, copied from what callers hand in, and a
 * selection of item ids (not positions), so a selection follows its item when the list is filtered
 * or reordered. Every change to the list notifies the adapter.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final ArrayList<T> items = new ArrayList<>();
    private List<Integer> selectedItems = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    /**
     * Null for a position outside the list, e.g. when sticky headers ask about a row that is gone.
     */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the rows with a copy of the given ones; null leaves the list empty.
     */
    public void setAll(Collection<? extends T> collection) {
        items.clear();
        if (collection != null) items.addAll(collection);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) return;
        int start = items.size();
        items.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    /**
     * Puts each item in turn at the top, so a page sent newest first ends up oldest first above the
     * rows already shown.
     */
    public void addTop(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) return;
        for (T item : collection) {
            items.add(0, item);
        }
        notifyItemRangeInserted(0, collection.size());
    }

    public void add(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void add(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(T item) {
        int position = items.indexOf(item);
        if (position < 0) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    // region selection
    public List<Integer> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Shares the given list, so a nested adapter can show the selection its parent keeps.
     */
    public void setSelectedItems(List<Integer> selectedItems) {
        this.selectedItems = selectedItems == null ? new ArrayList<>() : selectedItems;
    }

    public boolean isSelected(int id) {
        return selectedItems.contains(id);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Selects the id, or deselects it when it is already selected, and redraws the rows.
     */
    public void toggleSelection(int id) {
        if (!selectedItems.remove(Integer.valueOf(id))) {
            selectedItems.add(id);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
    // endregion
}
