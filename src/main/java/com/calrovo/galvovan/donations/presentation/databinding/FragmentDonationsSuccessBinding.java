/*
 * Binds the donation success layout, whose root is a ConstraintLayout, to seven typed child views.
 * inflate builds R.layout.fragment_donations_success, attaches it by hand when asked, and calls
 * bind. bind looks up each child by ID in a fixed order and constructs the binding only after all
 * seven are found. id is updated before every lookup, so the exception names the first ID that
 * could not be resolved.
 */
package com.calrovo.galvovan.donations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.donations.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentDonationsSuccessBinding implements ViewBinding {

    @NonNull
    public final DittoTextView charityName;

    @NonNull
    public final DittoTextView coinAmountLabel;

    @NonNull
    public final ImageView coinItemIcon;

    /**
     * Resolved through R.id.constraintLayoutButton, so the layout's ID must keep exactly this
     * camel-case spelling, unlike the snake_case IDs around it.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutButton;

    @NonNull
    public final DittoTextView donationSuccessTitle;

    @NonNull
    public final ImageView donationsImage;

    @NonNull
    public final DittoButton primaryButton;

    /**
     * Reachable only through getRoot; bind gets it by casting the view passed in, not by an ID
     * lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which passes a found, non-null view for every
     * argument.
     */
    private FragmentDonationsSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull DittoTextView charityName, @NonNull DittoTextView coinAmountLabel, @NonNull ImageView coinItemIcon, @NonNull ConstraintLayout constraintLayoutButton, @NonNull DittoTextView donationSuccessTitle, @NonNull ImageView donationsImage, @NonNull DittoButton primaryButton) {
        this.rootView = rootView;
        this.charityName = charityName;
        this.coinAmountLabel = coinAmountLabel;
        this.coinItemIcon = coinItemIcon;
        this.constraintLayoutButton = constraintLayoutButton;
        this.donationSuccessTitle = donationSuccessTitle;
        this.donationsImage = donationsImage;
        this.primaryButton = primaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDonationsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonationsSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; with attachToParent true and a null parent, parent.addView
        // throws NullPointerException before bind runs.
        View root = inflater.inflate(R.layout.fragment_donations_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if coin_item_icon is missing, charity_name and coin_amount_label resolve, id is set
     * to R.id.coin_item_icon, that lookup returns null, the nesting falls through, and the message
     * names coin_item_icon's resource.
     */
    @NonNull
    public static FragmentDonationsSuccessBinding bind(@NonNull View rootView) {
        // Each lookup's return type is fixed by the variable it is assigned to, so a child of
        // another class under that ID throws ClassCastException instead of being reported as
        // missing.
        int id = R.id.charity_name;
        DittoTextView charityName = ViewBindings.findChildViewById(rootView, id);
        if (charityName != null) {
            id = R.id.coin_amount_label;
            DittoTextView coinAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (coinAmountLabel != null) {
                id = R.id.coin_item_icon;
                ImageView coinItemIcon = ViewBindings.findChildViewById(rootView, id);
                if (coinItemIcon != null) {
                    id = R.id.constraintLayoutButton;
                    ConstraintLayout constraintLayoutButton = ViewBindings.findChildViewById(rootView, id);
                    if (constraintLayoutButton != null) {
                        id = R.id.donation_success_title;
                        DittoTextView donationSuccessTitle = ViewBindings.findChildViewById(rootView, id);
                        if (donationSuccessTitle != null) {
                            id = R.id.donations_image;
                            ImageView donationsImage = ViewBindings.findChildViewById(rootView, id);
                            if (donationsImage != null) {
                                id = R.id.primary_button;
                                DittoButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                if (primaryButton != null) {
                                    // The root cast comes last, after every child lookup; a root
                                    // that is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    return new FragmentDonationsSuccessBinding((ConstraintLayout) rootView, charityName, coinAmountLabel, coinItemIcon, constraintLayoutButton, donationSuccessTitle, donationsImage, primaryButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for all seven lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
