/*
 * Binds the welcome layout to a WelcomeViewModel. It watches the model's providerLoginTypes
 * LiveData and shows or hides the Facebook, Google, phone and VK buttons, the divider and the
 * social title from the current LoginTypes value, and it sends Facebook and Google clicks back to
 * the model. Pending work is kept as bits in mDirtyFlags under the object's lock. setViewModel, a
 * LiveData change and invalidateAll each set a bit and ask for a rebind. executeBindings later
 * takes and clears the bits and applies only the updates they call for. The click listeners are
 * created once in the constructor and attached on a full rebind.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.garnetix.R;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared here, so the included button layout is reached only through
     * its id entry in the table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Listed ids land in slots 8, 9 and 10 of the array that mapBindings returns. The
        // constructor reads slots 0 to 10 by fixed position, so these numbers must stay in step
        // with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnYandex, 8);
        sViewsWithIds.put(net.garnetix.fabio.R.id.tv_term_of_use, 9);
        sViewsWithIds.put(net.garnetix.fabio.R.id.btnPrivacy, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 11 slots, which the private
        // constructor then unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observed field, the providerLoginTypes LiveData, which is
        // watched under local id 0. The slot order decides which view fills which field: slot 5
        // becomes btnFacebook, slot 3 btnGoogle and slot 7 btnPhone. The included button is
        // wrapped in its own binding only when slot 8 was found; otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (bindings[8] != null) ? ru.garnetix.databinding.YandexAuthButtonBinding.bind((View) bindings[8]) : null
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags on each view that the binding updates; the root's tag is handled
        // separately by setRootTag.
        this.btnFacebook.setTag(null);
        this.btnGoogle.setTag(null);
        this.btnPhone.setTag(null);
        this.btnVk.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.socialTypesContainer.setTag(null);
        this.tvDivider.setTag(null);
        this.tvSocialTitle.setTag(null);
        // setRootTag stores this binding on the root view so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback21 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        // The source ids 2 and 1 are what _internalCallbackOnClick switches on: mCallback21 (id 2)
        // leads to the Facebook handler and mCallback20 (id 1) to the Google handler.
        mCallback20 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings both attaches the listeners and
        // applies every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any bits with 0x4, which makes
                // executeBindings attach the click listeners. Because 0x4 also lies inside the 0x7
                // mask, every visibility is recomputed as well. The first call from the
                // constructor also drops the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules a later binding pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; the read uses the same lock as every
            // writer of mDirtyFlags.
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
            // An object that is not a WelcomeViewModel makes this cast throw ClassCastException.
            setViewModel((ru.garnetix.migration.module.auth.welcome.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.auth.welcome.WelcomeViewModel ViewModel) {
        // The model is stored before bit 0x2 is set, so the scheduled pass reads the new value. A
        // null model is accepted; its effect on the views is traced in executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells any registered property listeners that variable id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; executeBindings registers it through
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderLoginTypes((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderLoginTypes(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes> ViewModelProviderLoginTypes, int fieldId) {
        // 0 is the id for a change of the whole object
        if (fieldId == 0) {
            // A fieldId of 0 means the LiveData value itself changed. Setting bit 0x1 and
            // returning true lets the base class schedule a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Every derived value starts as false, null or 0 and keeps that default when the model,
        // its LiveData or the LiveData's value is null.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVk = false;
        java.util.List<java.lang.String> androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypes = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVkViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFbViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFb = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhone = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogle = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogleViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmptyViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmptyViewVISIBLEViewGONE = 0;

        synchronized(this) {
            // Snapshots and clears the bits in one locked step, so a change that arrives during
            // this pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once into a local, so the whole pass works from one model even if
        // setViewModel runs in the meantime.
        ru.garnetix.migration.module.auth.welcome.WelcomeViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.LoginTypes> viewModelProviderLoginTypes = null;
        ru.garnetix.migration.entity.LoginTypes androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue = null;

        // The 0x7 mask covers a LiveData change (0x1), a model change (0x2) and a full rebind
        // (0x4); any of them recomputes every visibility from the current value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.providerLoginTypes
                    viewModelProviderLoginTypes = viewModel.getProviderLoginTypes();
                }
                // Registering on every pass moves the observer to the current model's LiveData and
                // drops the old one when the model or its LiveData has changed; passing null only
                // unregisters.
                updateLiveDataRegistration(0, viewModelProviderLoginTypes);


                if (viewModelProviderLoginTypes != null) {
                    // read viewModel.providerLoginTypes.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue = viewModelProviderLoginTypes.getValue();
                }


                // With no value yet, all four flags stay false and the social list stays null.
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue != null) {
                    // read viewModel.providerLoginTypes.getValue().hasVk()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVk = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue.hasVk();
                    // read viewModel.providerLoginTypes.getValue().hasFb()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFb = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue.hasFb();
                    // read viewModel.providerLoginTypes.getValue().isPhone()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhone = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue.isPhone();
                    // read viewModel.providerLoginTypes.getValue().hasGoogle()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogle = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue.hasGoogle();
                    // read viewModel.providerLoginTypes.getValue().getSocialTypes()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypes = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValue.getSocialTypes();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVk) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFb) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhone) {
                        dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.providerLoginTypes.getValue().hasVk())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVkViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVk) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.providerLoginTypes.getValue().hasFb())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFbViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFb) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.providerLoginTypes.getValue().isPhone())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhone) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.providerLoginTypes.getValue().hasGoogle())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogleViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogle) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.providerLoginTypes.getValue().getSocialTypes().isEmpty())
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmpty = !androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypes== null ? false : androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypes.isEmpty());
            // A null social list makes the isEmpty test default to false, so SocialTypesNotEmpty
            // comes out true and tvSocialTitle is shown. This also happens when the model or its
            // value is null, while the four buttons and the divider are hidden. An empty list
            // gives GONE.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read !viewModel.providerLoginTypes.getValue().getSocialTypes().isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmptyViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The divider needs both conditions. For example, isPhone true with a one-entry social
        // list gives VISIBLE, while isPhone true with an empty list, or isPhone false, gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
                // read isPhone() && !getSocialTypes().isEmpty()
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmpty = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhone && androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmpty;
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (isPhone() && !getSocialTypes().isEmpty()) ? android.view.View.VISIBLE : android.view.View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmptyViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listeners are attached only on a full rebind (bit 0x4). The two callback objects never
        // change and read mViewModel only when clicked, so a model change needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnFacebook.setOnClickListener(mCallback21);
            this.btnGoogle.setOnClickListener(mCallback20);
        }
        // Each flag maps true to VISIBLE and false to GONE. For example, hasFb true, hasGoogle
        // false, isPhone true, hasVk false and a one-entry social list show btnFacebook, btnPhone,
        // tvDivider and tvSocialTitle, and hide btnGoogle and btnVk.
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnFacebook.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasFbViewVISIBLEViewGONE);
            this.btnGoogle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasGoogleViewVISIBLEViewGONE);
            this.btnPhone.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneViewVISIBLEViewGONE);
            this.btnVk.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueHasVkViewVISIBLEViewGONE);
            this.tvDivider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueIsPhoneAndSocialTypesNotEmptyViewVISIBLEViewGONE);
            this.tvSocialTitle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProviderLoginTypesGetValueSocialTypesNotEmptyViewVISIBLEViewGONE);
        }
    }
    // callback impls
    private final ru.garnetix.generated.callback.OnClickListener mCallback21;
    private final ru.garnetix.generated.callback.OnClickListener mCallback20;
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the source id each OnClickListener got in the constructor; an id with no
        // case does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.auth.welcome.WelcomeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Checks the local copy of mViewModel, so the check and the call use the same
                // object. With no model set, the Facebook click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFacebookClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                ru.garnetix.migration.module.auth.welcome.WelcomeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same pattern for the Google button: with no model set, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onGoogleClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
