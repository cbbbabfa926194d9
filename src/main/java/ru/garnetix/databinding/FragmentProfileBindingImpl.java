/*
 * Keeps the profile screen's views in step with a ProfileViewModel: its user and start-of-week
 * MutableLiveData feed the name, email, phone, client icon and bonuses text, and six clickable
 * views call view model actions. Pending work is tracked in the mDirtyFlags bit mask under
 * synchronized(this): 0x1 means the user live data changed, 0x2 the start-of-week live data
 * changed, 0x4 the view model was replaced and 0x8 everything must be rebound. setViewModel,
 * onFieldChange and invalidateAll only set bits and ask for a rebind; executeBindings later takes
 * and clears the mask and writes just the views whose bits are set.
 */
package ru.garnetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.R;
import ru.garnetix.migration.module.navigation.more.profile.ProfileFragment;

/**
 * Implements the callback listener so the six click callbacks route back to
 * _internalCallbackOnClick with their source id.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding implements ru.garnetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts with their own bindings, so mapBindings has none to set up.
        sIncludes = null;
        // Views that have ids but no binding expressions are listed so mapBindings stores them at
        // slots 12 to 14 of the bindings array, after the views in slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.short_name, 12);
        sViewsWithIds.put(net.garnetix.fabio.R.id.ivAddIcon, 13);
        sViewsWithIds.put(R.id.ivBonusesArrow, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * The six callbacks carry source ids 1 to 6 and are created once in the constructor; each
     * name's number is ten more than its source id, so mCallback13 has id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    /**
     * 15 is the size of the bindings array, slots 0 to 14, filled by mapBindings from the view
     * tree.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local field ids 0 and 1 used for the
        // user and start-of-week live data; each slot is cast to the view type the superclass
        // expects.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the mapped views once mapBindings has used them to find these views.
        this.btnBonuses.setTag(null);
        this.btnDiscounts.setTag(null);
        this.btnProfileRemove.setTag(null);
        this.btnSend.setTag(null);
        this.clientIcon.setTag(null);
        this.clientInfoArea.setTag(null);
        this.cvIcon.setTag(null);
        this.email.setTag(null);
        // Slot 0 holds the root LinearLayout, which is kept only in this class and not passed to
        // the superclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phone.setTag(null);
        this.tvBonuses.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new ru.garnetix.generated.callback.OnClickListener(this, 5);
        mCallback13 = new ru.garnetix.generated.callback.OnClickListener(this, 3);
        mCallback11 = new ru.garnetix.generated.callback.OnClickListener(this, 1);
        mCallback16 = new ru.garnetix.generated.callback.OnClickListener(this, 6);
        mCallback14 = new ru.garnetix.generated.callback.OnClickListener(this, 4);
        mCallback12 = new ru.garnetix.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first pass also attaches the click listeners, which only
        // the 0x8 bit triggers.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs: 0x8 alone matches the 0xd, 0xe and 0x8 checks in
     * executeBindings, so every view is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings; there are no included
     * bindings to ask.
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
     * Only variable id 1 is known; any other id leaves the binding unchanged and returns false so
     * the caller can tell. A non-null value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, and the next pass then registers null for both live data slots and writes null
     * or empty text. Bit 0x4 falls inside both the 0xd and 0xe masks, so all user and
     * start-of-week views refresh, but listeners are not set again.
     */
    @Override
    public void setViewModel(@Nullable ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observed live data fires; localFieldId is the slot given to
     * updateLiveDataRegistration, 0 for the user and 1 for start of week. True means a rebind is
     * needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderUser((androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User>) object, fieldId);
            case 1 :
                return onChangeViewModelProviderStartOfWeek((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderUser(androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> ViewModelProviderUser, int fieldId) {
        // fieldId 0 means the whole value changed; any other id is ignored and no bit is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProviderStartOfWeek(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProviderStartOfWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: if only the start-of-week live data fired, the snapshot is 0x2, which matches 0xf
     * and 0xe but not 0xd or 0x8, so only tvBonuses is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during this pass set fresh
            // bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelProviderStartOfWeekGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderStartOfWeek = null;
        boolean viewModelProviderUserNull = false;
        java.lang.String viewModelProviderUserNumber = null;
        java.lang.String phoneViewModelProviderUserNumber = null;
        java.lang.String viewModelProviderUserNullPhone = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> viewModelProviderUser = null;
        ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelProviderUserName = null;
        ru.garnetix.migration.entity.User viewModelProviderUserValue = null;
        ru.garnetix.migration.entity.User.Email viewModelProviderUserEmail_1 = null;
        java.lang.String viewModelProviderUserEmailValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the user branch runs when the user value, the view model or
            // everything changed.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.providerUser
                    viewModelProviderUser = viewModel.getProviderUser();
                }
                // Re-registers slot 0 on every user pass so that the live data of a replaced view
                // model is observed instead of the old one.
                updateLiveDataRegistration(0, viewModelProviderUser);


                if (viewModelProviderUser != null) {
                    // read viewModel.providerUser.getValue()
                    viewModelProviderUserValue = viewModelProviderUser.getValue();
                }


                if (viewModelProviderUserValue != null) {
                    // read viewModel.providerUser.getValue().name
                    viewModelProviderUserName = viewModelProviderUserValue.getName();
                    // read viewModel.providerUser.getValue().email
                    viewModelProviderUserEmail_1 = viewModelProviderUserValue.getEmail();
                }


                // read viewModel.providerUser.getValue() == null
                viewModelProviderUserNull = (viewModelProviderUserValue) == (null);
                // Records the null check as bit 0x20 or 0x10 in the local copy only; 0x10 lets the
                // phone formatting below run.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelProviderUserNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                if (viewModelProviderUserEmail_1 != null) {
                    // read viewModel.providerUser.getValue().getEmail().value
                    viewModelProviderUserEmailValue = viewModelProviderUserEmail_1.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the start-of-week branch.
            if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.providerStartOfWeek
                    viewModelProviderStartOfWeek = viewModel.getProviderStartOfWeek();
                }
                updateLiveDataRegistration(1, viewModelProviderStartOfWeek);


                if (viewModelProviderStartOfWeek != null) {
                    // read viewModel.providerStartOfWeek.getValue()
                    viewModelProviderStartOfWeekGetValue = viewModelProviderStartOfWeek.getValue();
                }
            }
        }

        // Only when a user value exists is the number read and formatted, so getUIPhone is not
        // called for a null user.
        if ((dirtyFlags & 0x10L) != 0) {


            if (viewModelProviderUserValue != null) {
                // read viewModel.providerUser.getValue().number
                viewModelProviderUserNumber = viewModelProviderUserValue.getNumber();
            }
                // read ru.garnetix.util.FormatUtils.getUIPhone(viewModel.providerUser.getValue().number)
                phoneViewModelProviderUserNumber = ru.garnetix.util.FormatUtils.getUIPhone(viewModelProviderUserNumber);
        }

        if ((dirtyFlags & 0xdL) != 0) {

            // read viewModel.providerUser.getValue() == null ? "" : FormatUtils.getUIPhone(...)
            viewModelProviderUserNullPhone = ((viewModelProviderUserNull) ? ("") : (phoneViewModelProviderUserNumber));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The icon adapter gets the user value, which is null when there is no view model, no
            // live data or no value.
            ProfileFragment.bind(this.clientIcon, viewModelProviderUserValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelProviderUserEmailValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelProviderUserNullPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelProviderUserName);
        }
        // Listeners are set only on the 0x8 pass; the callbacks are final and read mViewModel at
        // click time, so a later setViewModel needs no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnBonuses.setOnClickListener(mCallback15);
            this.btnDiscounts.setOnClickListener(mCallback16);
            this.btnProfileRemove.setOnClickListener(mCallback14);
            this.btnSend.setOnClickListener(mCallback13);
            this.clientInfoArea.setOnClickListener(mCallback11);
            this.cvIcon.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBonuses, viewModelProviderStartOfWeekGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views and actions: 1 clientInfoArea onProfileClicked, 2 cvIcon
        // onLogoClicked, 3 btnSend changePassword, 4 btnProfileRemove onDeleteAccountClicked, 5
        // btnBonuses onStartOfWeekClicked, 6 btnDiscounts onPolicyClicked. With mViewModel null,
        // as before setViewModel or after setting null, a click does nothing.
        switch(sourceId) {
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartOfWeekClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.changePassword();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onProfileClicked();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPolicyClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDeleteAccountClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.garnetix.migration.module.navigation.more.profile.ProfileViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLogoClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
