/*
 * Implements the history-version screen binding by reading four LiveData holders from
 * HistoryVersionViewModel and pushing their values into texts, visibilities and click listeners.
 * Changes are tracked as bits in mDirtyFlags. setViewModel, invalidateAll and LiveData emissions
 * routed through onFieldChange each set bits and request a rebind. executeBindings later takes and
 * clears the bits under the lock and refreshes only the view groups whose bits are set. Clicks on
 * three views come back through _internalCallbackOnClick, which forwards them to the model's click
 * handlers. The constructor ends with invalidateAll so that the first pass fills every view and
 * attaches the listeners.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.generated.callback.OnClickListener;

public class FragmentHistoryVersionBindingImpl extends FragmentHistoryVersionBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // cvUpdateVersion, layoutHead, tvDescription and tvListVersions carry no bound values, so
    // mapBindings finds them by id and puts them in slots 13 to 16 of the bindings array; the
    // other views are found by their layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ru.garnetix.R.id.cvUpdateVersion, 13);
    sViewsWithIds.put(ru.garnetix.R.id.layoutHead, 14);
    sViewsWithIds.put(net.garnetix.fabio.R.id.tvDescription, 15);
    sViewsWithIds.put(ru.garnetix.R.id.tvListVersions, 16);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  /**
   * Container in slot 1 whose visibility follows whether the history list has entries.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  // listeners
  private final View.OnClickListener mCallback27;
  /**
   * mCallback27, mCallback28 and mCallback29 wrap this binding with source ids 1, 2 and 3, which
   * _internalCallbackOnClick uses to pick the model handler.
   */
  private final View.OnClickListener mCallback28;
  private final View.OnClickListener mCallback29;

  /**
   * mapBindings walks the view tree under root and fills a 17-slot array, indexed 0 to 16, with
   * the layout's views; the private constructor then unpacks that array.
   */
  public FragmentHistoryVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentHistoryVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 4 gives one observer slot to each LiveData registered in
    // executeBindings, ids 0 to 3. Each cast takes the slot that holds the view for the matching
    // base-constructor parameter.
    super(bindingComponent, root, 4
        , (androidx.cardview.widget.CardView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (androidx.cardview.widget.CardView) bindings[13]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (ru.garnetix.migration.common.htmltextview.ExpandableTextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
    // Clearing the tags removes the markers mapBindings used to find these views; the id-only
    // views in slots 13 to 16 never had them.
    this.btnUpdate.setTag(null);
    this.cvCurrentVersion.setTag(null);
    this.cvHistoryVersions.setTag(null);
    this.ivNewVersion.setTag(null);
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.tvActualVersion.setTag(null);
    this.tvCurrentVersion.setTag(null);
    this.tvCurrentVersionDate.setTag(null);
    this.tvMore.setTag(null);
    this.tvVersionAccessAlert.setTag(null);
    this.tvVersionDate.setTag(null);
    this.tvVersionName.setTag(null);
    // Tags the root with this binding, so looking up the binding from the root view returns this
    // instance.
    setRootTag(root);
    // listeners
    mCallback27 = new OnClickListener(this, 1);
    mCallback28 = new OnClickListener(this, 2);
    mCallback29 = new OnClickListener(this, 3);
    // Schedules the first full pass; without it no view would be filled and no click listener
    // attached.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only bit 0x20 still refreshes every view group, because each group mask in
        // executeBindings includes 0x20. The assignment also replaces any bits that were pending.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, including the all-ones starting value that is held until
        // invalidateAll runs in the constructor.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only variable id 1 is accepted; any other id returns false and leaves the binding unchanged.
    // A value that is not a HistoryVersionViewModel fails the cast with ClassCastException.
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x10 is in all four group masks, so a new model refreshes every text and visibility.
        // It does not reattach the click listeners, which read mViewModel when a click happens.
        mDirtyFlags |= 0x10L;
    }
    // Notifies observers of the binding that property 1 changed, the same id setVariable accepts;
    // requestRebind then schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the current version, 1
    // the is-actual flag, 2 the actual version and 3 the history data. Returning true lets the
    // superclass request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelProviderCurrentVersion((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion>) object, fieldId);
      case 1 :
        return onChangeViewModelProviderIsActual((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelProviderActualVersion((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion>) object, fieldId);
      case 3 :
        return onChangeViewModelProviderData((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse.Data>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelProviderCurrentVersion(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> ViewModelProviderCurrentVersion, int fieldId) {
    // Only fieldId 0, which reports a new LiveData value, sets bit 0x1 for the current-version
    // texts; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProviderIsActual(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProviderIsActual, int fieldId) {
    // Sets bit 0x2, which feeds the group that toggles the update button, the current-version
    // card, the new-version icon and tvActualVersion.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProviderActualVersion(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> ViewModelProviderActualVersion, int fieldId) {
    // Sets bit 0x4, which covers the actual-version texts, the tvMore label and the alert.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProviderData(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse.Data> ViewModelProviderData, int fieldId) {
    // Sets bit 0x8, which drives the visibility of the list container.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits in one locked step means a change that arrives while views are
    // being updated sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelProviderActualVersionReleaseDate = null;
    ru.garnetix.migration.entity.HistoryVersion viewModelProviderActualVersionValue = null;
    java.lang.Boolean viewModelProviderIsActualValue = null;
    boolean viewModelProviderIsActualSafeUnbox = false;
    androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> viewModelProviderActualVersion = null;
    androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse.Data> viewModelProviderData = null;
    int viewModelProviderIsActualViewModelActualVersionV = 0;
    java.lang.String viewModelProviderActualVersionExpandDescriptionTvMoreStringCollapseTvMoreStringMoreDetails = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProviderIsActual = null;
    int viewModelProviderDataValueListSizeVisibleGone = 0;
    java.lang.String viewModelProviderActualVersionVersionAlertTextUI = null;
    ru.garnetix.migration.entity.HistoryVersion viewModelProviderCurrentVersionValue = null;
    ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse.Data viewModelProviderDataValue = null;
    java.util.ArrayList<ru.garnetix.migration.entity.HistoryVersion> viewModelProviderDataValueList = null;
    androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> viewModelProviderCurrentVersion = null;
    java.lang.String viewModelProviderActualVersionVersionTextUI = null;
    int viewModelProviderIsActualViewModelActualVersionBtnDR = 0;
    boolean viewModelProviderActualVersionExpandDescription = false;
    boolean viewModelProviderActualVersionVersionCompatible = false;
    java.lang.String viewModelProviderCurrentVersionReleaseDate = null;
    java.lang.String viewModelProviderCurrentVersionCurrentVersionTextUI = null;
    int viewModelProviderDataValueListSize = 0;
    boolean viewModelProviderActualVersionVersionAlertVisible = false;
    int viewModelProviderActualVersionVersionCodeFromSDKIncompatibleVisibleGone = 0;
    // The model is read once into a local, so the whole pass uses one instance even if
    // setViewModel runs meanwhile.
    ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionViewModel viewModel = mViewModel;

    // 0x3f covers bits 0 to 5, so any pending change enters the computation block.
    if ((dirtyFlags & 0x3fL) != 0) {


                // Current-version group, entered on bit 0x1, 0x10 or 0x20. A null model, LiveData
                // or value leaves both strings null, and setText with null clears the two text
                // views.
                if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerCurrentVersion
                        viewModelProviderCurrentVersion = viewModel.getProviderCurrentVersion();
                    }
                    // Re-registering slot 0 on every pass makes the observer follow whichever
                    // LiveData the current model returns; a null holder drops the earlier
                    // observation.
                    updateLiveDataRegistration(0, viewModelProviderCurrentVersion);


                    if (viewModelProviderCurrentVersion != null) {
                        // read viewModel.providerCurrentVersion.getValue()
                        viewModelProviderCurrentVersionValue = viewModelProviderCurrentVersion.getValue();
                    }


                    if (viewModelProviderCurrentVersionValue != null) {
                        // read viewModel.providerCurrentVersion.getValue().releaseDate
                        viewModelProviderCurrentVersionReleaseDate = viewModelProviderCurrentVersionValue.getReleaseDate();
                        // read viewModel.providerCurrentVersion.getValue().currentVersionTextUI
                        viewModelProviderCurrentVersionCurrentVersionTextUI = viewModelProviderCurrentVersionValue.getCurrentVersionTextUI();
                    }
                }
                // Visibility group: safeUnbox maps a null Boolean to false. With no value, the
                // update button, the current-version card and the new-version icon are shown and
                // tvActualVersion is hidden.
                if ((dirtyFlags & 0x32L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.providerIsActual
                            viewModelProviderIsActual = viewModel.getProviderIsActual();
                        }
                        updateLiveDataRegistration(1, viewModelProviderIsActual);


                        if (viewModelProviderIsActual != null) {
                            // read viewModel.providerIsActual.getValue()
                            viewModelProviderIsActualValue = viewModelProviderIsActual.getValue();
                        }


                        // read safeUnbox(viewModel.providerIsActual.getValue())
                        viewModelProviderIsActualSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderIsActualValue);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelProviderIsActualSafeUnbox) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read safeUnbox(viewModel.providerIsActual.getValue()) ? View.GONE : View.VISIBLE
                        viewModelProviderIsActualViewModelActualVersionBtnDR = ((viewModelProviderIsActualSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read safeUnbox(viewModel.providerIsActual.getValue()) ? View.VISIBLE : View.GONE
                        viewModelProviderIsActualViewModelActualVersionV = ((viewModelProviderIsActualSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Actual-version group. When the value is missing, the flags stay false and the
                // strings stay null, so tvMore reads more_details and the texts are cleared.
                if ((dirtyFlags & 0x34L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.providerActualVersion
                            viewModelProviderActualVersion = viewModel.getProviderActualVersion();
                        }
                        updateLiveDataRegistration(2, viewModelProviderActualVersion);


                        if (viewModelProviderActualVersion != null) {
                            // read viewModel.providerActualVersion.getValue()
                            viewModelProviderActualVersionValue = viewModelProviderActualVersion.getValue();
                        }


                        if (viewModelProviderActualVersionValue != null) {
                            // read viewModel.providerActualVersion.getValue().versionCompatible
                            viewModelProviderActualVersionVersionCompatible = viewModelProviderActualVersionValue.isVersionCompatible();
                            // read viewModel.providerActualVersion.getValue().expandDescription
                            viewModelProviderActualVersionExpandDescription = viewModelProviderActualVersionValue.getExpandDescription();
                            // read viewModel.providerActualVersion.getValue().releaseDate
                            viewModelProviderActualVersionReleaseDate = viewModelProviderActualVersionValue.getReleaseDate();
                            // read viewModel.providerActualVersion.getValue().versionAlertTextUI
                            viewModelProviderActualVersionVersionAlertTextUI = viewModelProviderActualVersionValue.getVersionAlertTextUI();
                            // read viewModel.providerActualVersion.getValue().versionTextUI
                            viewModelProviderActualVersionVersionTextUI = viewModelProviderActualVersionValue.getVersionTextUI();
                        }


                    if ((dirtyFlags & 0x34L) != 0) {
                        if(viewModelProviderActualVersionExpandDescription) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(!viewModelProviderActualVersionVersionCompatible) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read viewModel.providerActualVersion.getValue().expandDescription ? @string/collapse : @string/more_details
                        viewModelProviderActualVersionExpandDescriptionTvMoreStringCollapseTvMoreStringMoreDetails = ((viewModelProviderActualVersionExpandDescription) ? (tvMore.getResources().getString(R.string.collapse)) : (tvMore.getResources().getString(R.string.more_details)));
                }
                // Data group: a missing model, value or list counts as size 0. Example: a list of
                // 3 entries gives VISIBLE for mboundView1, while null data or an empty list gives
                // GONE.
                if ((dirtyFlags & 0x38L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.providerData
                            viewModelProviderData = viewModel.getProviderData();
                        }
                        updateLiveDataRegistration(3, viewModelProviderData);


                        if (viewModelProviderData != null) {
                            // read viewModel.providerData.getValue()
                            viewModelProviderDataValue = viewModelProviderData.getValue();
                        }


                        if (viewModelProviderDataValue != null) {
                            // read viewModel.providerData.getValue().list
                            viewModelProviderDataValueList = viewModelProviderDataValue.getList();
                        }


                        // read viewModel.providerData.getValue().list.size()
                        viewModelProviderDataValueListSize = ((viewModelProviderDataValueList != null) ? (viewModelProviderDataValueList.size()) : (0));
                    if ((dirtyFlags & 0x38L) != 0) {
                        if(viewModelProviderDataValueListSize != 0) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                        // read viewModel.providerData.getValue().list.size() != 0 ? View.VISIBLE : View.GONE
                        viewModelProviderDataValueListSizeVisibleGone = ((viewModelProviderDataValueListSize != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

        // The alert visibility is computed only when the actual-version group is dirty. Example:
        // versionCompatible false with versionCodeFromSDK 30 makes the alert VISIBLE. A code of 0,
        // versionCompatible true, or a null value (compatible stays false, code reads as 0) keeps
        // it GONE.
        if ((dirtyFlags & 0x34L) != 0) {

            // the alert is shown only for an incompatible version with a known SDK version code
            viewModelProviderActualVersionVersionAlertVisible = (!viewModelProviderActualVersionVersionCompatible) && (((viewModelProviderActualVersionValue != null) ? (viewModelProviderActualVersionValue.getVersionCodeFromSDK()) : (0)) != 0);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelProviderActualVersionVersionAlertVisible) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            viewModelProviderActualVersionVersionCodeFromSDKIncompatibleVisibleGone = ((viewModelProviderActualVersionVersionAlertVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Values computed above are written only for the groups whose bits were set, so a
            // group with no change keeps its views as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentVersion, viewModelProviderCurrentVersionCurrentVersionTextUI);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentVersionDate, viewModelProviderCurrentVersionReleaseDate);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // btnUpdate, cvCurrentVersion and ivNewVersion share one value, and tvActualVersion
            // always gets the opposite one, so one side is VISIBLE while the other is GONE.
            this.btnUpdate.setVisibility(viewModelProviderIsActualViewModelActualVersionBtnDR);
            this.cvCurrentVersion.setVisibility(viewModelProviderIsActualViewModelActualVersionBtnDR);
            this.ivNewVersion.setVisibility(viewModelProviderIsActualViewModelActualVersionBtnDR);
            this.tvActualVersion.setVisibility(viewModelProviderIsActualViewModelActualVersionV);
        }
        // Listeners are attached only on a full invalidation, bit 0x20, because they do not depend
        // on any model data.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnUpdate.setOnClickListener(mCallback28);
            this.cvHistoryVersions.setOnClickListener(mCallback29);
            this.tvMore.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Hides the whole container, not just the list, when there are no history entries.
            this.mboundView1.setVisibility(viewModelProviderDataValueListSizeVisibleGone);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMore, viewModelProviderActualVersionExpandDescriptionTvMoreStringCollapseTvMoreStringMoreDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionAccessAlert, viewModelProviderActualVersionVersionAlertTextUI);
            this.tvVersionAccessAlert.setVisibility(viewModelProviderActualVersionVersionCodeFromSDKIncompatibleVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionDate, viewModelProviderActualVersionReleaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionName, viewModelProviderActualVersionVersionTextUI);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionViewModel viewModel = mViewModel;



    // sourceId matches the id given to each OnClickListener: 1 is tvMore and toggles the
    // description, 2 is the update button, 3 is the history card. A click while no model is set
    // does nothing.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onExpandClicked();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onVersionUpdateClicked();
        }
        break;
      }
      case 3: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onHistoryVersionsClicked();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.providerCurrentVersion
      flag 1 (0x2L): viewModel.providerIsActual
      flag 2 (0x4L): viewModel.providerActualVersion
      flag 3 (0x8L): viewModel.providerData
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
