/*
 * Inflates the fragment_employer_rewards layout and binds its two required children, a
 * RecyclerView and a RewardsNotificationBanner, under a ConstraintLayout root. inflate passes the
 * built tree to bind, which looks up the recycler view first and the banner second.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.RewardsNotificationBanner;

public final class FragmentEmployerRewardsBinding implements ViewBinding {

    public final RecyclerView employerRewardsRecyclerView;

    public final RewardsNotificationBanner rewardsNotificationBanner;

    private final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentEmployerRewardsBinding(ConstraintLayout rootView, RecyclerView employerRewardsRecyclerView, RewardsNotificationBanner rewardsNotificationBanner) {
        this.rootView = rootView;
        this.employerRewardsRecyclerView = employerRewardsRecyclerView;
        this.rewardsNotificationBanner = rewardsNotificationBanner;
    }

    public static FragmentEmployerRewardsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only informs layout params; attaching happens via addView, which throws if
     * attachToParent is true and viewGroup is null.
     */
    public static FragmentEmployerRewardsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_employer_rewards, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentEmployerRewardsBinding bind(View view) {
        int id = R.id.employer_rewards_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            int bannerId = R.id.rewards_notification_banner;
            RewardsNotificationBanner rewardsNotificationBanner = ViewBindings.findChildViewById(view, bannerId);
            if (rewardsNotificationBanner != null) {
                // The cast assumes a ConstraintLayout root; another root type throws
                // ClassCastException.
                return new FragmentEmployerRewardsBinding((ConstraintLayout) view, recyclerView, rewardsNotificationBanner);
            }
            // Reached only when the recycler view was found but the banner was not; a missing
            // recycler view keeps the initial id, so the message names it instead.
            id = bannerId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
