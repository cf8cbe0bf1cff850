/*
 * Gives typed access to the views of the item_marketplace_coin_card layout, whose root is also the
 * card container. inflate builds the view and passes it to bind. bind requires five child ids,
 * checked one after another. The root is cast only after the first lookup succeeds. Any missing
 * child ends binding with an exception that names its id.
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

public final class ItemMarketplaceCoinCardBinding implements ViewBinding {
    public final DittoTextView coinItemAmountDesc;
    public final ConstraintLayout coinItemCard;
    public final ConstraintLayout coinItemDetailLayout;
    public final ImageView coinItemIcon;
    public final ImageView coinItemImage;
    public final DittoTextView coinItemName;
    /**
     * Same object as coinItemCard. bind passes the cast root into both slots.
     */
    private final ConstraintLayout rootView;

    private ItemMarketplaceCoinCardBinding(ConstraintLayout rootView, DittoTextView coinItemAmountDesc, ConstraintLayout coinItemCard, ConstraintLayout coinItemDetailLayout, ImageView coinItemIcon, ImageView coinItemImage, DittoTextView coinItemName) {
        this.rootView = rootView;
        this.coinItemAmountDesc = coinItemAmountDesc;
        this.coinItemCard = coinItemCard;
        this.coinItemDetailLayout = coinItemDetailLayout;
        this.coinItemIcon = coinItemIcon;
        this.coinItemImage = coinItemImage;
        this.coinItemName = coinItemName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * A parent is needed for layout params. Attaching with addView happens only when
     * attachToParent is true, and that then requires a non-null parent.
     */
    public static ItemMarketplaceCoinCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(R.layout.item_marketplace_coin_card, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    public static ItemMarketplaceCoinCardBinding bind(View rootView) {
        // id records the id checked last, so the final throw names the first child that is
        // missing.
        int id = R.id.coin_item_amount_desc;
        DittoTextView coinItemAmountDesc = ViewBindings.findChildViewById(rootView, id);
        if (coinItemAmountDesc != null) {
            // Casting here, after coin_item_amount_desc is found, changes which error shows first.
            // If that child is missing, the NullPointerException fires even when the root is not a
            // ConstraintLayout.
            ConstraintLayout coinItemCard = (ConstraintLayout) rootView;
            id = R.id.coin_item_detail_layout;
            ConstraintLayout coinItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (coinItemDetailLayout != null) {
                id = R.id.coin_item_icon;
                ImageView coinItemIcon = ViewBindings.findChildViewById(rootView, id);
                if (coinItemIcon != null) {
                    id = R.id.coin_item_image;
                    ImageView coinItemImage = ViewBindings.findChildViewById(rootView, id);
                    if (coinItemImage != null) {
                        id = R.id.coin_item_name;
                        DittoTextView coinItemName = ViewBindings.findChildViewById(rootView, id);
                        if (coinItemName != null) {
                            // The cast root is passed as both rootView and coinItemCard, so
                            // getRoot and coinItemCard return the same view.
                            return new ItemMarketplaceCoinCardBinding(coinItemCard, coinItemAmountDesc, coinItemCard, coinItemDetailLayout, coinItemIcon, coinItemImage, coinItemName);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message carries the full resource name of the
        // id stored at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
