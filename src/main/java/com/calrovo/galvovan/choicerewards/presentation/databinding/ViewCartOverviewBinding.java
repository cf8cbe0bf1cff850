/*
 * Binds the cart overview layout's views to typed fields, so callers can set amounts, labels, the
 * disclaimer and the call-to-action button without looking views up by ID. Callers get an instance
 * either from inflate, which creates the layout and then hands it to bind, or from bind on a view
 * that is already inflated. bind looks up each required child in turn and either returns a fully
 * populated binding or throws, so every public field of a returned instance is non-null. The root
 * view appears twice: as the value of getRoot and as the cartSummaryLayout field.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * Instances are immutable holders, and bind is the only way to build one because the constructor
 * is private.
 */
public final class ViewCartOverviewBinding implements ViewBinding {
    public final Barrier amountsBarrier;
    public final DittoTextView availableToRedeemAmount;
    public final DittoTextView availableToRedeemLabel;
    public final DittoButton cartOverviewCta;
    public final DittoTextView cartOverviewDisclaimer;
    public final ConstraintLayout cartSummaryLayout;
    public final ConstraintLayout cartSummarySection;
    public final DittoTextView cartTotalAmount;
    public final DittoTextView cartTotalLabel;
    public final DittoTextView remainingBalanceAmount;
    public final DittoTextView remainingBalanceLabel;
    private final ConstraintLayout rootView;

    private ViewCartOverviewBinding(ConstraintLayout rootView, Barrier amountsBarrier, DittoTextView availableToRedeemAmount, DittoTextView availableToRedeemLabel, DittoButton cartOverviewCta, DittoTextView cartOverviewDisclaimer, ConstraintLayout cartSummaryLayout, ConstraintLayout cartSummarySection, DittoTextView cartTotalAmount, DittoTextView cartTotalLabel, DittoTextView remainingBalanceAmount, DittoTextView remainingBalanceLabel) {
        this.rootView = rootView;
        this.amountsBarrier = amountsBarrier;
        this.availableToRedeemAmount = availableToRedeemAmount;
        this.availableToRedeemLabel = availableToRedeemLabel;
        this.cartOverviewCta = cartOverviewCta;
        this.cartOverviewDisclaimer = cartOverviewDisclaimer;
        this.cartSummaryLayout = cartSummaryLayout;
        this.cartSummarySection = cartSummarySection;
        this.cartTotalAmount = cartTotalAmount;
        this.cartTotalLabel = cartTotalLabel;
        this.remainingBalanceAmount = remainingBalanceAmount;
        this.remainingBalanceLabel = remainingBalanceLabel;
    }

    /**
     * Returns the same ConstraintLayout object that is exposed as cartSummaryLayout, because bind
     * passes that one reference for both.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so the parent is used only to resolve layout parameters,
     * then adds the view by hand when attachToParent is true. In that case viewGroup must be
     * non-null, or addView fails with a NullPointerException. Unlike the common UI bindings, this
     * class offers no single-argument overload.
     */
    public static ViewCartOverviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.view_cart_overview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Checks the required views one at a time in alphabetical order of their IDs, storing each ID
     * in id before its lookup, so the exception names the first view that is absent. For example,
     * if amounts_barrier is found but available_to_redeem_amount is not, id still holds
     * R.id.available_to_redeem_amount when control falls through to the throw.
     */
    public static ViewCartOverviewBinding bind(View view) {
        int id = R.id.amounts_barrier;
        // Because of the explicit casts, a child with the right ID but the wrong widget type fails
        // with a ClassCastException instead of the missing-view error.
        Barrier amountsBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (amountsBarrier != null) {
            id = R.id.available_to_redeem_amount;
            DittoTextView availableToRedeemAmount = (DittoTextView) ViewBindings.findChildViewById(view, id);
            if (availableToRedeemAmount != null) {
                id = R.id.available_to_redeem_label;
                DittoTextView availableToRedeemLabel = (DittoTextView) ViewBindings.findChildViewById(view, id);
                if (availableToRedeemLabel != null) {
                    id = R.id.cart_overview_cta;
                    DittoButton cartOverviewCta = (DittoButton) ViewBindings.findChildViewById(view, id);
                    if (cartOverviewCta != null) {
                        id = R.id.cart_overview_disclaimer;
                        DittoTextView cartOverviewDisclaimer = (DittoTextView) ViewBindings.findChildViewById(view, id);
                        if (cartOverviewDisclaimer != null) {
                            // The root view itself is the cart summary layout
                            ConstraintLayout cartSummaryLayout = (ConstraintLayout) view;
                            id = R.id.cart_summary_section;
                            ConstraintLayout cartSummarySection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (cartSummarySection != null) {
                                id = R.id.cart_total_amount;
                                DittoTextView cartTotalAmount = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                if (cartTotalAmount != null) {
                                    id = R.id.cart_total_label;
                                    DittoTextView cartTotalLabel = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                    if (cartTotalLabel != null) {
                                        id = R.id.remaining_balance_amount;
                                        DittoTextView remainingBalanceAmount = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                        if (remainingBalanceAmount != null) {
                                            id = R.id.remaining_balance_label;
                                            DittoTextView remainingBalanceLabel = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                            if (remainingBalanceLabel != null) {
                                                // cartSummaryLayout is passed both as the root and
                                                // as the field of the same name.
                                                return new ViewCartOverviewBinding(cartSummaryLayout, amountsBarrier, availableToRedeemAmount, availableToRedeemLabel, cartOverviewCta, cartOverviewDisclaimer, cartSummaryLayout, cartSummarySection, cartTotalAmount, cartTotalLabel, remainingBalanceAmount, remainingBalanceLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
