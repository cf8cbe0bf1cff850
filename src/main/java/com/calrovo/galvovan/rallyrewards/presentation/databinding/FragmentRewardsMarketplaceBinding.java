/*
 * Binds the fragment_rewards_marketplace layout, whose root is a LinearLayout, to typed fields for
 * its text, tab and pager widgets and a transaction-history row. inflate builds the tree and
 * passes its root to bind, and bind may also be called on an existing tree. bind resolves six
 * required children in a fixed order and throws if any is missing, so a returned binding holds all
 * of them.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentRewardsMarketplaceBinding implements ViewBinding {
    @NonNull
    public final DittoTextView description;
    @NonNull
    public final TabLayout rewardsMarketplaceTabLayout;
    @NonNull
    public final ViewPager2 rewardsMarketplaceViewPager;
    /**
     * Held privately and returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout transactionHistoryButton;
    @NonNull
    public final ImageView transactionHistoryButtonChevron;
    @NonNull
    public final DittoTextView transactionHistoryButtonLabel;

    /**
     * Private; instances come only from bind, after every argument has been checked for null.
     */
    private FragmentRewardsMarketplaceBinding(@NonNull LinearLayout rootView, @NonNull DittoTextView description, @NonNull TabLayout rewardsMarketplaceTabLayout, @NonNull ViewPager2 rewardsMarketplaceViewPager, @NonNull ConstraintLayout transactionHistoryButton, @NonNull ImageView transactionHistoryButtonChevron, @NonNull DittoTextView transactionHistoryButtonLabel) {
        this.rootView = rootView;
        this.description = description;
        this.rewardsMarketplaceTabLayout = rewardsMarketplaceTabLayout;
        this.rewardsMarketplaceViewPager = rewardsMarketplaceViewPager;
        this.transactionHistoryButton = transactionHistoryButton;
        this.transactionHistoryButtonChevron = transactionHistoryButtonChevron;
        this.transactionHistoryButtonLabel = transactionHistoryButtonLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentRewardsMarketplaceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and false mean the root gets no parent layout params and stays detached
        // until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRewardsMarketplaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through the addView below
        // when attachToParent is true, and then the parent must be non-null or addView throws.
        View root = layoutInflater.inflate(R.layout.fragment_rewards_marketplace, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRewardsMarketplaceBinding bind(@NonNull View view) {
        // Each id assignment comes before its lookup, so on failure id still names the first
        // missing view; for instance, with the tab layout present and the view pager absent, the
        // message names rewards_marketplace_view_pager.
        int id = R.id.description;
        DittoTextView description = ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = R.id.rewards_marketplace_tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = R.id.rewards_marketplace_view_pager;
                // As with the other lookups, a view of another class under this id throws
                // ClassCastException rather than being reported as missing.
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (viewPager2 != null) {
                    id = R.id.transaction_history_button;
                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.transaction_history_button_chevron;
                        ImageView imageView = ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = R.id.transaction_history_button_label;
                            DittoTextView transactionHistoryButtonLabel = ViewBindings.findChildViewById(view, id);
                            if (transactionHistoryButtonLabel != null) {
                                // The root is cast to LinearLayout only after all six lookups
                                // succeed, so a different root type fails here with
                                // ClassCastException.
                                return new FragmentRewardsMarketplaceBinding((LinearLayout) view, description, tabLayout, viewPager2, constraintLayout, imageView, transactionHistoryButtonLabel);
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup. getResourceName supplies the readable id name and throws
        // Resources.NotFoundException for an id with no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
