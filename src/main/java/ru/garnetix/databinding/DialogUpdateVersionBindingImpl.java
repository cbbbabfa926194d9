/*
 * Connects the dialog_update_version views to an UpdateVersionViewModel. It shows the release
 * date, the version label and a more-details or collapse toggle, all taken from the view model's
 * LiveData of HistoryVersion. It also forwards clicks on the close icon, the more link and the
 * update button to view model methods. setViewModel, the LiveData observer and invalidateAll
 * record changes as bits in mDirtyFlags and then request a rebind. executeBindings later snapshots
 * and clears those bits and rewrites what they cover. Clicks go through three OnClickListener
 * instances, which call back into _internalCallbackOnClick with a source ID.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;
import ru.garnetix.generated.callback.OnClickListener;

public class DialogUpdateVersionBindingImpl extends DialogUpdateVersionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the array that mapBindings fills. Slots 6 to 11 belong to
        // views found by ID. Slot 0 is the root and slots 1 to 5 are the expression-bound views,
        // which are located without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clBannerDialog, 6);
        sViewsWithIds.put(net.garnetix.fabio.R.id.tvName, 7);
        sViewsWithIds.put(R.id.ivVersion, 8);
        sViewsWithIds.put(R.id.tvActualVersion, 9);
        sViewsWithIds.put(net.garnetix.fabio.R.id.tvDescription, 10);
        sViewsWithIds.put(R.id.tvTemp, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // click callbacks
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback19;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;

    public DialogUpdateVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 12-element array, one slot per view
        // the binding needs. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogUpdateVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching local field 0 used for
        // providerUpdateVersion. The slot indices below must line up with sViewsWithIds and the
        // layout; for example, slot 6 is clBannerDialog and slot 1 is ivClose.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (ru.garnetix.migration.common.htmltextview.ExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the tags that marked the expression-bound views and the root for mapping, now
        // that they have been located.
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMore.setTag(null);
        this.tvUpdate.setTag(null);
        this.tvVersionDate.setTag(null);
        this.tvVersionName.setTag(null);
        // Associates this binding with the root view, so the library can find the binding again
        // from that view.
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        mCallback19 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings installs the click listeners and
        // reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It can replace the other bits outright, because
                // every step in executeBindings runs when 0x4 is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings, which clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1, the viewModel variable, is accepted; any other ID changes nothing
        // and returns false. A value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model as replaced, so the next pass re-reads its LiveData and
            // moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that property 1 changed, then schedules a rebind
        // instead of binding immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the providerUpdateVersion LiveData registered in executeBindings.
        // Returning true tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderUpdateVersion((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderUpdateVersion(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> ViewModelProviderUpdateVersion, int fieldId) {
        switch (fieldId) {
            // Field ID 0 means the LiveData's value changed as a whole. It sets bit 0x1; other
            // field IDs are ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // method runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderUpdateVersionGetValueGetVersionTextUI = null;
        ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel viewModel = mViewModel;
        ru.garnetix.migration.entity.HistoryVersion viewModelProviderUpdateVersionGetValue = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.HistoryVersion> viewModelProviderUpdateVersion = null;
        java.lang.String viewModelProviderUpdateVersionGetValueGetReleaseDate = null;
        boolean viewModelProviderUpdateVersionGetValueExpandDescription = false;
        java.lang.String tvMoreAndroidStringMoreDetailsTvMoreAndroidStringCollapseViewModelProviderUpdateVersionGetValueExpandDescription = null;

        // Any of the three input bits triggers a full re-read, because all three texts depend on
        // the same HistoryVersion value.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.providerUpdateVersion
                    viewModelProviderUpdateVersion = viewModel.getProviderUpdateVersion();
                }
                // Registering on every pass moves the observer to the current LiveData, or drops
                // it when the view model or its LiveData is null. A replaced view model therefore
                // stops driving this dialog.
                updateLiveDataRegistration(0, viewModelProviderUpdateVersion);


                if (viewModelProviderUpdateVersion != null) {
                    // read viewModel.providerUpdateVersion.getValue()
                    viewModelProviderUpdateVersionGetValue = viewModelProviderUpdateVersion.getValue();
                }


                // With no view model, no LiveData or no value, both texts stay null and
                // expandDescription stays false.
                if (viewModelProviderUpdateVersionGetValue != null) {
                    // read viewModel.providerUpdateVersion.getValue().getVersionTextUI()
                    viewModelProviderUpdateVersionGetValueGetVersionTextUI = viewModelProviderUpdateVersionGetValue.getVersionTextUI();
                    // read viewModel.providerUpdateVersion.getValue().getReleaseDate()
                    viewModelProviderUpdateVersionGetValueGetReleaseDate = viewModelProviderUpdateVersionGetValue.getReleaseDate();
                    // read viewModel.providerUpdateVersion.getValue().getExpandDescription()
                    viewModelProviderUpdateVersionGetValueExpandDescription = viewModelProviderUpdateVersionGetValue.getExpandDescription();
                }
            // The toggle text depends only on expandDescription. True shows R.string.collapse, and
            // false shows R.string.more_details; false also covers the case where there is no
            // value yet.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProviderUpdateVersionGetValueExpandDescription) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.providerUpdateVersion.getValue().getExpandDescription() ? @string/collapse : @string/more_details
                tvMoreAndroidStringMoreDetailsTvMoreAndroidStringCollapseViewModelProviderUpdateVersionGetValueExpandDescription = tvMore.getResources().getString(viewModelProviderUpdateVersionGetValueExpandDescription ? R.string.collapse : R.string.more_details);
        }
        // Listeners are installed only on a full refresh, because the three callback fields are
        // final and set once in the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivClose.setOnClickListener(mCallback17);
            this.tvMore.setOnClickListener(mCallback18);
            this.tvUpdate.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes do not reset these views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMore, tvMoreAndroidStringMoreDetailsTvMoreAndroidStringCollapseViewModelProviderUpdateVersionGetValueExpandDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionDate, viewModelProviderUpdateVersionGetValueGetReleaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionName, viewModelProviderUpdateVersionGetValueGetVersionTextUI);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // Each case reads mViewModel at click time and does nothing if it is null. Clicks before a
        // view model is set, or after it is cleared, are ignored.
        switch(sourceId) {
            case 1: {
                ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCloseClicked();
                }
                break;
            }
            case 2: {
                ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onExpandClicked();
                }
                break;
            }
            case 3: {
                ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViewClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerUpdateVersion
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.providerUpdateVersion.getValue().expandDescription ? @string/collapse : @string/more_details
        flag 4 (0x10L): viewModel.providerUpdateVersion.getValue().expandDescription ? @string/collapse : @string/more_details
    flag mapping end*/
}
