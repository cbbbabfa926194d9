/*
 * Concrete binding for dialog_bottom_container with no variables and no observed fields. Its
 * public constructor has mapBindings collect the layout's views into a six-slot array, using
 * sViewsWithIds to assign slots 2 to 5 by id; slot 0 is the NestedScrollView root and slot 1 the
 * collapsing toolbar. The private constructor casts those slots into the parent's fields, wraps
 * slot 2 in a CollapsingCompanyBinding when present, clears the binding tags and schedules a first
 * rebind. mDirtyFlags, guarded by synchronized(this), records whether a rebind is pending.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;

public class DialogBottomContainerBindingImpl extends DialogBottomContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included through the data-binding include mechanism; the collapsing
        // section is bound through slot 2 instead.
        sIncludes = null;
        // Maps view ids to slots in the bindings array; the indices here must match the ones the
        // private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_collapsing, 2);
        sViewsWithIds.put(R.id.root_view, 3);
        sViewsWithIds.put(net.garnetix.fabio.R.id.app_bar, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DialogBottomContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indices 0 and 1 are filled without an entry in sViewsWithIds, and 2 to 5 come
        // from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBottomContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.appbar.SubtitleCollapsingToolbarLayout) bindings[1]
            , bindings[2] != null ? CollapsingCompanyBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            );
        // Clears the tags so they no longer mark these views for binding once the views have been
        // mapped.
        this.collapsingToolbar.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a dirty flag and requests a rebind so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps the write consistent with hasPendingBindings and executeBindings
                // reading or clearing the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending, e.g. 0x1 after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the pending flag, making
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
