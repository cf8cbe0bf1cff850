/*
 * Gives typed access to the views of the fragment_marketplace_see_all layout, so callers never
 * look them up by id themselves. Both inflate overloads end in bind. bind checks six required
 * child ids one after another and builds the holder only when every one is found. The root view
 * fills both rootView and seeAllGiftCardsFragment. A missing child stops binding with an exception
 * that names its id, so any change to the layout's ids must be matched here.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentMarketplaceSeeAllBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind sets it to the same object as seeAllGiftCardsFragment, because
     * that view is the layout's root.
     */
    private final ConstraintLayout rootView;
    public final View dividerBottom;
    public final View dividerTop;
    public final ConstraintLayout headerLayout;
    public final DittoImageView marketplaceCardHeader;
    public final RecyclerView marketplaceSeeAllRecyclerView;
    public final DittoTextView resultCount;
    public final ConstraintLayout seeAllGiftCardsFragment;

    private FragmentMarketplaceSeeAllBinding(ConstraintLayout rootView, View dividerBottom, View dividerTop, ConstraintLayout headerLayout, DittoImageView marketplaceCardHeader, RecyclerView marketplaceSeeAllRecyclerView, DittoTextView resultCount, ConstraintLayout seeAllGiftCardsFragment) {
        this.rootView = rootView;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.headerLayout = headerLayout;
        this.marketplaceCardHeader = marketplaceCardHeader;
        this.marketplaceSeeAllRecyclerView = marketplaceSeeAllRecyclerView;
        this.resultCount = resultCount;
        this.seeAllGiftCardsFragment = seeAllGiftCardsFragment;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the view is created detached and without parent layout
     * params. The caller must add getRoot to a hierarchy itself.
     */
    public static FragmentMarketplaceSeeAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMarketplaceSeeAllBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params. Attaching happens explicitly below, which is why attachToParent
        // true needs a non-null viewGroup.
        View root = inflater.inflate(R.layout.fragment_marketplace_see_all, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarketplaceSeeAllBinding bind(View rootView) {
        // id always holds the id checked last, so the throw at the end reports the first child
        // that was missing. For example, if dividerTop is absent, control falls through with id
        // equal to R.id.dividerTop.
        int id = R.id.dividerBottom;
        View dividerBottom = ViewBindings.findChildViewById(rootView, id);
        if (dividerBottom != null) {
            id = R.id.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop != null) {
                id = R.id.header_layout;
                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = R.id.marketplace_card_header;
                    DittoImageView marketplaceCardHeader = ViewBindings.findChildViewById(rootView, id);
                    if (marketplaceCardHeader != null) {
                        id = R.id.marketplace_see_all_recycler_view;
                        RecyclerView marketplaceSeeAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (marketplaceSeeAllRecyclerView != null) {
                            id = R.id.result_count;
                            DittoTextView resultCount = ViewBindings.findChildViewById(rootView, id);
                            if (resultCount != null) {
                                // The root is cast rather than looked up, because
                                // findChildViewById searches only below the root. A root that is
                                // not a ConstraintLayout fails here with ClassCastException.
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                return new FragmentMarketplaceSeeAllBinding(root, dividerBottom, dividerTop, headerLayout, marketplaceCardHeader, marketplaceSeeAllRecyclerView, resultCount, root);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
