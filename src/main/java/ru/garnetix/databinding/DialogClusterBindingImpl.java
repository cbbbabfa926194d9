/*
 * Implements the dialog_cluster binding. It collects the layout's views into indexed slots, keeps
 * dirty bits for what has changed, and in executeBindings passes the view model's loadedCompanies
 * list to ClusterDialog.bindCompanies for rvList. Setting a view model marks bit 0x2 and requests
 * a rebind. The binding also observes the loadedCompanies LiveData through slot 0, so each new
 * value sets bit 0x1 and triggers another pass.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garnetix.fabio.R;

import ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterViewModel;

public class DialogClusterBindingImpl extends DialogClusterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the bindings array: app_bar to 2, collapsing_toolbar to 3
     * and toolbar_actionbar to 4. Slots 0 and 1 hold the root and rvList, which mapBindings fills
     * without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(ru.garnetix.R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(ru.garnetix.R.id.toolbar_actionbar, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public DialogClusterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root, 1 is rvList, and 2 to 4 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogClusterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as the local field count reserves the single observable slot used for
        // loadedCompanies.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.SubtitleCollapsingToolbarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags of the root and rvList once they have been placed in their slots.
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first executeBindings reads the view model even if none
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in: bit 0x4 alone is enough, because
                // executeBindings tests the whole mask 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ClusterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClusterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records a new view model; notifyPropertyChanged(1) tells listeners about the
            // viewModel property before the rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loadedCompanies LiveData registered in executeBindings; any other
                // slot is ignored and reports false.
                return onChangeViewModelLoadedCompanies((androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.Company>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadedCompanies(androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.Company>> ViewModelLoadedCompanies, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets bits again and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterViewModel viewModel = mViewModel;
        java.util.ArrayList<ru.garnetix.migration.entity.Company> viewModelLoadedCompanies = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.Company>> viewModelLoadedCompanies1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loadedCompanies
                    viewModelLoadedCompanies1 = viewModel.getLoadedCompanies();
                }
                // Registering on every pass switches observation to the current LiveData when the
                // view model changes; with a null model, null is registered in slot 0.
                updateLiveDataRegistration(0, viewModelLoadedCompanies1);


                if (viewModelLoadedCompanies1 != null) {
                    // read viewModel.loadedCompanies.getValue()
                    viewModelLoadedCompanies = viewModelLoadedCompanies1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null view model or null LiveData, bindCompanies still runs and receives a
            // null list. For example, after setViewModel(null) the flags are 0x2, the mask test
            // passes, and null is passed.
            ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterDialog.bindCompanies(this.rvList, viewModelLoadedCompanies);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadedCompanies
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
