/*
 * Connects the item_u_card_benefit_house_call layout to ten typed child views under a CardView
 * root, including a nested ConstraintLayout and two ConstraintLayout Group helpers. Only the
 * three-argument inflate exists; it inflates detached, optionally adds the view to the parent, and
 * passes the tree to bind. bind searches for each child in field order. The first ID not found
 * ends the search with a NullPointerException naming it, so a returned binding always has all ten
 * views.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoTextView;

public final class ItemUCardBenefitHouseCallBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Typed as ConstraintLayout rather than View, so callers can reach layout-specific methods on
     * this container without a cast.
     */
    @NonNull
    public final ConstraintLayout availableBalanceLayout;

    @NonNull
    public final DittoTextView completedDescription;

    @NonNull
    public final View completedDivider;

    /**
     * A Group draws nothing itself; setting its visibility applies to every view it references, so
     * one call can show or hide a whole set of views.
     */
    @NonNull
    public final Group completedGroup;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final DittoTextView inProgressAvailableBalance;

    @NonNull
    public final DittoTextView inProgressAvailableBalanceLabel;

    /**
     * Plain View like completedDivider, so any view class may sit under this ID in the layout.
     */
    @NonNull
    public final View inProgressDivider;

    @NonNull
    public final Group inProgressGroup;

    @NonNull
    public final DittoTextView title;

    /**
     * Ten child parameters include four DittoTextView, two View and two Group parameters, so only
     * the order of arguments keeps same-typed views from being swapped.
     */
    private ItemUCardBenefitHouseCallBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout availableBalanceLayout,
            @NonNull DittoTextView completedDescription, @NonNull View completedDivider,
            @NonNull Group completedGroup, @NonNull ImageView icon,
            @NonNull DittoTextView inProgressAvailableBalance,
            @NonNull DittoTextView inProgressAvailableBalanceLabel,
            @NonNull View inProgressDivider, @NonNull Group inProgressGroup,
            @NonNull DittoTextView title) {
        this.rootView = rootView;
        this.availableBalanceLayout = availableBalanceLayout;
        this.completedDescription = completedDescription;
        this.completedDivider = completedDivider;
        this.completedGroup = completedGroup;
        this.icon = icon;
        this.inProgressAvailableBalance = inProgressAvailableBalance;
        this.inProgressAvailableBalanceLabel = inProgressAvailableBalanceLabel;
        this.inProgressDivider = inProgressDivider;
        this.inProgressGroup = inProgressGroup;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUCardBenefitHouseCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout parameters only; attachToParent true requires a non-null parent,
        // because addView is called on it below.
        View root = inflater.inflate(R.layout.item_u_card_benefit_house_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUCardBenefitHouseCallBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups share one exit. Each null stores its ID and breaks here, so the exception
        // reports only the first view missing in field order.
        missingId: {
            // Searched first. If this layout and the title are both absent, the message names
            // available_balance_layout, and the remaining nine lookups never run.
            ConstraintLayout availableBalanceLayout = ViewBindings.findChildViewById(rootView, R.id.available_balance_layout);
            if (availableBalanceLayout == null) {
                id = R.id.available_balance_layout;
                break missingId;
            }

            DittoTextView completedDescription = ViewBindings.findChildViewById(rootView, R.id.completed_description);
            if (completedDescription == null) {
                id = R.id.completed_description;
                break missingId;
            }

            View completedDivider = ViewBindings.findChildViewById(rootView, R.id.completed_divider);
            if (completedDivider == null) {
                id = R.id.completed_divider;
                break missingId;
            }

            // A Group is found like any other view in the tree. If the view under completed_group
            // is not a Group, the assignment throws ClassCastException.
            Group completedGroup = ViewBindings.findChildViewById(rootView, R.id.completed_group);
            if (completedGroup == null) {
                id = R.id.completed_group;
                break missingId;
            }

            // icon is also bound by the grocery item; the search stays inside this rootView, so
            // each item gets its own image.
            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }

            DittoTextView inProgressAvailableBalance = ViewBindings.findChildViewById(rootView, R.id.in_progress_available_balance);
            if (inProgressAvailableBalance == null) {
                id = R.id.in_progress_available_balance;
                break missingId;
            }

            DittoTextView inProgressAvailableBalanceLabel = ViewBindings.findChildViewById(rootView, R.id.in_progress_available_balance_label);
            if (inProgressAvailableBalanceLabel == null) {
                id = R.id.in_progress_available_balance_label;
                break missingId;
            }

            View inProgressDivider = ViewBindings.findChildViewById(rootView, R.id.in_progress_divider);
            if (inProgressDivider == null) {
                id = R.id.in_progress_divider;
                break missingId;
            }

            Group inProgressGroup = ViewBindings.findChildViewById(rootView, R.id.in_progress_group);
            if (inProgressGroup == null) {
                id = R.id.in_progress_group;
                break missingId;
            }

            // Last lookup: reaching the return means all ten views were found non-null.
            DittoTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // The root must be a CardView or this cast throws ClassCastException. The argument
            // order matches the constructor's parameter list exactly, which the compiler cannot
            // check among same-typed views.
            return new ItemUCardBenefitHouseCallBinding((CardView) rootView, availableBalanceLayout,
                completedDescription, completedDivider, completedGroup, icon,
                inProgressAvailableBalance, inProgressAvailableBalanceLabel, inProgressDivider,
                inProgressGroup, title);
        }
        // Produces a name such as package:id/in_progress_group for the message; an ID unknown to
        // these resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
