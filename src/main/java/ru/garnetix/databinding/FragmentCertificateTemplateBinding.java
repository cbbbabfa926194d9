/*
 * Gives typed access to the views of the certificate template layout, which include two
 * RecyclerViews and an EditText for the price. The inflate overloads create the tree from the
 * layout resource and delegate to bind. Bind resolves twenty-two ids in a fixed sequence and
 * leaves a labelled block at the first view not found. When all are present, the private
 * constructor stores them together with the root; otherwise bind throws with the resource name of
 * the failing id. Every public field is therefore non-null for the lifetime of an instance.
 */
package ru.garnetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.R;

/**
 * Has no public constructor; bind is the only path to an instance, and the views it holds are
 * never replaced after construction.
 */
public final class FragmentCertificateTemplateBinding implements ViewBinding {
    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final CardView cardCertificate;
    @NonNull
    public final CardView cvInputDenomination;
    @NonNull
    public final TextView discountValue;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineEndMain;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineStartMain;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final ImageView ivCertificateBackground;
    /**
     * Declared as a TextView, so the view found under this id must be a TextView or a subclass,
     * even though other fields with this prefix are ImageViews.
     */
    @NonNull
    public final TextView ivCurrency;
    @NonNull
    public final ImageView ivDark;
    /**
     * This class sets no adapter or layout manager on either RecyclerView, so code using the
     * binding has to configure them before any items can appear.
     */
    @NonNull
    public final RecyclerView rvCertificatesBackground;
    @NonNull
    public final RecyclerView rvDenominationList;
    /**
     * The price input is the only EditText in this binding; a plain TextView under this id would
     * fail the cast inside bind.
     */
    @NonNull
    public final EditText tvInputPrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceDiscount;
    @NonNull
    public final TextView tvTimePeriod;
    @NonNull
    public final TextView tvTitleAppearance;
    @NonNull
    public final TextView tvTitleDenomination;
    @NonNull
    public final TextView tvTitleTemplate;
    @NonNull
    public final TextView tvTitleUsedFor;
    /**
     * Holds the layout root as a ConstraintLayout, matching the cast in bind and the return type
     * of getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Invoked only once bind has found all twenty-two views, so it stores the references without
     * any null checks.
     */
    private FragmentCertificateTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnContinue,
                                               @NonNull CardView cardCertificate, @NonNull CardView cvInputDenomination,
                                               @NonNull TextView discountValue, @NonNull Guideline guidelineEnd,
                                               @NonNull Guideline guidelineEndMain, @NonNull Guideline guidelineStart,
                                               @NonNull Guideline guidelineStartMain, @NonNull ConstraintLayout innerLayout,
                                               @NonNull ImageView ivCertificateBackground, @NonNull TextView ivCurrency,
                                               @NonNull ImageView ivDark, @NonNull RecyclerView rvCertificatesBackground,
                                               @NonNull RecyclerView rvDenominationList, @NonNull EditText tvInputPrice,
                                               @NonNull TextView tvPrice, @NonNull TextView tvPriceDiscount,
                                               @NonNull TextView tvTimePeriod, @NonNull TextView tvTitleAppearance,
                                               @NonNull TextView tvTitleDenomination, @NonNull TextView tvTitleTemplate,
                                               @NonNull TextView tvTitleUsedFor) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.cardCertificate = cardCertificate;
        this.cvInputDenomination = cvInputDenomination;
        this.discountValue = discountValue;
        this.guidelineEnd = guidelineEnd;
        this.guidelineEndMain = guidelineEndMain;
        this.guidelineStart = guidelineStart;
        this.guidelineStartMain = guidelineStartMain;
        this.innerLayout = innerLayout;
        this.ivCertificateBackground = ivCertificateBackground;
        this.ivCurrency = ivCurrency;
        this.ivDark = ivDark;
        this.rvCertificatesBackground = rvCertificatesBackground;
        this.rvDenominationList = rvDenominationList;
        this.tvInputPrice = tvInputPrice;
        this.tvPrice = tvPrice;
        this.tvPriceDiscount = tvPriceDiscount;
        this.tvTimePeriod = tvTimePeriod;
        this.tvTitleAppearance = tvTitleAppearance;
        this.tvTitleDenomination = tvTitleDenomination;
        this.tvTitleTemplate = tvTitleTemplate;
        this.tvTitleUsedFor = tvTitleUsedFor;
    }

    /**
     * Returns the root stored at construction, narrowed to ConstraintLayout from the View type
     * that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and leaves the root detached, so the root's layout attributes have
     * no container to resolve against, and the caller must attach getRoot() itself.
     */
    @NonNull
    public static FragmentCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent may be null only when attachToParent is false, because the attach branch calls
     * addView on parent directly.
     */
    @NonNull
    public static FragmentCertificateTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching still yields layout params suited to
        // that parent, and it returns the layout root itself rather than the parent, which is the
        // view that bind needs.
        View root = inflater.inflate(R.layout.fragment_certificate_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional addView, so a binding failure can leave a partly usable root
        // already inside the parent.
        return bind(root);
    }

    /**
     * Checks every id in a fixed order, so only the first missing view is reported, even when
     * several are absent.
     */
    @NonNull
    public static FragmentCertificateTemplateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // Ids are drawn from both net.garnetix.fabio.R and ru.garnetix.R. The found view is cast
            // to the declared type on assignment, so a type mismatch throws ClassCastException
            // instead of reporting a missing id.
            id = net.garnetix.fabio.R.id.btn_continue;
            // The lookup covers descendants of rootView but not rootView itself, and it yields
            // null when rootView is not a ViewGroup, in which case btn_continue is the id named in
            // the error.
            TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                // Leaving the labelled block jumps past all later lookups and the return
                // statement, straight to the error that uses the current id.
                break missingId;
            }

            id = R.id.cardCertificate;
            CardView cardCertificate = ViewBindings.findChildViewById(rootView, id);
            if (cardCertificate == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.cv_input_denomination;
            CardView cvInputDenomination = ViewBindings.findChildViewById(rootView, id);
            if (cvInputDenomination == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.discount_value;
            TextView discountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountValue == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineEndMain;
            Guideline guidelineEndMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEndMain == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guidelineStartMain;
            Guideline guidelineStartMain = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartMain == null) {
                break missingId;
            }

            id = R.id.inner_layout;
            ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.iv_certificate_background;
            ImageView ivCertificateBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivCertificateBackground == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.iv_currency;
            // The lookup result is assigned to a TextView, so a view of another type under
            // iv_currency throws ClassCastException here instead of being reported as missing.
            TextView ivCurrency = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrency == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.ivDark;
            ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
            if (ivDark == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.rv_certificates_background;
            RecyclerView rvCertificatesBackground = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificatesBackground == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.rv_denomination_list;
            RecyclerView rvDenominationList = ViewBindings.findChildViewById(rootView, id);
            if (rvDenominationList == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_input_price;
            EditText tvInputPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvInputPrice == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_price_discount;
            TextView tvPriceDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDiscount == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_time_period;
            TextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePeriod == null) {
                break missingId;
            }

            id = R.id.tv_title_appearance;
            TextView tvTitleAppearance = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAppearance == null) {
                break missingId;
            }

            id = R.id.tv_title_denomination;
            TextView tvTitleDenomination = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDenomination == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_title_template;
            TextView tvTitleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTemplate == null) {
                break missingId;
            }

            id = net.garnetix.fabio.R.id.tv_title_used_for;
            TextView tvTitleUsedFor = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleUsedFor == null) {
                break missingId;
            }

            // Reached only if none of the twenty-two lookups broke out of the block; only now is
            // rootView cast, so a root of the wrong type fails at this point after all children
            // were found.
            return new FragmentCertificateTemplateBinding((ConstraintLayout) rootView, btnContinue, cardCertificate,
                    cvInputDenomination, discountValue, guidelineEnd, guidelineEndMain, guidelineStart,
                    guidelineStartMain, innerLayout, ivCertificateBackground, ivCurrency, ivDark,
                    rvCertificatesBackground, rvDenominationList, tvInputPrice, tvPrice, tvPriceDiscount,
                    tvTimePeriod, tvTitleAppearance, tvTitleDenomination, tvTitleTemplate, tvTitleUsedFor);
        }
        // Resolves the numeric id to a name of the form package:id/entry. For example, if both
        // tv_price and tv_title_appearance are missing, the message names tv_price, since it is
        // looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException whose message is the fixed prefix followed
        // by that resource name, and it reaches callers of inflate as well as bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
