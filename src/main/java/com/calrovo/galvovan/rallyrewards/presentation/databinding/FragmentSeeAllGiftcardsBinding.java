/*
 * Binds the fragment_see_all_giftcards layout, rooted in a ConstraintLayout, to typed fields for
 * its header, list, dividers and text views. inflate builds the tree and hands its root to bind,
 * and bind can also wrap a tree built elsewhere. Every child is required: bind looks up seven in
 * turn and throws, naming the first one absent, so a returned binding has all fields set.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentSeeAllGiftcardsBinding implements ViewBinding {
    @NonNull
    public final View divider2;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final DittoImageView giftCardHeader;
    @NonNull
    public final RecyclerView giftCardSeeAllRecyclerView;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final DittoTextView message;
    @NonNull
    public final DittoTextView resultCount;
    /**
     * rootView and seeAllGiftCardsFragment hold the same object: bind passes the root layout for
     * both, and neither is looked up by id.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout seeAllGiftCardsFragment;

    /**
     * Private, so bind is the only path that creates a binding.
     */
    private FragmentSeeAllGiftcardsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2, @NonNull View dividerTop, @NonNull DittoImageView giftCardHeader, @NonNull RecyclerView giftCardSeeAllRecyclerView, @NonNull ConstraintLayout headerLayout, @NonNull DittoTextView message, @NonNull DittoTextView resultCount, @NonNull ConstraintLayout seeAllGiftCardsFragment) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.dividerTop = dividerTop;
        this.giftCardHeader = giftCardHeader;
        this.giftCardSeeAllRecyclerView = giftCardSeeAllRecyclerView;
        this.headerLayout = headerLayout;
        this.message = message;
        this.resultCount = resultCount;
        this.seeAllGiftCardsFragment = seeAllGiftCardsFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSeeAllGiftcardsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and false, the root is inflated detached and without parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSeeAllGiftcardsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.fragment_see_all_giftcards, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSeeAllGiftcardsBinding bind(@NonNull View view) {
        // id is set before each lookup and left as it is on failure, so the exception below names
        // the first missing view in this order; with divider2 found and dividerTop absent, it
        // names dividerTop.
        int id = R.id.divider2;
        View divider2 = ViewBindings.findChildViewById(view, id);
        if (divider2 != null) {
            id = R.id.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(view, id);
            if (dividerTop != null) {
                id = R.id.gift_card_header;
                // The generic lookup result is cast to DittoImageView on assignment, so a
                // different view class under this id throws ClassCastException rather than the
                // missing-view exception.
                DittoImageView dittoImageView = ViewBindings.findChildViewById(view, id);
                if (dittoImageView != null) {
                    id = R.id.gift_card_see_all_recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.header_layout;
                        ConstraintLayout headerLayout = ViewBindings.findChildViewById(view, id);
                        if (headerLayout != null) {
                            id = R.id.message;
                            DittoTextView message = ViewBindings.findChildViewById(view, id);
                            if (message != null) {
                                id = R.id.result_count;
                                DittoTextView resultCount = ViewBindings.findChildViewById(view, id);
                                if (resultCount != null) {
                                    // The root is cast only after all seven child lookups succeed;
                                    // a root of another type throws ClassCastException here.
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    return new FragmentSeeAllGiftcardsBinding(rootLayout, divider2, dividerTop, dittoImageView, recyclerView, headerLayout, message, resultCount, rootLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name for the message and throws
        // Resources.NotFoundException if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
