/*
 * Pager adapter that reuses page views the way a RecyclerView adapter does. instantiateItem maps
 * the pager position to an item index and picks the RecycleCache for that view type. It takes the
 * cache's first detached holder, or creates one through onCreateViewHolder, then binds the holder
 * and adds its view to the container. destroyItem only removes the view and marks the holder
 * detached, so the same holder object is handed out again later. In looping mode the count is
 * Integer.MAX_VALUE and every position is reduced modulo the item count.
 */
package ru.garnetix.migration.common.pager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

public abstract class RecyclerPagerAdapter<M, V extends RecyclerPagerAdapter.ViewHolder> extends PagerAdapter {
    @NonNull
    private List<M> items = new ArrayList<>();
    private ViewPager pager;
    private boolean looping;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public M getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Keeps the passed list itself, then notifies the pager and re-renders the attached holders.
     */
    public void setItems(@NonNull ArrayList<M> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<M> getItems() {
        return (ArrayList<M>) items;
    }

    /**
     * Replaces the list without any notification, so the pager shows the new data only after
     * notifyDataSetChanged or update is called.
     */
    public void setOnlyItems(@NonNull List<M> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 even when looping, so the pager shows no pages instead of wrapping
        // over nothing.
        if (items.isEmpty()) {
            return 0;
        } else {
            return looping ? Integer.MAX_VALUE : getRealCount();
        }
    }

    public int getRealCount() {
        return items.size();
    }

    public int getVirtualPosition(int position) {
        if (items.isEmpty()) {
            return 0;
        } else {
            // Example: with 3 items and looping on, pager position 7 maps to item 7 % 3 = 1;
            // without looping the position passes through unchanged.
            return looping ? position % items.size() : position;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The first container is kept because getFreeViewHolder creates holders with it and
        // getCurrentItem reads from it; the cast throws ClassCastException if the container is not
        // a ViewPager.
        if (pager == null) {
            pager = (ViewPager) container;
        }

        position = getVirtualPosition(position);
        // The default getItemViewType returns the position, so unless a subclass overrides it each
        // item index gets its own cache and holders are reused only for that index.
        int viewType = getItemViewType(position);

        if (mRecycleCacheMap.get(viewType) == null) {
            mRecycleCacheMap.put(viewType, new RecycleCache(viewType));
        }

        V vh = mRecycleCacheMap.get(viewType).getFreeViewHolder();

        // Marking the holder attached before binding keeps getFreeViewHolder from handing it to
        // another page while it is shown.
        vh.setAttached(true);
        vh.setAdapterPosition(position);
        onBindViewHolder(vh, position);

        container.addView(vh.itemView);

        return vh;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof RecyclerPagerAdapter.ViewHolder) {
            RecyclerPagerAdapter.ViewHolder vh = (RecyclerPagerAdapter.ViewHolder) object;
            // The holder stays in its cache list, and clearing the flag makes it available for the
            // next getFreeViewHolder call of that type.
            vh.attached = false;
            vh.adapterPosition = getVirtualPosition(position);
            container.removeView(vh.itemView);
        }
    }

    public int getCurrentItem() {
        // Works only after instantiateItem has stored the pager; before that, pager is null.
        return getVirtualPosition(pager.getCurrentItem());
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return object.equals(view) || isViewHolderFromObject(view, object);
    }

    private boolean isViewHolderFromObject(View v, Object o) {
        return o instanceof RecyclerPagerAdapter.ViewHolder && ((RecyclerPagerAdapter.ViewHolder) o).itemView.equals(v);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Attached holders are re-rendered in place so that pages currently on screen show the new
        // data.
        for (V vh : getAttachedViewHolders()) {
            onNotifyItemChanged(vh);
            vh.itemView.requestLayout();
        }
    }

    /**
     * Does the same re-render as notifyDataSetChanged but without the PagerAdapter notification,
     * so the pager keeps its existing pages.
     */
    public void update() {
        for (V vh : getAttachedViewHolders()) {
            onNotifyItemChanged(vh);
            vh.itemView.requestLayout();
        }
    }

    private List<V> getAttachedViewHolders() {
        List<V> result = new ArrayList<>();
        for (int i = 0; i < mRecycleCacheMap.size(); i++) {
            List<V> caches = mRecycleCacheMap.valueAt(i).mCaches;
            final int count = caches.size();
            for (int j = 0; j < count; j++) {
                if (caches.get(j).isAttached()) {
                    result.add(caches.get(j));
                }
            }
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes ViewPager destroy and instantiate every shown page again
        // on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    public int getItemViewType(int position) {
        return position;
    }

    // region overridden
    public abstract V onCreateViewHolder(ViewGroup container, int viewType);

    public abstract void onBindViewHolder(V holder, int position);

    protected abstract void onNotifyItemChanged(V holder);
    // endregion

    public abstract class ViewHolder implements LayoutContainer {
        protected final View itemView;
        private int adapterPosition;
        private boolean attached;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public boolean isAttached() {
            return attached;
        }

        void setAttached(boolean attached) {
            this.attached = attached;
        }

        void setAdapterPosition(int position) {
            this.adapterPosition = position;
        }

        public int getAdapterPosition() {
            // The stored index is already reduced, so the second reduction leaves it unchanged.
            return getVirtualPosition(adapterPosition);
        }

        public abstract void render(int position);
    }

    /**
     * Holds one RecycleCache per view type, keyed by the type number and created lazily in
     * instantiateItem.
     */
    private final SparseArray<RecycleCache> mRecycleCacheMap = new SparseArray<>();

    protected class RecycleCache {
        private final int mViewType;
        private final List<V> mCaches;

        public RecycleCache(int viewType) {
            mViewType = viewType;
            mCaches = new ArrayList<>();
        }

        @NonNull
        public V getFreeViewHolder() {
            // A new holder is created only when every cached one is attached, so each cache grows
            // to the largest number of its pages shown at once.
            final int count = mCaches.size();
            for (int i = 0; i < count; i++) {
                V vh = mCaches.get(i);
                if (!vh.isAttached()) {
                    return vh;
                }
            }
            V vh = onCreateViewHolder(pager, mViewType);
            mCaches.add(vh);
            return vh;
        }
    }
}
