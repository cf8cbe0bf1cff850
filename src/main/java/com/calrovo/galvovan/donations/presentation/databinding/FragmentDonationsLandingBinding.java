/*
 * Binds a layout whose root is itself the landing RecyclerView. inflate builds
 * R.layout.fragment_donations_landing and passes the root to bind, which does no ID lookup and
 * stores the root, cast to RecyclerView, in both rootView and donationsLandingRecyclerView, so
 * those two fields reference the same object.
 */
package com.calrovo.galvovan.donations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.donations.presentation.R;

public final class FragmentDonationsLandingBinding implements ViewBinding {

    @NonNull
    public final RecyclerView donationsLandingRecyclerView;

    @NonNull
    private final RecyclerView rootView;

    private FragmentDonationsLandingBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView donationsLandingRecyclerView) {
        this.rootView = rootView;
        this.donationsLandingRecyclerView = donationsLandingRecyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDonationsLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonationsLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced false so the inflater returns the RecyclerView root; attachment
        // happens by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_donations_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDonationsLandingBinding bind(@NonNull View rootView) {
        // A null rootView throws NullPointerException with the message "rootView"; a root that is
        // not a RecyclerView throws ClassCastException on the next line.
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new FragmentDonationsLandingBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
