/*
 * Binds the "more" screen layout to a MoreViewModel. The constructor maps the inflated view tree
 * into fields, creates fourteen click listeners and marks everything dirty. executeBindings then
 * pushes the view model's user, balance, bonuses and language LiveData values into the views.
 * Changes arrive through setViewModel (bit 0x10) or through onFieldChange for the four observed
 * LiveData objects (bits 0x1 to 0x8); each sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings refreshes only the views whose masks overlap the collected bits. Every click is
 * routed by an integer flag through _internalCallbackOnClick to one view model method.
 */
package ru.garnetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.R;
import ru.garnetix.generated.callback.OnClickListener;
import ru.garnetix.migration.entity.User;
import ru.garnetix.migration.module.navigation.more.MoreViewModel;

/**
 * Implementing OnClickListener.Listener lets each listener object call back into
 * _internalCallbackOnClick with the flag it was built with.
 */
public class FragmentMoreBindingImpl extends FragmentMoreBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivEmptyIcon, 26);
        sViewsWithIds.put(R.id.tvAuth, 27);
        sViewsWithIds.put(R.id.short_name, 28);
        sViewsWithIds.put(net.garnetix.fabio.R.id.ivAddIcon, 29);
        sViewsWithIds.put(R.id.ivBonusesArrow, 30);
        sViewsWithIds.put(R.id.ivBalanceArrow, 31);
        sViewsWithIds.put(net.garnetix.fabio.R.id.badge, 32);
        sViewsWithIds.put(R.id.ivChatsArrow, 33);
        sViewsWithIds.put(R.id.ivLanguageArrow, 34);
        sViewsWithIds.put(R.id.theme_switch, 35);
        sViewsWithIds.put(R.id.group_separator_1, 36);
        sViewsWithIds.put(R.id.light_theme_button, 37);
        sViewsWithIds.put(R.id.group_separator_2, 38);
        sViewsWithIds.put(R.id.dark_theme_button, 39);
        sViewsWithIds.put(R.id.historyVersions, 40);
        sViewsWithIds.put(net.garnetix.fabio.R.id.tvNameVersion, 41);
        sViewsWithIds.put(net.garnetix.fabio.R.id.badgeVersions, 42);
        sViewsWithIds.put(R.id.ivVersionsArrow, 43);
        sViewsWithIds.put(R.id.tvBusinessPromo, 44);
        sViewsWithIds.put(R.id.ivMockup, 45);
        sViewsWithIds.put(R.id.ivBusinessArrow, 46);
    }

    // views
    @NonNull
    private final CardView mboundView1;
    /**
     * mboundView11 and mboundView3 are shown only while a user is loaded, the opposite of
     * mboundView1.
     */
    @NonNull
    private final CardView mboundView11;
    /**
     * mboundView18 is shown or hidden only by the brand check, and only on a full rebind.
     */
    @NonNull
    private final View mboundView18;
    @NonNull
    private final CardView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback39;
    /**
     * Each listener carries the flag passed to its constructor, and that flag, not the field name,
     * selects the view model method; for example mCallback35 carries 6.
     */
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback43;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback42;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback37;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback40;
    @Nullable
    private final View.OnClickListener mCallback38;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback41;

    // 0x1 providerUser, 0x2 providerBalance, 0x4 providerBonuses, 0x8 providerLanguage, 0x10 viewModel, 0x20 all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 47 views (the root, the tagged views and the sViewsWithIds entries)
     * into an array indexed by slot, which the private constructor unpacks.
     */
    public FragmentMoreBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private FragmentMoreBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 4 is the number of local observers, matching localFieldId 0 to 3 in onFieldChange
        // and the ids given to updateLiveDataRegistration. Each cast takes a fixed slot, so slot
        // numbers must agree with the layout and sViewsWithIds.
        super(bindingComponent, root, 4
                , (TextView) bindings[32]
                , (TextView) bindings[42]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[19]
                , (RelativeLayout) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[23]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[25]
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[39]
                , (TextView) bindings[8]
                , (View) bindings[36]
                , (View) bindings[38]
                , (CardView) bindings[40]
                , (ImageView) bindings[29]
                , (ImageView) bindings[31]
                , (ImageView) bindings[30]
                , (ImageView) bindings[46]
                , (ImageView) bindings[33]
                , (ImageView) bindings[26]
                , (ImageView) bindings[34]
                , (ImageView) bindings[45]
                , (ImageView) bindings[43]
                , (TextView) bindings[37]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[7]
                , (TextView) bindings[28]
                , (MaterialSwitch) bindings[35]
                , (TextView) bindings[27]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[44]
                , (TextView) bindings[22]
                , (TextView) bindings[6]
                , (TextView) bindings[41]
        );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.btnAccounts.setTag(null);
        this.btnAuth.setTag(null);
        this.btnBalance.setTag(null);
        this.btnBonuses.setTag(null);
        this.btnCertificates.setTag(null);
        this.btnChats.setTag(null);
        this.btnDiscounts.setTag(null);
        this.btnHelp.setTag(null);
        this.btnLanguage.setTag(null);
        this.btnLogout.setTag(null);
        this.btnPromo.setTag(null);
        this.btnShare.setTag(null);
        this.btnVersions.setTag(null);
        this.clientIcon.setTag(null);
        this.clientInfoArea.setTag(null);
        this.email.setTag(null);
        // These four views have no public field in the superclass, so they are held here for their
        // visibility updates.
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (CardView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView18 = (View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView3 = (CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.nsvMore.setTag(null);
        this.phone.setTag(null);
        this.tvBalance.setTag(null);
        this.tvBonuses.setTag(null);
        this.tvCurrentLanguage.setTag(null);
        this.tvName.setTag(null);
        // setRootTag attaches this binding to the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 10);
        // The second argument is the flag returned to _internalCallbackOnClick; here flag 6 later
        // reaches onBalanceClicked because executeBindings sets this listener on btnBalance.
        mCallback35 = new OnClickListener(this, 6);
        mCallback43 = new OnClickListener(this, 14);
        mCallback30 = new OnClickListener(this, 1);
        mCallback42 = new OnClickListener(this, 13);
        mCallback36 = new OnClickListener(this, 7);
        mCallback32 = new OnClickListener(this, 3);
        mCallback31 = new OnClickListener(this, 2);
        mCallback37 = new OnClickListener(this, 8);
        mCallback33 = new OnClickListener(this, 4);
        mCallback40 = new OnClickListener(this, 11);
        mCallback38 = new OnClickListener(this, 9);
        mCallback34 = new OnClickListener(this, 5);
        mCallback41 = new OnClickListener(this, 12);
        // Marks every binding dirty and schedules the first executeBindings, so listeners are
        // attached and views filled even before a view model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x20 is included in each of the masks
        // 0x31, 0x32, 0x34 and 0x38 that executeBindings checks.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit is set; executeBindings zeroes the field when it takes its
        // snapshot.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is accepted; any other id returns false and changes nothing, and an
        // object that is not a MoreViewModel fails the cast.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((MoreViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MoreViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 makes all four masks match, so the next pass re-reads every LiveData from
            // the new view model and moves the observers onto it.
            mDirtyFlags |= 0x10L;
        }
        // Tells anything observing this binding that property id 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration: 0
        // user, 1 balance, 2 bonuses, 3 language. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProviderUser((MutableLiveData<User>) object, fieldId);
            case 1:
                return onChangeViewModelProviderBalance((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelProviderBonuses((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelProviderLanguage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProviderUser(MutableLiveData<User> ViewModelProviderUser, int fieldId) {
        // fieldId 0 signals a change of the whole LiveData value. Only then is bit 0x1 set and
        // true returned, which makes the base class schedule a rebind; other field ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProviderBalance(MutableLiveData<String> ViewModelProviderBalance, int fieldId) {
        // Same rule as the user handler; bit 0x2 is read only by the 0x32 mask in executeBindings,
        // so only tvBalance is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProviderBonuses(MutableLiveData<String> ViewModelProviderBonuses, int fieldId) {
        // Same rule; bit 0x4 selects only the bonuses read and tvBonuses.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProviderLanguage(MutableLiveData<String> ViewModelProviderLanguage, int fieldId) {
        // Same rule; bit 0x8 selects only the language read and tvCurrentLanguage.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and zeroing it under the lock means a change that arrives while
            // views are being set adds fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0. A null view model, LiveData or value simply leaves
        // them so; with no view model, for example, every text setter below receives null.
        java.lang.String viewModelProviderLanguageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderLanguage = null;
        java.lang.String stringValueOfUserNumber = null;
        androidx.lifecycle.MutableLiveData<ru.garnetix.migration.entity.User> viewModelProviderUser = null;
        int viewModelProviderUserInt0x8OrInt0x0 = 0;
        java.lang.String viewModelProviderUserEmailValue = null;
        ru.garnetix.migration.entity.User viewModelProviderUserGetValue = null;
        java.lang.String viewModelProviderUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderBalance = null;
        java.lang.String viewModelProviderBalanceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProviderBonuses = null;
        java.lang.String viewModelProviderBonusesGetValue = null;
        ru.garnetix.migration.module.navigation.more.MoreViewModel viewModel = mViewModel;
        boolean viewModelProviderUserInt0x8 = false;
        ru.garnetix.migration.entity.User.Email viewModelProviderUserEmail = null;
        java.lang.String stringValueOfUserName = null;
        java.lang.String viewModelProviderUserInt0x8StringValueOfUserName = null;
        int viewModelProviderUserInt0x8OrInt0x0NumberZeroLength = 0;

        if ((dirtyFlags & 0x20L) != 0) {
            dirtyFlags |= ru.garnetix.Garnetix.isBrand() ? 0x80L : 0x40L;
        }
        // 0x3f covers bits 0x1 to 0x20, so any dirty source that needs LiveData reads enters here;
        // each nested mask pairs one LiveData bit with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Worked case: if only the user LiveData fired, dirtyFlags is 0x1, so 0x31 matches
            // here while 0x32, 0x34 and 0x38 do not, and only the user-dependent views are
            // touched.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProviderUser()
                    viewModelProviderUser = viewModel.getProviderUser();
                }
                // Registration runs even when the LiveData is null, which drops the observer on
                // the previous LiveData in slot 0. A non-null LiveData is observed and reports
                // changes through onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelProviderUser);


                if (viewModelProviderUser != null) {
                    // read viewModel.getProviderUser().getValue()
                    viewModelProviderUserGetValue = viewModelProviderUser.getValue();
                }

                // Name and email stay null when no user value is loaded.
                if (viewModelProviderUserGetValue != null) {
                    // read viewModel.getProviderUser().getValue().getName()
                    viewModelProviderUserName = viewModelProviderUserGetValue.getName();
                    // read viewModel.getProviderUser().getValue().getEmail()
                    viewModelProviderUserEmail = viewModelProviderUserGetValue.getEmail();
                }
                // read viewModel.getProviderUser().getValue() == null
                viewModelProviderUserInt0x8 = viewModelProviderUserGetValue == null;
                // The first group of bits marks the no-user branch and the second the user branch;
                // of these, 0x100 is what gates the phone-formatting step below.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelProviderUserInt0x8) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                // The email arrives wrapped in a User.Email object, and its getValue supplies the
                // text; an absent Email leaves the text null.
                if (viewModelProviderUserEmail != null) {
                    // read viewModel.getProviderUser().getValue().getEmail().getValue()
                    viewModelProviderUserEmailValue = viewModelProviderUserEmail.getValue();
                }
                // read viewModel.getProviderUser().getValue() == null ? 8 : 0
                viewModelProviderUserInt0x8OrInt0x0 = ((viewModelProviderUserInt0x8) ? (8) : (0));
                // read viewModel.getProviderUser().getValue() == null ? 0 : 8
                viewModelProviderUserInt0x8OrInt0x0NumberZeroLength = ((viewModelProviderUserInt0x8) ? (0) : (8));
            }
            // Same pattern for balance in slot 1, re-read on bit 0x2, a new view model or a full
            // rebind.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProviderBalance()
                    viewModelProviderBalance = viewModel.getProviderBalance();
                }
                updateLiveDataRegistration(1, viewModelProviderBalance);


                if (viewModelProviderBalance != null) {
                    // read viewModel.getProviderBalance().getValue()
                    viewModelProviderBalanceGetValue = viewModelProviderBalance.getValue();
                }
            }
            // Same pattern for bonuses in slot 2, driven by bit 0x4.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProviderBonuses()
                    viewModelProviderBonuses = viewModel.getProviderBonuses();
                }
                updateLiveDataRegistration(2, viewModelProviderBonuses);


                if (viewModelProviderBonuses != null) {
                    // read viewModel.getProviderBonuses().getValue()
                    viewModelProviderBonusesGetValue = viewModelProviderBonuses.getValue();
                }
            }
            // Same pattern for the current language in slot 3, driven by bit 0x8.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getProviderLanguage()
                    viewModelProviderLanguage = viewModel.getProviderLanguage();
                }
                updateLiveDataRegistration(3, viewModelProviderLanguage);


                if (viewModelProviderLanguage != null) {
                    // read viewModel.getProviderLanguage().getValue()
                    viewModelProviderLanguageGetValue = viewModelProviderLanguage.getValue();
                }
            }
        }
        // Runs only when a user is present, because bit 0x100 is set only on that branch. The raw
        // number is passed through FormatUtils.getUIPhone for display, and that call receives null
        // if getNumber returns null.
        if ((dirtyFlags & 0x100L) != 0) {

            if (viewModelProviderUserGetValue != null) {
                // read viewModel.getProviderUser().getValue().getNumber()
                stringValueOfUserNumber = viewModelProviderUserGetValue.getNumber();
            }

                stringValueOfUserName = ru.garnetix.util.FormatUtils.getUIPhone(stringValueOfUserNumber);
        }
        // The formatted number is computed only when a user exists, so this choice never reads it
        // on the no-user branch.
        if ((dirtyFlags & 0x31L) != 0) {
            // no user: empty phone
                viewModelProviderUserInt0x8StringValueOfUserName = viewModelProviderUserInt0x8 ? "" : stringValueOfUserName;
        }
        // Listeners and brand-dependent visibility are set only on a full rebind, at construction
        // or after invalidateAll, because they do not depend on the view model.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnAccounts.setOnClickListener(mCallback32);
            this.btnAuth.setOnClickListener(mCallback30);
            this.btnBalance.setOnClickListener(mCallback35);
            this.btnBonuses.setOnClickListener(mCallback34);
            this.btnCertificates.setOnClickListener(mCallback38);
            // When the brand check is true, btnCertificates is GONE; otherwise it is VISIBLE.
            // mboundView18 follows the same rule below.
            this.btnCertificates.setVisibility(ru.garnetix.Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
            this.btnChats.setOnClickListener(mCallback36);
            this.btnDiscounts.setOnClickListener(mCallback37);
            this.btnHelp.setOnClickListener(mCallback41);
            this.btnLanguage.setOnClickListener(mCallback40);
            this.btnLogout.setOnClickListener(mCallback33);
            this.btnPromo.setOnClickListener(mCallback43);
            this.btnShare.setOnClickListener(mCallback39);
            this.btnVersions.setOnClickListener(mCallback42);
            this.clientInfoArea.setOnClickListener(mCallback31);
            this.mboundView18.setVisibility(ru.garnetix.Garnetix.isBrand() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // ProfileFragment.bind is a static helper that fills clientIcon from the user, which
            // may be null.
            ru.garnetix.migration.module.navigation.more.profile.ProfileFragment.bind(this.clientIcon, viewModelProviderUserGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelProviderUserEmailValue);
            // The visibility values are the View constants 8 (GONE) and 0 (VISIBLE). With no user,
            // mboundView1 gets 0 and is shown while mboundView11 and mboundView3 get 8 and are
            // hidden; a loaded user reverses this.
            this.mboundView1.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderUserInt0x8OrInt0x0NumberZeroLength));
            this.mboundView11.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderUserInt0x8OrInt0x0));
            this.mboundView3.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelProviderUserInt0x8OrInt0x0));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, viewModelProviderUserInt0x8StringValueOfUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelProviderUserName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, and
            // a null balance clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalance, viewModelProviderBalanceGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBonuses, viewModelProviderBonusesGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentLanguage, viewModelProviderLanguageGetValue);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int flag, android.view.View sourceView) {
        // viewModel
        ru.garnetix.migration.module.navigation.more.MoreViewModel mViewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, every click is silently ignored.
        viewModelJavaLangObjectNull = (mViewModel != null);
        if (viewModelJavaLangObjectNull) {



            // Flags match the listeners wired in executeBindings: 1 btnAuth, 2 clientInfoArea, 3
            // btnAccounts, 4 btnLogout, 5 btnBonuses, 6 btnBalance, 7 btnChats, 8 btnDiscounts, 9
            // btnCertificates, 10 btnShare, 11 btnLanguage, 12 btnHelp, 13 btnVersions, 14
            // btnPromo. An unknown flag does nothing.
            switch(flag) {
                case 10: {
                    // viewModel.share()
                    mViewModel.share();
                    break;
                }
                case 6: {
                    // viewModel.onBalanceClicked()
                    mViewModel.onBalanceClicked();
                    break;
                }
                case 14: {
                    // viewModel.onPromoClicked()
                    mViewModel.onPromoClicked();
                    break;
                }
                case 1: {
                    // viewModel.onAuthClicked()
                    mViewModel.onAuthClicked();
                    break;
                }
                case 13: {
                    // viewModel.onVersionsClicked()
                    mViewModel.onVersionsClicked();
                    break;
                }
                case 7: {
                    // viewModel.onChatsClicked()
                    mViewModel.onChatsClicked();
                    break;
                }
                case 3: {
                    // viewModel.onSocialClicked()
                    mViewModel.onSocialClicked();
                    break;
                }
                case 2: {
                    // viewModel.onProfileClicked()
                    mViewModel.onProfileClicked();
                    break;
                }
                case 8: {
                    // viewModel.onDiscountsClicked()
                    mViewModel.onDiscountsClicked();
                    break;
                }
                case 4: {
                    // viewModel.logout()
                    mViewModel.logout();
                    break;
                }
                case 11: {
                    // viewModel.changeLanguage()
                    mViewModel.changeLanguage();
                    break;
                }
                case 9: {
                    // viewModel.onCertificatesClicked()
                    mViewModel.onCertificatesClicked();
                    break;
                }
                case 5: {
                    // viewModel.onBonusesClicked()
                    mViewModel.onBonusesClicked();
                    break;
                }
                case 12: {
                    // viewModel.help()
                    mViewModel.help();
                    break;
                }
            }
        }
    }
}
