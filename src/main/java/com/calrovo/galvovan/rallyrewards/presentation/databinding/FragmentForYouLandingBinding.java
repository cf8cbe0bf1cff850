/*
 * Inflates the fragment_for_you_landing layout and binds a slider section and a popular rewards
 * section under a ScrollView root. bind casts the root first, then looks up six required children
 * in order: slider layout, slider recycler view, popular layout, popular recycler view, see-all
 * button and title. The binding is built only when all six are found; otherwise the first missing
 * id is reported. forYouParentView is never looked up, because it is the root itself.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentForYouLandingBinding implements ViewBinding {

    /**
     * Same object as rootView: bind passes the cast root for both, so this is the layout root and
     * not a child.
     */
    public final ScrollView forYouParentView;

    public final ConstraintLayout forYouSliderLayout;

    public final RecyclerView forYouSliderRecyclerView;

    public final ConstraintLayout popularRewardsLayout;

    public final RecyclerView popularRewardsRecyclerView;

    public final DittoButton popularRewardsSeeAllButton;

    public final DittoTextView popularRewardsTitle;

    private final ScrollView rootView;

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private FragmentForYouLandingBinding(ScrollView rootView, ScrollView forYouParentView, ConstraintLayout forYouSliderLayout, RecyclerView forYouSliderRecyclerView, ConstraintLayout popularRewardsLayout, RecyclerView popularRewardsRecyclerView, DittoButton popularRewardsSeeAllButton, DittoTextView popularRewardsTitle) {
        this.rootView = rootView;
        this.forYouParentView = forYouParentView;
        this.forYouSliderLayout = forYouSliderLayout;
        this.forYouSliderRecyclerView = forYouSliderRecyclerView;
        this.popularRewardsLayout = popularRewardsLayout;
        this.popularRewardsRecyclerView = popularRewardsRecyclerView;
        this.popularRewardsSeeAllButton = popularRewardsSeeAllButton;
        this.popularRewardsTitle = popularRewardsTitle;
    }

    public static FragmentForYouLandingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against viewGroup with attach false lets the parent set layout params; addView
     * attaches only when asked, and throws if viewGroup is null.
     */
    public static FragmentForYouLandingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_for_you_landing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentForYouLandingBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a ScrollView fails with
        // ClassCastException even when every child exists.
        ScrollView scrollView = (ScrollView) view;
        // This id is also what the throw reports if the slider layout lookup fails, since no else
        // branch overwrites it.
        int id = R.id.forYouSliderLayout;
        ConstraintLayout sliderLayout = ViewBindings.findChildViewById(view, id);
        if (sliderLayout != null) {
            int sliderRecyclerViewId = R.id.forYouSliderRecyclerView;
            RecyclerView sliderRecyclerView = ViewBindings.findChildViewById(view, sliderRecyclerViewId);
            if (sliderRecyclerView != null) {
                int popularLayoutId = R.id.popularRewardsLayout;
                ConstraintLayout popularLayout = ViewBindings.findChildViewById(view, popularLayoutId);
                if (popularLayout != null) {
                    int popularRecyclerViewId = R.id.popularRewardsRecyclerView;
                    RecyclerView popularRecyclerView = ViewBindings.findChildViewById(view, popularRecyclerViewId);
                    if (popularRecyclerView != null) {
                        int seeAllButtonId = R.id.popularRewardsSeeAllButton;
                        DittoButton seeAllButton = ViewBindings.findChildViewById(view, seeAllButtonId);
                        if (seeAllButton != null) {
                            int titleId = R.id.popularRewardsTitle;
                            DittoTextView title = ViewBindings.findChildViewById(view, titleId);
                            if (title != null) {
                                return new FragmentForYouLandingBinding(scrollView, scrollView, sliderLayout, sliderRecyclerView, popularLayout, popularRecyclerView, seeAllButton, title);
                            }
                            // Example: if the five earlier views resolve but popularRewardsTitle
                            // does not, id becomes titleId and the exception names
                            // popularRewardsTitle.
                            id = titleId;
                        } else {
                            id = seeAllButtonId;
                        }
                    } else {
                        id = popularRecyclerViewId;
                    }
                } else {
                    id = popularLayoutId;
                }
            } else {
                id = sliderRecyclerViewId;
            }
        }
        // Each failure reports one id, the first missing in lookup order, even when later children
        // are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
