/*
 * Binds the name and email EditTexts of the dialog_user_info layout to a UserViewModel in both
 * directions. Values from the view model's providerName and providerEmail LiveData are written
 * into the fields, and each edit the user makes is written back into the same LiveData. Two
 * observed fields, local field 0 for the name and 1 for the email, set separate dirty bits, so a
 * change to one rewrites only its own field. setViewModel and invalidateAll refresh both. The text
 * watchers that feed the inverse listeners are attached only when the full-refresh bit is set.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garnetix.fabio.R;

public class DialogUserInfoBindingImpl extends DialogUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(ru.garnetix.R.id.clNew, 4);
        sViewsWithIds.put(R.id.name_field, 5);
        sViewsWithIds.put(ru.garnetix.R.id.clEmail, 6);
        sViewsWithIds.put(R.id.email_field, 7);
        sViewsWithIds.put(R.id.btnChangeProfile, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.providerEmail.getValue()
            //         is viewModel.providerEmail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewModel.providerEmail != null
            boolean viewModelProviderEmailJavaLangObjectNull = false;
            // viewModel.providerEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;
            // viewModel
            ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;



            // Each step is checked for null, so edits made while no view model or no email
            // LiveData is attached are dropped rather than stored.
            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {


                viewModelProviderEmail = viewModel.getProviderEmail();

                viewModelProviderEmailJavaLangObjectNull = (viewModelProviderEmail) != (null);
                if (viewModelProviderEmailJavaLangObjectNull) {
                    // setValue notifies the observer registered as local field 1, which sets bit
                    // 0x2 and rebinds etEmail with the text it already shows. The adapter then
                    // leaves the field alone, so typing does not loop.
                    viewModelProviderEmail.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.providerName.getValue()
            //         is viewModel.providerName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // viewModel.providerName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;
            // viewModel.providerName != null
            boolean viewModelProviderNameJavaLangObjectNull = false;



            // The name handler follows the same null checks as the email one: with no view model
            // or no providerName, the typed name is discarded.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelProviderName = viewModel.getProviderName();

                viewModelProviderNameJavaLangObjectNull = (viewModelProviderName) != (null);
                if (viewModelProviderNameJavaLangObjectNull) {
                    // The typed name goes into providerName, which then reports back through local
                    // field 0.
                    viewModelProviderName.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public DialogUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots: 0 is the root, 1 and 2 are the two edit fields, and 3 to 8
        // are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, the name and email LiveData. The slot casts must
        // stay in the order the superclass constructor expects.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.etEmail.setTag(null);
        this.etUserName.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass attaches the text watchers and loads
        // both values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone selects every branch of executeBindings, because the 0xd, 0xe and 0x8
                // masks all include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any name, email, view-model or full-refresh bit is still waiting for
        // executeBindings.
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
        // Only ID 1 sets the view model; other IDs return false and change nothing.
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to both the 0xd and 0xe masks, so a new view model refreshes the name
            // and the email together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is providerName and 1 is providerEmail, matching the
        // updateLiveDataRegistration calls. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderName, int fieldId) {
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
    private boolean onChangeViewModelProviderEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a LiveData change during this pass sets
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderNameGetValue = null;
        ru.garnetix.migration.module.navigation.more.profile.info.UserViewModel viewModel = mViewModel;
        java.lang.String viewModelProviderEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderEmail = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8. The name is re-read when its LiveData changed, the view
            // model changed, or everything was invalidated, but not for an email change alone; for
            // example, flags of 0x2 skip this block and only the email is rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerName
                        viewModelProviderName = viewModel.getProviderName();
                    }
                    // Registering the current LiveData, or null, keeps a single observer on local
                    // field 0 that follows view model swaps.
                    updateLiveDataRegistration(0, viewModelProviderName);


                    if (viewModelProviderName != null) {
                        // read viewModel.providerName.getValue()
                        viewModelProviderNameGetValue = viewModelProviderName.getValue();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8, the email counterpart of 0xd.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerEmail
                        viewModelProviderEmail = viewModel.getProviderEmail();
                    }
                    updateLiveDataRegistration(1, viewModelProviderEmail);


                    if (viewModelProviderEmail != null) {
                        // read viewModel.providerEmail.getValue()
                        viewModelProviderEmailGetValue = viewModelProviderEmail.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null value from a missing view model or LiveData is passed through, and the field
            // is then shown empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelProviderEmailGetValue);
        }
        // The watchers are attached only when 0x8 is set, which happens at construction or on a
        // later invalidateAll. The adapter replaces a watcher it attached before rather than
        // stacking another.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same 0xd mask that read the name, so the value written here is the
            // one read in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, viewModelProviderNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerName
        flag 1 (0x2L): viewModel.providerEmail
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
