/*
 * Forwards every pager callback to the wrapped adapter. Calls that carry a page position first
 * pass it through toRealPosition, while calls that carry only a container, a view or a page object
 * pass it on unchanged.
 */
package ru.garnetix.migration.common.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter so that its pages repeat without end: the pager sees Integer.MAX_VALUE
 * pages and page p shows item p % count of the wrapped adapter (with 4 items, page 1001 shows item
 * 1). Changes of the wrapped adapter are passed on to the pager.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // This observer is registered once, here. Both change kinds become notifyDataSetChanged on
        // the wrapper, so the pager asks getCount and getItemPosition again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter gives zero pages, not Integer.MAX_VALUE, so the pager never
        // asks for a page that has no item behind it.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // The zero check keeps the modulo from dividing by zero. Otherwise the count is at least
        // 1: with 3 items, page 7 gives 7 % 3 = 1.
        return count == 0 ? 0 : position % count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // No position is involved here, and the object is the one the wrapped adapter returned
        // from instantiateItem, so the wrapped adapter can compare it as it is.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return adapter.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(toRealPosition(position));
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // The wrapper holds nothing of its own beyond the wrapped adapter, so saving and restoring
        // state belongs entirely to that adapter.
        return adapter.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
