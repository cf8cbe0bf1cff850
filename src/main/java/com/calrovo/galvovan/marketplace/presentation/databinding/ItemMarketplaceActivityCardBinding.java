/*
 * Gives typed access to the views of the item_marketplace_activity_card layout, whose root also
 * serves as the card container. inflate creates the view and hands it to bind. bind casts the root
 * first, then requires five child ids in turn and throws on the first one missing. The finished
 * binding exposes the root twice: once through getRoot and once as activityItemCard.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoTextView;

public final class ItemMarketplaceActivityCardBinding implements ViewBinding {
    public final ConstraintLayout activityItemCard;
    public final ConstraintLayout activityItemDetailLayout;
    public final ImageView activityItemImage;
    public final DittoTextView activityItemLabel;
    public final DittoTextView activityItemName;
    public final DittoTextView activityRewardExpirationLabel;
    /**
     * The same object as activityItemCard. bind passes the cast root into both slots.
     */
    private final ConstraintLayout rootView;

    private ItemMarketplaceActivityCardBinding(ConstraintLayout rootView, ConstraintLayout activityItemCard, ConstraintLayout activityItemDetailLayout, ImageView activityItemImage, DittoTextView activityItemLabel, DittoTextView activityItemName, DittoTextView activityRewardExpirationLabel) {
        this.rootView = rootView;
        this.activityItemCard = activityItemCard;
        this.activityItemDetailLayout = activityItemDetailLayout;
        this.activityItemImage = activityItemImage;
        this.activityItemLabel = activityItemLabel;
        this.activityItemName = activityItemName;
        this.activityRewardExpirationLabel = activityRewardExpirationLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only this three-argument form exists, and it needs a parent for layout params.
     * attachToParent true adds the row at once, while false leaves adding it to the caller.
     */
    public static ItemMarketplaceActivityCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(R.layout.item_marketplace_activity_card, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    public static ItemMarketplaceActivityCardBinding bind(View rootView) {
        // The cast runs before any lookup. A root of another class therefore throws
        // ClassCastException even when the child ids are all present.
        ConstraintLayout activityItemCard = (ConstraintLayout) rootView;
        // id tracks the child checked last, so the throw below names the first absent one. If
        // activity_item_label is missing, for instance, id equals R.id.activity_item_label when
        // control falls through.
        int id = R.id.activity_item_detail_layout;
        ConstraintLayout activityItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
        if (activityItemDetailLayout != null) {
            id = R.id.activity_item_image;
            ImageView activityItemImage = ViewBindings.findChildViewById(rootView, id);
            if (activityItemImage != null) {
                id = R.id.activity_item_label;
                DittoTextView activityItemLabel = ViewBindings.findChildViewById(rootView, id);
                if (activityItemLabel != null) {
                    id = R.id.activity_item_name;
                    DittoTextView activityItemName = ViewBindings.findChildViewById(rootView, id);
                    if (activityItemName != null) {
                        id = R.id.activity_reward_expiration_label;
                        // The generic lookup casts at the assignment, so a view of another class
                        // under this id fails with ClassCastException rather than a null result.
                        DittoTextView activityRewardExpirationLabel = ViewBindings.findChildViewById(rootView, id);
                        if (activityRewardExpirationLabel != null) {
                            // The cast root fills both the rootView and activityItemCard
                            // parameters, so both fields refer to one view.
                            return new ItemMarketplaceActivityCardBinding(activityItemCard, activityItemCard, activityItemDetailLayout, activityItemImage, activityItemLabel, activityItemName, activityRewardExpirationLabel);
                        }
                    }
                }
            }
        }
        // getResourceName expands the failing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
