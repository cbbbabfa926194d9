/*
 * Passes the model's provider list to HistoryVersionListFragment.bindHistoryVersions, which
 * receives the RecyclerView together with the list. setViewModel, invalidateAll and emissions of
 * the observed list LiveData each set a dirty bit and request a rebind. executeBindings takes and
 * clears the bits under the lock, re-registers the observer on the model's current LiveData and
 * hands over the list value.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentHistoryVersionsBindingImpl extends FragmentHistoryVersionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view needs an id lookup, since the RecyclerView is the layout root and lands in slot 0.
    sViewsWithIds = null;
  }

  public FragmentHistoryVersionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentHistoryVersionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used at id 0 for the list LiveData.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
    this.rvVersions.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone triggers a full pass because the mask in executeBindings is 0x7.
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
    // Only variable id 1 is accepted; other ids return false and change nothing.
    if (1 == variableId) {
      setViewModel((ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x2 marks a new model; the next pass re-reads the provider list from it.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelProviderList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.HistoryVersion>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelProviderList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.HistoryVersion>> ViewModelProviderList, int fieldId) {
    // Only fieldId 0, a new LiveData value, sets bit 0x1; any other id returns false.
    if (fieldId == 0) {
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
      // Copying and clearing under the lock keeps a change that arrives during the pass for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.util.ArrayList<ru.garnetix.migration.entity.HistoryVersion>> viewModelProviderList = null;
    java.util.ArrayList<ru.garnetix.migration.entity.HistoryVersion> viewModelProviderListValue = null;
    ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListViewModel viewModel = mViewModel;

    // All three bits lead to the same work, so any change re-reads the model, re-registers and
    // rebinds the list.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.providerList
                    viewModelProviderList = viewModel.getProviderList();
                }
                // Slot 0 follows the LiveData of the current model; a null holder drops the
                // earlier observation.
                updateLiveDataRegistration(0, viewModelProviderList);


                if (viewModelProviderList != null) {
                    // read viewModel.providerList.getValue()
                    viewModelProviderListValue = viewModelProviderList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model, LiveData or value, bindHistoryVersions receives null as the list.
            ru.garnetix.migration.module.navigation.more.profile.versions.list.HistoryVersionListFragment.bindHistoryVersions(this.rvVersions, viewModelProviderListValue);
                    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.providerList
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
