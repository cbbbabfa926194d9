/*
 * Keeps a map-catalog screen in sync with its view model. It observes two LiveData values, the
 * loaded point list and the search text, and writes the search text, a close-button visibility, a
 * result-card visibility and a found-places caption onto the views. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits and recomputes only the expressions whose inputs are marked. Typing in the search
 * field flows back into providerSearch through an inverse-binding listener, and taps on the close
 * button and the result card are routed by source id to view-model methods.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.garnetix.fabio.R;

/**
 * Implements the click-callback listener so the two click objects created in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class FragmentCatalogMapV2BindingImpl extends FragmentCatalogMapV2Binding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 5, 6 and 7 of the bindings array. Those views are found by id,
     * while slots 0 to 4 come from binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vMap, 5);
        sViewsWithIds.put(ru.garnetix.R.id.name_area, 6);
        sViewsWithIds.put(R.id.btnMe, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The result card (slot 3) gets the click listener with source id 2 and a visibility derived
     * from the list size. Its caption (slot 4) gets the found-places text.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCatalogSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each change of the search field's text, through the watcher attached in
        // executeBindings, and copies the current text into viewModel.providerSearch. Nothing
        // happens while the view model or its LiveData is null. setValue is LiveData's main-thread
        // setter, which matches the thread text watchers run on, and it marks slot 1 dirty so the
        // same text returns through setText on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.providerSearch.getValue().toString()
            //         is viewModel.providerSearch.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCatalogSearch);
            // localize variables for thread safety
            // viewModel.providerSearch != null
            boolean viewModelProviderSearchJavaLangObjectNull = false;
            // viewModel
            ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel viewModel = mViewModel;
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
     * mapBindings walks the inflated tree and fills an 8-slot array (indices 0 to 7) from binding
     * tags and the sViewsWithIds table, and the private constructor then unpacks it.
     */
    public FragmentCatalogMapV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogMapV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two LiveData observer slots used by
        // updateLiveDataRegistration: 0 for providerLoadedCompanies and 1 for providerSearch. The
        // five casts fill the base class's view fields in its constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.google.android.gms.maps.MapView) bindings[5]
            );
        // Clearing the tags removes the binding markers that mapBindings read from the tag-located
        // views.
        this.btnClose.setTag(null);
        this.etCatalogSearch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback23 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        // Source ids are 2 for the result card (mCallback23) and 1 for the close button
        // (mCallback22). _internalCallbackOnClick switches on these numbers, so the two must stay
        // in step.
        mCallback22 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with just the full-invalidation bit and schedules
        // the first pass, which attaches listeners and evaluates every expression.
        invalidateAll();
    }

    /**
     * Assigning 0x8 rather than OR-ing marks a full rebind. Because 0x8 lies in the 0xd, 0xe and
     * 0xf masks, every expression and the one-time listener setup run on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit awaits executeBindings. The flags are read under the same
     * lock the setters use.
     */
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
     * Only id 1, the id that notifyPropertyChanged also uses for the view model, is accepted. Any
     * other id returns false so the caller knows it was not handled. A value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model first, then sets bit 0x4, which falls in both the 0xd and 0xe masks.
     * The next pass therefore rereads both LiveData from the new model and moves the observers to
     * them. The 0x8 listener block does not rerun; the listeners read mViewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 for the point list, 1 for the search text. Returning true asks
     * the base class to schedule a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderLoadedCompanies((androidx.lifecycle.MutableLiveData<java.util.List<ru.garnetix.migration.entity.retrofit.response.PointsResponse.Point>>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderSearch((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData value as a whole changed. Only then is bit 0x1 set, so the 0xd
     * block recomputes the card visibility and caption.
     */
    private boolean onChangeViewModelProviderLoadedCompanies(androidx.lifecycle.MutableLiveData<java.util.List<ru.garnetix.migration.entity.retrofit.response.PointsResponse.Point>> ViewModelProviderLoadedCompanies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the point-list handler but sets bit 0x2, which only the 0xe search block tests.
     */
    private boolean onChangeViewModelProviderSearch(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes only the expressions whose input bits are set, then writes them to the views.
     * Example: after the search text changes, dirtyFlags is 0x2. 0xe matches, so the close button
     * and search field update, while 0xd and 0x8 do not match and the card is left as it was.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change arriving during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element type
        java.util.List<ru.garnetix.migration.entity.retrofit.response.PointsResponse.Point> viewModelProviderLoadedCompaniesGetValue = null;
        // field element type
        java.lang.String viewModelProviderSearchGetValue = null;
        java.lang.String viewModelFoundCompanies = null;
        boolean viewModelProviderLoadedCompaniesGetValueSizeInt1 = false;
        androidx.lifecycle.MutableLiveData<java.util.List<ru.garnetix.migration.entity.retrofit.response.PointsResponse.Point>> viewModelProviderLoadedCompanies = null;
        int viewModelProviderLoadedCompaniesGetValueSize = 0;
        int viewModelProviderLoadedCompaniesGetValueSizeViewGONEViewVISIBLE = 0;
        boolean viewModelProviderSearchGetValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderSearch = null;
        ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel viewModel = mViewModel;
        int viewModelProviderSearchGetValueIsEmptyViewGONEViewVISIBLE = 0;

        // 0xf covers all four input bits: point list, search text, view model and full
        // invalidation.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is point list, view model or full invalidation; search-only changes skip this
            // block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerLoadedCompanies
                    viewModelProviderLoadedCompanies = viewModel.getProviderLoadedCompanies();
                }
                // Re-registering on every pass keeps slot 0 observing whatever LiveData the
                // current model returns. Passing null when there is no model drops the old
                // observer.
                updateLiveDataRegistration(0, viewModelProviderLoadedCompanies);


                if (viewModelProviderLoadedCompanies != null) {
                    // read viewModel.providerLoadedCompanies.getValue()
                    viewModelProviderLoadedCompaniesGetValue = viewModelProviderLoadedCompanies.getValue();
                }
                // A null list leaves the size at 0. With 0 or 1 points, size <= 1 holds, so the
                // card is GONE. With 3 points the card is VISIBLE and the caption is found_places
                // formatted with 3.
                if (viewModelProviderLoadedCompaniesGetValue != null) {
                    // read viewModel.providerLoadedCompanies.getValue().size()
                    viewModelProviderLoadedCompaniesGetValueSize = viewModelProviderLoadedCompaniesGetValue.size();
                }


                    // read viewModel.providerLoadedCompanies.getValue().size() <= 1
                    viewModelProviderLoadedCompaniesGetValueSizeInt1 = viewModelProviderLoadedCompaniesGetValueSize <= 1;
                    // read @string/found_places(viewModel.providerLoadedCompanies.getValue().size())
                    viewModelFoundCompanies = this.mboundView4.getResources().getString(ru.garnetix.R.string.found_places, viewModelProviderLoadedCompaniesGetValueSize);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelProviderLoadedCompaniesGetValueSizeInt1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.providerLoadedCompanies.getValue().size() <= 1 ? View.GONE : View.VISIBLE
                    viewModelProviderLoadedCompaniesGetValueSizeViewGONEViewVISIBLE = ((viewModelProviderLoadedCompaniesGetValueSizeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe is search text, view model or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerSearch
                    viewModelProviderSearch = viewModel.getProviderSearch();
                }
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
                if((dirtyFlags & 0xeL) != 0) {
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
        }
        // Only a full invalidation (bit 0x8) reaches this block, so the click listeners and the
        // text watcher are attached once. setViewModel and LiveData changes never re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnClose.setOnClickListener(mCallback22);
            // The before, on and after callbacks are null, so notifying the inverse listener is
            // the watcher's only work.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCatalogSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCatalogSearchandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.btnClose.setVisibility(viewModelProviderSearchGetValueIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCatalogSearch, viewModelProviderSearchGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visibility and caption come from the same list size, and the caption text is written
            // even while the card is hidden.
            this.mboundView3.setVisibility(viewModelProviderLoadedCompaniesGetValueSizeViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFoundCompanies);
        }
    }
    // callback bindings
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback22;

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id fixed in the constructor: 2 (result card) calls
        // onFoundButtonClicked and 1 (close button) calls clearSearch. mViewModel is read at tap
        // time, so a tap reaches the most recently set model, and a tap with no model is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFoundButtonClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.navigation.catalog.map.MapCatalogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clearSearch();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.providerLoadedCompanies
        flag 1 (0x2L): viewModel.providerSearch
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.providerLoadedCompanies.getValue().size() <= 1 ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.providerLoadedCompanies.getValue().size() <= 1 ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.providerSearch.getValue().isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
