/*
 * Connects the item_u_card_benefit_grocery_discounts layout to seven typed child views under a
 * CardView root. Unlike the fragment bindings, it offers only the three-argument inflate, so
 * callers must state a parent and an attach choice. bind checks the children one by one in field
 * order and stops at the first absent ID. It then throws a NullPointerException naming that ID, so
 * every binding it returns has all seven views set.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemUCardBenefitGroceryDiscountsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final DittoTextView description;

    /**
     * Declared as plain View, so the layout may use any view class under divider_1 without
     * breaking the binding.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final DittoTextView offerAmount;

    /**
     * The only button among the bound views; every other text-bearing child is a DittoTextView.
     */
    @NonNull
    public final DittoButton offerCta;

    @NonNull
    public final DittoTextView offersLabel;

    @NonNull
    public final DittoTextView title;

    private ItemUCardBenefitGroceryDiscountsBinding(@NonNull CardView rootView,
            @NonNull DittoTextView description, @NonNull View divider1, @NonNull ImageView icon,
            @NonNull DittoTextView offerAmount, @NonNull DittoButton offerCta,
            @NonNull DittoTextView offersLabel, @NonNull DittoTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.divider1 = divider1;
        this.icon = icon;
        this.offerAmount = offerAmount;
        this.offerCta = offerCta;
        this.offersLabel = offersLabel;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUCardBenefitGroceryDiscountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the parent's layout parameters while leaving the attach step to
        // the caller. A list adapter would pass false and let its container add the view, and
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_u_card_benefit_grocery_discounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUCardBenefitGroceryDiscountsBinding bind(@NonNull View rootView) {
        int id;
        // All seven lookups share this block. A null result records its ID and breaks to the
        // throw, so only the first missing view is ever reported.
        missingId: {
            // Lookups run in field order. If offer_amount and title are both missing, the search
            // stops at offer_amount, names it in the message, and never reaches title.
            DittoTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                id = R.id.description;
                break missingId;
            }

            View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
            if (divider1 == null) {
                id = R.id.divider_1;
                break missingId;
            }

            // icon and title are IDs shared with the house-call item, but each lookup searches
            // only below this rootView, so the views cannot mix across layouts.
            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }

            DittoTextView offerAmount = ViewBindings.findChildViewById(rootView, R.id.offer_amount);
            if (offerAmount == null) {
                id = R.id.offer_amount;
                break missingId;
            }

            // The returned type follows the assignment. A view under offer_cta that is not a
            // DittoButton throws ClassCastException here instead of returning null.
            DittoButton offerCta = ViewBindings.findChildViewById(rootView, R.id.offer_cta);
            if (offerCta == null) {
                id = R.id.offer_cta;
                break missingId;
            }

            DittoTextView offersLabel = ViewBindings.findChildViewById(rootView, R.id.offers_label);
            if (offersLabel == null) {
                id = R.id.offers_label;
                break missingId;
            }

            DittoTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // The root must be a CardView for this cast. The constructor takes four DittoTextView
            // arguments, so swapping two of them would still compile; the argument order has to
            // match the parameter list.
            return new ItemUCardBenefitGroceryDiscountsBinding((CardView) rootView, description,
                divider1, icon, offerAmount, offerCta, offersLabel, title);
        }
        // getResourceName yields a name like package:id/offer_amount, and it throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
