/*
 * Binds a filter screen's layout to a FilterViewModel. It pulls the views out of the inflated
 * layout, observes three LiveData values of the view model (the from-map flag, the current Filter
 * and the selected City), and pushes their values into visibilities, switch states and texts.
 * setViewModel and onFieldChange only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock, then recomputes only the
 * view groups whose bits are set. Ten click listeners share one entry point,
 * _internalCallbackOnClick, which reads the view model at click time and forwards the click to one
 * of its handler methods.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.R;

/**
 * The low dirty bits are 0x1 for the from-map LiveData, 0x2 for the filter LiveData, 0x4 for the
 * city LiveData, 0x8 for a replaced view model and 0x10 for full invalidation. The masks 0x19,
 * 0x1a and 0x1c each join one LiveData bit with 0x8 and 0x10. So a new view model or a full rebind
 * refreshes every group, while a single LiveData change refreshes only its own group. Higher bits
 * are set only inside executeBindings, to record which branch of a condition was taken.
 */
public class FragmentFilterMvvmBindingImpl extends FragmentFilterMvvmBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id and placed in fixed slots of the bindings array. The
        // six arrow ImageViews go to slots 21 to 26, after slots 0 to 20, which hold the views
        // whose tags the constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBonusesArrow, 21);
        sViewsWithIds.put(R.id.ivBalanceArrow, 22);
        sViewsWithIds.put(R.id.ivMetrosArrow, 23);
        sViewsWithIds.put(R.id.ivTypeArrow, 24);
        sViewsWithIds.put(R.id.ivCategoriesArrow, 25);
        sViewsWithIds.put(R.id.ivSortArrow, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These three views are held only by this class. Slot 0 is the root, slot 1 is hidden together
     * with the from-map buttons, and slot 6 shares the metros visibility.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback wraps this binding with a fixed source id. A click comes back into
     * _internalCallbackOnClick with that id, so one method serves all ten buttons.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root and fills a 27-slot array, using sViewsWithIds for the arrow
     * views; the private constructor then casts each slot to its view type.
     */
    public FragmentFilterMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to the base constructor is the number of observable slots, matching
     * localFieldId 0 to 2 in onFieldChange and the slots used with updateLiveDataRegistration.
     */
    private FragmentFilterMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            );
        // The tags are reset to null once the views have been mapped into the bindings array.
        // setRootTag then records this binding on the root view.
        this.btnAwards.setTag(null);
        this.btnCategories.setTag(null);
        this.btnCity.setTag(null);
        this.btnClear.setTag(null);
        this.btnDistrict.setTag(null);
        this.btnFilter.setTag(null);
        this.btnMetros.setTag(null);
        this.btnSort.setTag(null);
        this.btnType.setTag(null);
        this.btnVip.setTag(null);
        this.ivAwardsSwitch.setTag(null);
        this.ivVipSwitch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCategories.setTag(null);
        this.tvCity.setTag(null);
        this.tvDistrict.setTag(null);
        this.tvMetros.setTag(null);
        this.tvSort.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ru.garnetix.generated.callback.OnClickListener(this, 6);
        mCallback2 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        mCallback9 = new ru.garnetix.generated.callback.OnClickListener(this, 9);
        mCallback5 = new ru.garnetix.generated.callback.OnClickListener(this, 5);
        mCallback1 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        mCallback8 = new ru.garnetix.generated.callback.OnClickListener(this, 8);
        mCallback4 = new ru.garnetix.generated.callback.OnClickListener(this, 4);
        mCallback10 = new ru.garnetix.generated.callback.OnClickListener(this, 10);
        mCallback7 = new ru.garnetix.generated.callback.OnClickListener(this, 7);
        mCallback3 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        // Schedules the first pass with only bit 0x10 set. Every group mask includes 0x10, so that
        // pass attaches the listeners and evaluates all three groups.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: any pending bits are replaced by 0x10 alone, which already covers
     * every group. This also replaces the all-ones starting value of mDirtyFlags before the first
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Bindings are pending while any dirty bit is set; executeBindings zeroes the bits at the
     * start of each pass.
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
     * Only variable id 1 is accepted and routed to setViewModel. Any other id returns false and
     * changes nothing. A non-FilterViewModel value for id 1 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x8 is set, so the next pass reads the new one. Because 0x8
     * is in all three group masks, every LiveData is re-read and each observer slot moves to the
     * new model's instances. The rebind is only requested here, so several changes before the next
     * pass are handled together.
     */
    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called for observers registered through updateLiveDataRegistration. localFieldId is the slot
     * passed there: 0 is from-map, 1 is filter and 2 is city. Returns whether the change dirtied
     * the binding; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderFromMap((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderFilter((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter>) object, fieldId);
            case 2 :
                return onChangeViewModelProviderCity((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData's value, counts; other ids are ignored. Setting bit
     * 0x1 makes the next pass recompute only the from-map group (mask 0x19).
     */
    private boolean onChangeViewModelProviderFromMap(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProviderFromMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which feeds mask 0x1a: the type and sort texts, the two switches,
     * and the categories, districts and metros texts and visibilities.
     */
    private boolean onChangeViewModelProviderFilter(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> ViewModelProviderFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which feeds mask 0x1c and affects only the city name text.
     */
    private boolean onChangeViewModelProviderCity(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City> ViewModelProviderCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in four stages. First it snapshots the bits. Then, for each dirty group, it reads
     * values through null guards and records branch bits. Next it computes counts and sizes only
     * on the branches that use them. Last it writes to the views. A null anywhere along a read
     * chain leaves that value at its default of null, false or 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel viewModel = mViewModel;
        int viewModelProviderFromMapGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProviderFromMap = null;
        ru.garnetix.migration.entity.Filter viewModelProviderFilterValue = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueTypes = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueDistricts = null;
        java.lang.String viewModelProviderFilterValueTypesSingle = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueAwards = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueVip = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueCategories = null;
        boolean viewModelProviderFilterValueCategoriesIsEmpty = false;
        boolean viewModelProviderFilterValueIsEmpty = false;
        boolean viewModelProviderFilterValueNotEmpty = false;
        boolean viewModelProviderFromMapGetValue = false;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueSortTypes = null;
        ru.garnetix.migration.module.navigation.catalog.filter.FilterModel viewModelProviderFilterValueMetros = null;
        ru.garnetix.migration.entity.City viewModelProviderCityValue = null;
        java.lang.String viewModelProviderCityValueName = null;
        java.lang.String viewModelProviderFilterValueDistrictsCount = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.Filter> viewModelProviderFilter = null;
        java.lang.String viewModelProviderFilterValueSortTypesSingle = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.City> viewModelProviderCity = null;
        java.lang.String viewModelProviderFilterValueCategoriesCount = null;
        boolean viewModelProviderFilterValueDistrictsIsEmpty = false;
        boolean viewModelProviderFilterValueMetrosIsEmpty = false;
        java.lang.String viewModelProviderFilterValueMetrosCount = null;
        boolean viewModelProviderFilterValueCategoriesSizeInt0 = false;
        boolean viewModelProviderFilterValueMetrosSizeInt0 = false;
        boolean viewModelProviderFilterValueAwardsItem = false;
        int viewModelProviderFilterValueDistrictsSize = 0;
        int viewModelProviderFilterValueMetrosAndroidVisibilityValueViewGONEViewVISIBLE = 0;
        boolean viewModelProviderFilterValueVipItem = false;
        int viewModelProviderFilterValueCategoriesSize = 0;
        int viewModelProviderFilterValueCategoriesAndroidVisibilityValueViewGONEViewVISIBLE = 0;
        int viewModelProviderFilterValueDistrictsAndroidVisibilityValueViewGONEViewVISIBLE = 0;
        boolean viewModelProviderFilterValueDistrictsSizeInt0 = false;
        int viewModelProviderFilterValueMetrosSize = 0;

        // 0x1f is the union of the five low bits; if none is set, no LiveData is read at all.
        if ((dirtyFlags & 0x1fL) != 0) {


            // With no view model, the LiveData stays null and updateLiveDataRegistration(0, null)
            // drops any observer held in slot 0.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.providerFromMap
                        viewModelProviderFromMap = viewModel.getProviderFromMap();
                    }
                    updateLiveDataRegistration(0, viewModelProviderFromMap);


                    // safeUnbox turns a null Boolean into false, so an unset from-map value leaves
                    // the five from-map views VISIBLE. A true value hides them with GONE.
                    if (viewModelProviderFromMap != null) {
                        // read viewModel.providerFromMap.getValue()
                        viewModelProviderFromMapGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderFromMap.getValue());
                    }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelProviderFromMapGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                // read viewModel.providerFromMap.getValue() ? View.GONE : View.VISIBLE
                viewModelProviderFromMapGetValueViewGONEViewVISIBLE = ((viewModelProviderFromMapGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Filter group. With no Filter value, every sub-model stays null and isEmpty stays
            // false, so NotEmpty becomes true. The sizes still stay 0, so the categories,
            // districts and metros sections end up GONE.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.providerFilter
                        viewModelProviderFilter = viewModel.getProviderFilter();
                    }
                    updateLiveDataRegistration(1, viewModelProviderFilter);


                    if (viewModelProviderFilter != null) {
                        // read viewModel.providerFilter.getValue()
                        viewModelProviderFilterValue = viewModelProviderFilter.getValue();
                    }


                    if (viewModelProviderFilterValue != null) {
                        // read viewModel.providerFilter.getValue().types
                        viewModelProviderFilterValueTypes = viewModelProviderFilterValue.getTypes();
                        // read viewModel.providerFilter.getValue().districts
                        viewModelProviderFilterValueDistricts = viewModelProviderFilterValue.getDistricts();
                        // read viewModel.providerFilter.getValue().awards
                        viewModelProviderFilterValueAwards = viewModelProviderFilterValue.getAwards();
                        // read viewModel.providerFilter.getValue().vip
                        viewModelProviderFilterValueVip = viewModelProviderFilterValue.getVip();
                        // read viewModel.providerFilter.getValue().categories
                        viewModelProviderFilterValueCategories = viewModelProviderFilterValue.getCategories();
                        // read viewModel.providerFilter.getValue().isEmpty()
                        viewModelProviderFilterValueIsEmpty = viewModelProviderFilterValue.isEmpty();
                        // read viewModel.providerFilter.getValue().sortTypes
                        viewModelProviderFilterValueSortTypes = viewModelProviderFilterValue.getSortTypes();
                        // read viewModel.providerFilter.getValue().metros
                        viewModelProviderFilterValueMetros = viewModelProviderFilterValue.getMetros();
                    }


                    if (viewModelProviderFilterValueTypes != null) {
                        // read viewModel.providerFilter.getValue().types.getSingle()
                        viewModelProviderFilterValueTypesSingle = viewModelProviderFilterValueTypes.getSingle();
                    }


                    if (viewModelProviderFilterValueDistricts != null) {
                        // read viewModel.providerFilter.getValue().districts.isEmpty()
                        viewModelProviderFilterValueDistrictsIsEmpty = viewModelProviderFilterValueDistricts.isEmpty();
                    }
                    // Bit 0x20 (districts not empty) later enables districts.count(); 0x40 selects
                    // the "all" string instead. So count() is called only when the list has
                    // entries.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelProviderFilterValueDistrictsIsEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    if (viewModelProviderFilterValueAwards != null) {
                        // read viewModel.providerFilter.getValue().awards.getItem()
                        viewModelProviderFilterValueAwardsItem = viewModelProviderFilterValueAwards.getItem();
                    }


                    if (viewModelProviderFilterValueVip != null) {
                        // read viewModel.providerFilter.getValue().vip.getItem()
                        viewModelProviderFilterValueVipItem = viewModelProviderFilterValueVip.getItem();
                    }


                    if (viewModelProviderFilterValueCategories != null) {
                        // read viewModel.providerFilter.getValue().categories.isEmpty()
                        viewModelProviderFilterValueCategoriesIsEmpty = viewModelProviderFilterValueCategories.isEmpty();
                    }
                    // Likewise, 0x20000 enables categories.count() and 0x40000 selects the "all"
                    // text.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelProviderFilterValueCategoriesIsEmpty) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read !viewModel.providerFilter.getValue().isEmpty()
                    viewModelProviderFilterValueNotEmpty = !viewModelProviderFilterValueIsEmpty;
                    // When the filter is not empty, bits 0x400, 0x4000 and 0x100000 ask for the
                    // sizes of categories, districts and metros. When it is empty, the sizes are
                    // never read and every section ends up hidden.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelProviderFilterValueNotEmpty) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x80000L;
                        }
                    }


                    if (viewModelProviderFilterValueSortTypes != null) {
                        // read viewModel.providerFilter.getValue().sortTypes.getSingle()
                        viewModelProviderFilterValueSortTypesSingle = viewModelProviderFilterValueSortTypes.getSingle();
                    }


                    if (viewModelProviderFilterValueMetros != null) {
                        // read viewModel.providerFilter.getValue().metros.isEmpty()
                        viewModelProviderFilterValueMetrosIsEmpty = viewModelProviderFilterValueMetros.isEmpty();
                    }
                    // 0x8000 enables metros.count(); 0x10000 selects the "all" text.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelProviderFilterValueMetrosIsEmpty) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
            }
            // City group: only the name is used. A null view model, LiveData or City leaves the
            // tvCity text null.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.providerCity
                        viewModelProviderCity = viewModel.getProviderCity();
                    }
                    updateLiveDataRegistration(2, viewModelProviderCity);


                    if (viewModelProviderCity != null) {
                        // read viewModel.providerCity.getValue()
                        viewModelProviderCityValue = viewModelProviderCity.getValue();
                    }


                    if (viewModelProviderCityValue != null) {
                        // read viewModel.providerCity.getValue().name
                        viewModelProviderCityValueName = viewModelProviderCityValue.getName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8000L) != 0) {

                // These branch bits are set only inside the filter group, so these reads happen
                // only on passes that re-read the filter and hold its current sub-models.
                if (viewModelProviderFilterValueMetros != null) {
                    // read viewModel.providerFilter.getValue().metros.count()
                    viewModelProviderFilterValueMetrosCount = viewModelProviderFilterValueMetros.count();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModelProviderFilterValueDistricts != null) {
                    // read viewModel.providerFilter.getValue().districts.count()
                    viewModelProviderFilterValueDistrictsCount = viewModelProviderFilterValueDistricts.count();
                }
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if (viewModelProviderFilterValueCategories != null) {
                    // read viewModel.providerFilter.getValue().categories.count()
                    viewModelProviderFilterValueCategoriesCount = viewModelProviderFilterValueCategories.count();
                }
        }
        // Example: with a non-empty filter and categories of size 3, 3 > 0 is true and
        // btnCategories later becomes VISIBLE. With size 0 it becomes GONE.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModelProviderFilterValueCategories != null) {
                    // read viewModel.providerFilter.getValue().categories.size()
                    viewModelProviderFilterValueCategoriesSize = viewModelProviderFilterValueCategories.size();
                }


                // read viewModel.providerFilter.getValue().categories.size() > 0
                viewModelProviderFilterValueCategoriesSizeInt0 = viewModelProviderFilterValueCategoriesSize > 0;
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (viewModelProviderFilterValueDistricts != null) {
                    // read viewModel.providerFilter.getValue().districts.size()
                    viewModelProviderFilterValueDistrictsSize = viewModelProviderFilterValueDistricts.size();
                }


                // read viewModel.providerFilter.getValue().districts.size() > 0
                viewModelProviderFilterValueDistrictsSizeInt0 = viewModelProviderFilterValueDistrictsSize > 0;
        }
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewModelProviderFilterValueMetros != null) {
                    // read viewModel.providerFilter.getValue().metros.size()
                    viewModelProviderFilterValueMetrosSize = viewModelProviderFilterValueMetros.size();
                }


                // read viewModel.providerFilter.getValue().metros.size() > 0
                viewModelProviderFilterValueMetrosSizeInt0 = viewModelProviderFilterValueMetrosSize > 0;
        }

        // Empty lists show R.string.all, read from the text view's resources; otherwise the
        // count() string is shown. Each section is visible only when the filter is not empty and
        // its list has at least one entry. Example: with a non-empty filter and districts counted
        // as "2", tvDistrict shows "2" and btnDistrict is VISIBLE. The same districts under an
        // empty filter keep that text, but btnDistrict is GONE.
        if ((dirtyFlags & 0x1aL) != 0) {


                // read districts.isEmpty() ? @string/all : districts.count()
                viewModelProviderFilterValueDistrictsCount = ((viewModelProviderFilterValueDistrictsIsEmpty) ? (tvDistrict.getResources().getString(R.string.all)) : (viewModelProviderFilterValueDistrictsCount));
                // read !isEmpty() ? categories.size() > 0 : false
                viewModelProviderFilterValueCategoriesSizeInt0 = ((viewModelProviderFilterValueNotEmpty) ? (viewModelProviderFilterValueCategoriesSizeInt0) : (false));
                // read !isEmpty() ? districts.size() > 0 : false
                viewModelProviderFilterValueDistrictsSizeInt0 = ((viewModelProviderFilterValueNotEmpty) ? (viewModelProviderFilterValueDistrictsSizeInt0) : (false));
                // read metros.isEmpty() ? @string/all : metros.count()
                viewModelProviderFilterValueMetrosCount = ((viewModelProviderFilterValueMetrosIsEmpty) ? (tvMetros.getResources().getString(R.string.all)) : (viewModelProviderFilterValueMetrosCount));
                // read categories.isEmpty() ? @string/all : categories.count()
                viewModelProviderFilterValueCategoriesCount = ((viewModelProviderFilterValueCategoriesIsEmpty) ? (tvCategories.getResources().getString(R.string.all)) : (viewModelProviderFilterValueCategoriesCount));
                // read !isEmpty() ? metros.size() > 0 : false
                viewModelProviderFilterValueMetrosSizeInt0 = ((viewModelProviderFilterValueNotEmpty) ? (viewModelProviderFilterValueMetrosSizeInt0) : (false));
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelProviderFilterValueCategoriesSizeInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelProviderFilterValueDistrictsSizeInt0) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelProviderFilterValueMetrosSizeInt0) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                // read categories visible ? View.VISIBLE : View.GONE
                viewModelProviderFilterValueCategoriesAndroidVisibilityValueViewGONEViewVISIBLE = ((viewModelProviderFilterValueCategoriesSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read districts visible ? View.VISIBLE : View.GONE
                viewModelProviderFilterValueDistrictsAndroidVisibilityValueViewGONEViewVISIBLE = ((viewModelProviderFilterValueDistrictsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read metros visible ? View.VISIBLE : View.GONE
                viewModelProviderFilterValueMetrosAndroidVisibilityValueViewGONEViewVISIBLE = ((viewModelProviderFilterValueMetrosSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only full invalidation (bit 0x10) attaches the click listeners. A new view model alone
        // does not, because the listeners stay valid.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnAwards.setOnClickListener(mCallback8);
            this.btnCategories.setOnClickListener(mCallback5);
            this.btnCity.setOnClickListener(mCallback1);
            this.btnClear.setOnClickListener(mCallback9);
            this.btnDistrict.setOnClickListener(mCallback2);
            this.btnFilter.setOnClickListener(mCallback10);
            this.btnMetros.setOnClickListener(mCallback3);
            this.btnSort.setOnClickListener(mCallback6);
            this.btnType.setOnClickListener(mCallback4);
            this.btnVip.setOnClickListener(mCallback7);
        }
        // One computed value drives all five from-map views, so they are always shown or hidden
        // together.
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnAwards.setVisibility(viewModelProviderFromMapGetValueViewGONEViewVISIBLE);
            this.btnCity.setVisibility(viewModelProviderFromMapGetValueViewGONEViewVISIBLE);
            this.btnSort.setVisibility(viewModelProviderFromMapGetValueViewGONEViewVISIBLE);
            this.btnVip.setVisibility(viewModelProviderFromMapGetValueViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(viewModelProviderFromMapGetValueViewGONEViewVISIBLE);
        }
        // mboundView6 takes the metros visibility, so it appears and disappears together with
        // btnMetros. CompoundButtonBindingAdapter.setChecked changes a switch only when its state
        // differs, so rebinding does not re-fire its listeners needlessly.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.btnCategories.setVisibility(viewModelProviderFilterValueCategoriesAndroidVisibilityValueViewGONEViewVISIBLE);
            this.btnDistrict.setVisibility(viewModelProviderFilterValueDistrictsAndroidVisibilityValueViewGONEViewVISIBLE);
            this.btnMetros.setVisibility(viewModelProviderFilterValueMetrosAndroidVisibilityValueViewGONEViewVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivAwardsSwitch, viewModelProviderFilterValueAwardsItem);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivVipSwitch, viewModelProviderFilterValueVipItem);
            this.mboundView6.setVisibility(viewModelProviderFilterValueMetrosAndroidVisibilityValueViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategories, viewModelProviderFilterValueCategoriesCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistrict, viewModelProviderFilterValueDistrictsCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMetros, viewModelProviderFilterValueMetrosCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSort, viewModelProviderFilterValueSortTypesSingle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, viewModelProviderFilterValueTypesSingle);
        }
        // Runs for a city change, a new view model or full invalidation; a null name clears the
        // text.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, viewModelProviderCityValueName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.garnetix.migration.module.navigation.catalog.filter.FilterViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied to a local, so the null check and the call use one reference even
        // if setViewModel runs meanwhile. With no view model the click is ignored. The source ids
        // match those given to the callbacks: 1 city, 2 district, 3 metros, 4 type
        // (onExecutorClicked), 5 categories, 6 sort, 7 vip, 8 awards, 9 clear, 10 apply. Any other
        // id does nothing.
        switch(sourceId) {
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSortingClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDistrictClicked();
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFilterCleared();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCategoriesClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCityClicked();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAwardsClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onExecutorClicked();
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFilterApply();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onVipClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMetrosClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
