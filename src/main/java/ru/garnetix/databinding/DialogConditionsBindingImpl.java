/*
 * Keeps rvConditions in step with the view model's providerConditions LiveData. setViewModel and
 * LiveData changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, re-registers the LiveData observer and passes the current
 * Condition, possibly null, to ConditionsBottomDialog.bindConditions. Any pending bit leads to the
 * same full pass, as the list is the only target.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;

/**
 * Observes viewModel.providerConditions and passes its value to
 * ConditionsBottomDialog.bindConditions for rvConditions.
 */
public class DialogConditionsBindingImpl extends DialogConditionsBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 rvConditions, both found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // btnClose has an id but no expression, so it is found by id and stored at index 2; the
        // array size 3 passed to mapBindings covers indexes 0 to 2.
        sViewsWithIds.put(R.id.btnClose, 2);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DialogConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array: 0 the NestedScrollView root, 1
        // rvConditions, 2 btnClose.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogConditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: providerConditions in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings matched on; setRootTag
        // then links root to this binding so DataBindingUtil can find it again.
        this.mboundView0.setTag(null);
        this.rvConditions.setTag(null);
        setRootTag(root);
        // Queues the first pass, so bindConditions runs once even if no view model is ever set,
        // then with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping earlier bits; 0x4 alone still passes the 0x7
                // tests in executeBindings, so the whole binding reruns.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout; any other id returns false so the caller can
        // tell the variable was not taken.
        if (ru.garnetix.BR.viewModel == variableId) {
            // Throws ClassCastException if variable is of another type.
            setViewModel((ru.garnetix.migration.module.entry.ConditionsBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.entry.ConditionsBottomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding that the @Bindable viewModel property changed.
        notifyPropertyChanged(ru.garnetix.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other id falls through to false.
                return onChangeViewModelProviderConditions((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderConditions(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition> ViewModelProviderConditions, int fieldId) {
        // BR._all is the id sent when the LiveData value changes; returning true tells the base
        // class to schedule executeBindings.
        if (fieldId == ru.garnetix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags inside the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from one model even if setViewModel runs
        // meanwhile.
        ru.garnetix.migration.module.entry.ConditionsBottomViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition> viewModelProviderConditions = null;
        ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition viewModelProviderConditionsGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: with viewModel null, slot 0 is unregistered and bindConditions receives
                // null.
                if (viewModel != null) {
                    // read viewModel.providerConditions
                    viewModelProviderConditions = viewModel.getProviderConditions();
                }
                // Called with null too, so the LiveData of a replaced view model stops being
                // observed.
                updateLiveDataRegistration(0, viewModelProviderConditions);

                if (viewModelProviderConditions != null) {
                    // read viewModel.providerConditions.getValue()
                    viewModelProviderConditionsGetValue = viewModelProviderConditions.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that had any bit set, also with a null Condition, so
            // bindConditions must accept null.
            ru.garnetix.migration.module.entry.ConditionsBottomDialog.bindConditions(this.rvConditions, viewModelProviderConditionsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerConditions
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
