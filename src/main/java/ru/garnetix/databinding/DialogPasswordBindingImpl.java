/*
 * Two-way binds the two password EditTexts to the providerNew and providerRepeat LiveData of a
 * PasswordViewModel. Model to view: LiveData changes and setViewModel set bits in mDirtyFlags, and
 * executeBindings re-reads only the affected LiveData and sets its text. View to model: text
 * watchers, installed once on the init pass, run the inverse listeners, which write the typed text
 * into the current model's LiveData. That write comes back as a LiveData change and a setText of
 * the same text.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;

/**
 * Two-way binds PasswordViewModel's providerNew and providerRepeat LiveData to etNewPassword and
 * etRepeatPassword.
 */
public class DialogPasswordBindingImpl extends DialogPasswordBinding  {

    /**
     * Null because no other bound layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root, 1 and 2 are the two EditTexts; 3 to 5 have ids but no expressions.
        sViewsWithIds = new SparseIntArray();
        // These indexes fix where each id-only view lands in the 6-slot array that the constructor
        // reads.
        sViewsWithIds.put(R.id.new_password_field, 3);
        sViewsWithIds.put(R.id.repeat_password_field, 4);
        sViewsWithIds.put(R.id.btnSend, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNewPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the typed text back into providerNew; a no-op while the view model is null.
        @Override
        public void onChange() {
            // Reads the EditText's text as a String on every change the watcher reports.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewPassword);
            // Read at call time, so after a new setViewModel the next keystroke goes to the new
            // model's providerNew.
            ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderNew = viewModel.getProviderNew();
                if (viewModelProviderNew != null) {
                    // Must run on the main thread; the resulting LiveData change makes
                    // executeBindings set this same text, which TextViewBindingAdapter.setText
                    // skips when unchanged, so no loop or cursor jump follows.
                    viewModelProviderNew.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etRepeatPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same write-back for etRepeatPassword into providerRepeat.
        @Override
        public void onChange() {
            // Same read as above, from the repeat field.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRepeatPassword);
            ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderRepeat = viewModel.getProviderRepeat();
                if (viewModelProviderRepeat != null) {
                    // A null providerRepeat drops the text as a null model does.
                    viewModelProviderRepeat.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public DialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: the root at 0, the two EditTexts at 1 and 2 by tag, the rest
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The casts pair bindings[5] with btnSend, 1 and 2 with the EditTexts, and 3 and 4 with the
     * TextInputLayouts, matching sViewsWithIds.
     */
    private DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData fields: slot 0 is providerNew and slot 1 is providerRepeat.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            );
        this.etNewPassword.setTag(null);
        this.etRepeatPassword.setTag(null);
        // Root and both EditTexts lose their binding tags once mapped; the id-only views never had
        // one.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass sets both texts, null at first, and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is set only here and makes the next pass install the text watchers.
                mDirtyFlags = 0x8L;
        }
        // Assigning rather than ORing is still complete, since 0x8 passes both the 0xd and 0xe
        // tests.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is known here; other ids return false so the caller sees the variable
        // was not set.
        if (ru.garnetix.BR.viewModel == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 sits in both 0xd and 0xe, so a new model refreshes both fields and moves both
            // LiveData registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ru.garnetix.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateLiveDataRegistration calls: 0 providerNew, 1
                // providerRepeat.
                return onChangeViewModelProviderNew((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderRepeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderNew(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderNew, int fieldId) {
        // BR._all signals a new LiveData value; true tells the base class to rebind.
        if (fieldId == ru.garnetix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderRepeat(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderRepeat, int fieldId) {
        // Sets only 0x2, so the next pass touches etRepeatPassword alone.
        if (fieldId == ru.garnetix.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Zeroing under the lock means changes arriving mid-pass set new bits for a later pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        ru.garnetix.migration.module.navigation.more.profile.password.PasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderNew = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderRepeat = null;
        java.lang.String viewModelProviderNewGetValue = null;
        java.lang.String viewModelProviderRepeatGetValue = null;

        // 0xd is new, view model and init (0x1|0x4|0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                // Example: typing in etRepeatPassword sets 0x2 only; 0x2 & 0xd is 0, so this block
                // and etNewPassword's setText are skipped.
                if (viewModel != null) {
                    // read viewModel.providerNew
                    viewModelProviderNew = viewModel.getProviderNew();
                }
                // Passing null when there is no model drops any previous observation of slot 0.
                updateLiveDataRegistration(0, viewModelProviderNew);

                if (viewModelProviderNew != null) {
                    // read viewModel.providerNew.getValue()
                    viewModelProviderNewGetValue = viewModelProviderNew.getValue();
                }
        }
        // 0xe is repeat, view model and init (0x2|0x4|0x8).
        if ((dirtyFlags & 0xeL) != 0) {

                // Example: dirty 0x1 gives 0x1 & 0xe = 0, so this block does not run for a change
                // in providerNew.
                if (viewModel != null) {
                    // read viewModel.providerRepeat
                    viewModelProviderRepeat = viewModel.getProviderRepeat();
                }
                // Re-registers slot 1 on each run, moving the observer to the new model's LiveData
                // after setViewModel.
                updateLiveDataRegistration(1, viewModelProviderRepeat);

                if (viewModelProviderRepeat != null) {
                    // read viewModel.providerRepeat.getValue()
                    viewModelProviderRepeatGetValue = viewModelProviderRepeat.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setText compares before writing, so the value the watcher just stored does not reset
            // the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPassword, viewModelProviderNewGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value is passed through to TextViewBindingAdapter.setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRepeatPassword, viewModelProviderRepeatGetValue);
        }
        // Example: after setViewModel alone, dirty is 0x4, so both texts update but no watcher is
        // added again.
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed once on init; only the inverse listener is passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRepeatPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRepeatPasswordandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerNew
        flag 1 (0x2L): viewModel.providerRepeat
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
