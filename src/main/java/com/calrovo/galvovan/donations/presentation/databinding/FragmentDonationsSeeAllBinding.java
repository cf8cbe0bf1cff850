/*
 * Binds the see-all layout. inflate builds R.layout.fragment_donations_see_all without letting the
 * inflater attach it, adds it to the parent when asked, and hands the root to bind. bind finds the
 * single RecyclerView child by ID and stores it together with the root, which must be a
 * ConstraintLayout.
 */
package com.calrovo.galvovan.donations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.donations.presentation.R;

public final class FragmentDonationsSeeAllBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView donationsSeeAllRecyclerView;

    private FragmentDonationsSeeAllBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView donationsSeeAllRecyclerView) {
        this.rootView = rootView;
        this.donationsSeeAllRecyclerView = donationsSeeAllRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDonationsSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonationsSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root; passing
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_donations_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only the root's children for the RecyclerView; if it is absent, the message carries
     * that ID's resource name. The ConstraintLayout cast runs only after the lookup succeeds, so a
     * root of the wrong type throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public static FragmentDonationsSeeAllBinding bind(@NonNull View rootView) {
        int id = R.id.donations_see_all_recycler_view;
        RecyclerView donationsSeeAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (donationsSeeAllRecyclerView != null) {
            return new FragmentDonationsSeeAllBinding((ConstraintLayout) rootView, donationsSeeAllRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
