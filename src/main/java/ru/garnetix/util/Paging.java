package ru.garnetix.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Offset/limit paging bound to the scroll of a RecyclerView. The next page is asked for through
 * onLoadMore (or the PagingCallback given to the constructor) when the list is scrolled near its
 * end. The caller reports each page with updateState(size of that page): the offset moves on by
 * that size, and a page shorter than the limit ends the paging until reset.
 * <p>
 * Written in Java so that Kotlin callers can use both limit/offset and setLimit/getOffset.
 */
public class Paging {

    /**
     * Receives the limit and the offset of the page to load.
     */
    public interface PagingCallback {
        void onLoad(int limit, int offset);
    }

    private static final String KEY_OFFSET = "paging_offset";
    private static final String KEY_LIMIT = "paging_limit";
    private static final String KEY_FINISHED = "paging_finished";

    /** Items left below the last visible one when the next page is asked for. */
    private static final int THRESHOLD = 3;

    @Nullable
    private final PagingCallback callback;
    private int limit = 20;
    private int offset = 0;
    private boolean loading = false;
    private boolean finished = false;
    @Nullable
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (!loading && !finished && isNearEnd(rv)) load();
        }
    };

    /**
     * For subclasses that override onLoadMore.
     */
    public Paging() {
        this(null);
    }

    public Paging(@Nullable PagingCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks for the page at the current offset. The subclass or the callback loads it.
     */
    public void onLoadMore(int limit, int offset) {
        if (callback != null) callback.onLoad(limit, offset);
    }

    /**
     * Loads the page at the current offset now, whatever the scroll position.
     */
    public void load() {
        loading = true;
        onLoadMore(limit, offset);
    }

    /**
     * Attaches the paging to a list. Nothing loaded yet means the first page is loaded at once.
     */
    public void bindRecyclerView(@Nullable RecyclerView view) {
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = view;
        if (view == null) return;
        view.addOnScrollListener(scrollListener);
        if (offset == 0 && !loading && !finished) load();
    }

    /**
     * Reports the number of items the last page brought.
     */
    public void updateState(int count) {
        loading = false;
        offset += count;
        finished = count < limit;
    }

    /**
     * One loaded item was removed from the list, so the next page starts one item earlier.
     */
    public void remove() {
        if (offset > 0) offset--;
    }

    /**
     * Starts again from the first page.
     */
    public void reset() {
        offset = 0;
        loading = false;
        finished = false;
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OFFSET, offset);
        bundle.putInt(KEY_LIMIT, limit);
        bundle.putBoolean(KEY_FINISHED, finished);
        return bundle;
    }

    /**
     * Restores a state made by saveState. A null bundle keeps the current state.
     */
    public void readState(@Nullable Bundle bundle) {
        if (bundle == null) return;
        offset = bundle.getInt(KEY_OFFSET, offset);
        limit = bundle.getInt(KEY_LIMIT, limit);
        finished = bundle.getBoolean(KEY_FINISHED, finished);
        loading = false;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    private static boolean isNearEnd(RecyclerView rv) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) return false;
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return !rv.canScrollVertically(1);
        }
        return last >= manager.getItemCount() - 1 - THRESHOLD;
    }
}
