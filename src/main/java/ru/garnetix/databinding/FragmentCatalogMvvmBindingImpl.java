/*
 * Keeps the catalog list screen in sync with its view model. It observes four LiveData values
 * (filter, search text, category and city) and writes the city name, the search text, a
 * close-button visibility and the visibility of an indicator view. Setters and LiveData callbacks
 * only set bits in mDirtyFlags; executeBindings snapshots them, recomputes the affected
 * expressions and writes the views. Search edits flow back into providerSearch through an
 * inverse-binding listener, and taps on the city, close and filter controls are routed by source
 * id to view-model methods. The dashboard content visibility follows a static isBrand() check
 * rather than the view model.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;

/**
 * Implements the click-callback listener so the three click objects made in the constructor can
 * call back into _internalCallbackOnClick.
 */
public class FragmentCatalogMvvmBindingImpl extends FragmentCatalogMvvmBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 8 to 13 are found by view id, while slots 0 to 7 come from binding tags in the layout,
     * 14 slots in all as passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The banner in slot 8 is handled by binding it separately in the constructor, so no
        // included-layout table is needed.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.awardsBanner, 8);
        sViewsWithIds.put(R.id.ablCatalog, 9);
        sViewsWithIds.put(R.id.ctlCatalog, 10);
        sViewsWithIds.put(R.id.name_area, 11);
        sViewsWithIds.put(R.id.awardsSpacing, 12);
        sViewsWithIds.put(R.id.companies, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * mboundView1 (slot 1) only has its tag cleared. mboundView7 (slot 7) is the view whose
     * visibility follows filterChanged and the category.
     */
    @NonNull
    private final android.view.View mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCatalogSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in the search field, through the watcher attached on a full
        // rebind, and copies the text into viewModel.providerSearch. Nothing happens while the
        // view model or its LiveData is null. setValue marks slot 1 dirty, so the same text comes
        // back through setText on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.providerSearch.getValue().toString()
            //         is viewModel.providerSearch.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCatalogSearch);
            // localize variables for thread safety
            // viewModel.providerSearch != null
            boolean viewModelProviderSearchJavaLangObjectNull = false;
            // viewModel
            ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
            // viewModel.providerSearch
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderSearch = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelProviderSearch = viewModel.getProviderSearch();

                viewModelProviderSearchJavaLangObjectNull = (viewModelProviderSearch) != (null);
                if (viewModelProviderSearchJavaLangObjectNull) {




                    viewModelProviderSearch.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills the 14-slot array from the tree, and the private constructor then unpacks
     * it.
     */
    public FragmentCatalogMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the LiveData slots used below: 0 filter, 1 search, 2
        // category, 3 city. Slot 0 is the CoordinatorLayout root. The banner in slot 8 is wrapped
        // in its own binding class only when that view exists; otherwise it is null.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (bindings[8] != null) ? ru.garnetix.databinding.ViewDashboardAwardsBannerBinding.bind((android.view.View) bindings[8]) : null
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings read from the tag-located views.
        this.btnCity.setTag(null);
        this.btnClose.setTag(null);
        this.btnFilter.setTag(null);
        this.clCatalog.setTag(null);
        this.etCatalogSearch.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.viewDashboardContent.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback25 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        // Source ids are 1 for the city button (mCallback24), 2 for the close button (mCallback25)
        // and 3 for the filter button (mCallback26). _internalCallbackOnClick switches on these
        // numbers.
        mCallback26 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        mCallback24 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with the full bit 0x20. The first pass then attaches
        // listeners, reads isBrand() and evaluates every expression.
        invalidateAll();
    }

    /**
     * Assigning rather than OR-ing leaves 0x20 as the only pending bit. 0x20 lies in every input
     * mask (0x35, 0x32, 0x38), so all blocks and the one-time setup run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Only id 1, the view-model id also passed to notifyPropertyChanged, is accepted; any other id
     * returns false as unhandled. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.catalog.CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in the filter, search and city masks, so replacing the model rereads those
     * LiveData and moves their observers. The click listeners need no update because they read
     * mViewModel when tapped.
     */
    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.catalog.CatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot from updateLiveDataRegistration. Each handler sets its own bit when
     * fieldId is 0 and returns true so a rebind is scheduled. Example: a category emission sets
     * 0x4, which only the 0x35 mask contains, so only the indicator view is recomputed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderFilter((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderSearch((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProviderCategory((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category>) object, fieldId);
            case 3 :
                return onChangeViewModelProviderCity((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderFilter(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> ViewModelProviderFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderSearch(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderCategory(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category> ViewModelProviderCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderCity(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City> ViewModelProviderCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Inputs reach the views through three masks. 0x35 (filter, category, model, full) drives the
     * indicator view, 0x32 (search, model, full) drives the close button and search text, and 0x38
     * (city, model, full) drives the city button.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets a change arriving mid-pass set new
        // bits for the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element type
        ru.garnetix.migration.entity.Filter viewModelProviderFilterGetValue = null;
        // field element type
        ru.garnetix.migration.entity.Category viewModelProviderCategoryGetValue = null;
        // field element type
        java.lang.String viewModelProviderSearchGetValue = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Category> viewModelProviderCategory = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City> viewModelProviderCity = null;
        ru.garnetix.migration.entity.City viewModelProviderCityGetValue = null;
        boolean viewModelProviderFilterGetValueFilterChanged = false;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> viewModelProviderFilter = null;
        boolean viewModelProviderCategoryGetValueJavaLangObjectNull = false;
        boolean viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderSearch = null;
        java.lang.String viewModelProviderCityGetValueName = null;
        boolean viewModelProviderSearchGetValueIsEmpty = false;
        int viewModelProviderSearchGetValueIsEmptyViewGONEViewVISIBLE = 0;
        int viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;

        // Garnetix.isBrand() is read only on a full invalidation. The dashboard content visibility
        // set below does not follow later changes until invalidateAll runs again.
        if ((dirtyFlags & 0x20L) != 0) {

                // read Garnetix.isBrand()
                if(ru.garnetix.Garnetix.isBrand()) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        // 0x3f covers all six input bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x35L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerFilter
                    viewModelProviderFilter = viewModel.getProviderFilter();
                }
                // Slot 0 is re-registered each pass so it follows the current model's filter
                // LiveData; null drops the old observer.
                updateLiveDataRegistration(0, viewModelProviderFilter);


                if (viewModelProviderFilter != null) {
                    // read viewModel.providerFilter.getValue()
                    viewModelProviderFilterGetValue = viewModelProviderFilter.getValue();
                }
                // A null filter value leaves filterChanged false, so the category is consulted
                // below.
                if (viewModelProviderFilterGetValue != null) {
                    // read viewModel.providerFilter.getValue().filterChanged
                    viewModelProviderFilterGetValueFilterChanged = viewModelProviderFilterGetValue.isFilterChanged();
                }
                // Bit 0x1000 records that filterChanged is false and gates the category read
                // below, which gives the OR its short-circuit behaviour.
                if((dirtyFlags & 0x35L) != 0) {
                    if(viewModelProviderFilterGetValueFilterChanged) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerSearch
                    viewModelProviderSearch = viewModel.getProviderSearch();
                }
                // Slot 1 is re-registered the same way, following the current model's search
                // LiveData.
                updateLiveDataRegistration(1, viewModelProviderSearch);


                if (viewModelProviderSearch != null) {
                    // read viewModel.providerSearch.getValue()
                    viewModelProviderSearchGetValue = viewModelProviderSearch.getValue();
                }
                // A null search value leaves isEmpty false, so the close button stays VISIBLE;
                // only an empty string hides it.
                if (viewModelProviderSearchGetValue != null) {
                    // read viewModel.providerSearch.getValue().isEmpty()
                    viewModelProviderSearchGetValueIsEmpty = viewModelProviderSearchGetValue.isEmpty();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelProviderSearchGetValueIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelProviderSearchGetValueIsEmptyViewGONEViewVISIBLE = ((viewModelProviderSearchGetValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerCity
                    viewModelProviderCity = viewModel.getProviderCity();
                }
                // Slot 3 follows the current model's city LiveData.
                updateLiveDataRegistration(3, viewModelProviderCity);


                if (viewModelProviderCity != null) {
                    // read viewModel.providerCity.getValue()
                    viewModelProviderCityGetValue = viewModelProviderCity.getValue();
                }
                // A null city, or no view model, leaves the name null for the city button.
                if (viewModelProviderCityGetValue != null) {
                    // read viewModel.providerCity.getValue().getName()
                    viewModelProviderCityGetValueName = viewModelProviderCityGetValue.getName();
                }
            }
        }
        // Runs only when filterChanged was false in this pass, so the category LiveData is read
        // and registered in slot 2 only then. When filterChanged is true, slot 2 keeps whatever
        // observer it had.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerCategory
                    viewModelProviderCategory = viewModel.getProviderCategory();
                }
                updateLiveDataRegistration(2, viewModelProviderCategory);


                if (viewModelProviderCategory != null) {
                    // read viewModel.providerCategory.getValue()
                    viewModelProviderCategoryGetValue = viewModelProviderCategory.getValue();
                }
                viewModelProviderCategoryGetValueJavaLangObjectNull = (viewModelProviderCategoryGetValue) != (null);
        }

        // Examples: filterChanged true gives VISIBLE without reading the category. filterChanged
        // false with a non-null category gives VISIBLE. filterChanged false with a null category,
        // or with no view model, gives GONE.
        if ((dirtyFlags & 0x35L) != 0) {

                // read viewModel.providerFilter.getValue().filterChanged ? true : viewModel.providerCategory.getValue() != null
                viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNull = ((viewModelProviderFilterGetValueFilterChanged) ? (true) : (viewModelProviderCategoryGetValueJavaLangObjectNull));
            if((dirtyFlags & 0x35L) != 0) {
                if(viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read (viewModel.providerFilter.getValue().filterChanged || viewModel.providerCategory.getValue() != null) ? View.VISIBLE : View.GONE
                viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full invalidation reaches this block, so the three click listeners and the text
        // watcher are attached once; setViewModel and LiveData changes skip it.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnCity.setOnClickListener(mCallback24);
            this.btnClose.setOnClickListener(mCallback25);
            this.btnFilter.setOnClickListener(mCallback26);
            // The before, on and after callbacks are null, so notifying the inverse listener is
            // the watcher's only work.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCatalogSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCatalogSearchandroidTextAttrChanged);
            // The dashboard content is GONE when isBrand() returns true and VISIBLE otherwise.
            this.viewDashboardContent.setVisibility(ru.garnetix.Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null name, from a missing city or view model, is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCity, viewModelProviderCityGetValueName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The close button is hidden only for an empty search string, as computed in the 0x32
            // block.
            this.btnClose.setVisibility(viewModelProviderSearchGetValueIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCatalogSearch, viewModelProviderSearchGetValue);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // mboundView7 is shown when filterChanged is true or a category is set, as computed in
            // the 0x35 block.
            this.mboundView7.setVisibility(viewModelProviderFilterGetValueFilterChangedViewModelProviderCategoryGetValueJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // callback bindings
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by source id: 1 (city button) to onCityClicked, 2 (close button) to clearSearch
        // and 3 (filter button) to onFilterClicked. mViewModel is read at tap time, so a tap
        // reaches the current model, and a tap with no model does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearSearch();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFilterClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.navigation.catalog.CatalogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCityClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerFilter
        flag 1 (0x2L): viewModel.providerSearch
        flag 2 (0x4L): viewModel.providerCategory
        flag 3 (0x8L): viewModel.providerCity
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): Garnetix.isBrand() ? View.GONE : View.VISIBLE
        flag 9 (0x200L): Garnetix.isBrand() ? View.GONE : View.VISIBLE
        flag 10 (0x400L): (viewModel.providerFilter.getValue().filterChanged || viewModel.providerCategory.getValue() != null) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): (viewModel.providerFilter.getValue().filterChanged || viewModel.providerCategory.getValue() != null) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.providerFilter.getValue().filterChanged ? true : viewModel.providerCategory.getValue() != null
        flag 13 (0x2000L): viewModel.providerFilter.getValue().filterChanged ? true : viewModel.providerCategory.getValue() != null
    flag mapping end*/
}
