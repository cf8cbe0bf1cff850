/*
 * Gives typed access to the twenty-six required child views of the fragment_marketplace_success
 * layout, plus its root. Callers can inflate the layout through either inflate overload or pass an
 * already inflated view to bind; both paths end in the same checks. bind looks each child id up in
 * a fixed sequence, nesting one null test inside the next. Only when all twenty-six are present
 * does it call the private constructor, so a built binding never holds a null view. The first
 * missing id aborts binding with a NullPointerException that carries that id's resource name.
 * Adding, renaming or removing an id in the layout therefore means editing the field list, the
 * constructor and the lookup chain together.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentMarketplaceSuccessBinding implements ViewBinding {
    public final DittoTextView activityCompletionTv;
    public final DittoTextView amountTotalTv;
    public final DittoButton browseStoreButton;
    public final DittoTextView codeTv;
    public final ConstraintLayout copiedPopUp;
    public final DittoTextView copyCodeTv;
    public final View divider1;
    public final View divider2;
    public final DittoTextView expirationTv;
    public final DittoTextView itemAmountDesc;
    public final ConstraintLayout itemDetailLayout;
    public final ImageView itemIcon;
    public final ImageView itemImage;
    public final ConstraintLayout itemLayout;
    public final DittoTextView itemName;
    public final DittoTextView itemQuantity;
    public final DittoTextView itemRedeemBodyTv;
    public final ConstraintLayout itemRedeemLayout;
    public final DittoTextView itemRedeemTitleTv;
    public final DittoTextView letsRedeemDiscountTv;
    public final ScrollView marketplaceSuccessScrollView;
    public final DittoButton saveForLaterButton;
    public final DittoTextView successTitle;
    public final Toolbar successToolbar;
    /**
     * Backing value for getRoot. It is the inflated root itself, not one of the twenty-six
     * children, and is the only field kept private.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout totalCoinsLayout;
    public final DittoTextView totalTv;

    /**
     * Many parameters share a type, mostly DittoTextView, so the compiler cannot catch two
     * arguments passed in swapped order. The call in bind must list them in exactly this sequence,
     * or fields will silently point at the wrong views.
     */
    private FragmentMarketplaceSuccessBinding(ConstraintLayout rootView, DittoTextView activityCompletionTv, DittoTextView amountTotalTv, DittoButton browseStoreButton, DittoTextView codeTv, ConstraintLayout copiedPopUp, DittoTextView copyCodeTv, View divider1, View divider2, DittoTextView expirationTv, DittoTextView itemAmountDesc, ConstraintLayout itemDetailLayout, ImageView itemIcon, ImageView itemImage, ConstraintLayout itemLayout, DittoTextView itemName, DittoTextView itemQuantity, DittoTextView itemRedeemBodyTv, ConstraintLayout itemRedeemLayout, DittoTextView itemRedeemTitleTv, DittoTextView letsRedeemDiscountTv, ScrollView marketplaceSuccessScrollView, DittoButton saveForLaterButton, DittoTextView successTitle, Toolbar successToolbar, ConstraintLayout totalCoinsLayout, DittoTextView totalTv) {
        this.rootView = rootView;
        this.activityCompletionTv = activityCompletionTv;
        this.amountTotalTv = amountTotalTv;
        this.browseStoreButton = browseStoreButton;
        this.codeTv = codeTv;
        this.copiedPopUp = copiedPopUp;
        this.copyCodeTv = copyCodeTv;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.expirationTv = expirationTv;
        this.itemAmountDesc = itemAmountDesc;
        this.itemDetailLayout = itemDetailLayout;
        this.itemIcon = itemIcon;
        this.itemImage = itemImage;
        this.itemLayout = itemLayout;
        this.itemName = itemName;
        this.itemQuantity = itemQuantity;
        this.itemRedeemBodyTv = itemRedeemBodyTv;
        this.itemRedeemLayout = itemRedeemLayout;
        this.itemRedeemTitleTv = itemRedeemTitleTv;
        this.letsRedeemDiscountTv = letsRedeemDiscountTv;
        this.marketplaceSuccessScrollView = marketplaceSuccessScrollView;
        this.saveForLaterButton = saveForLaterButton;
        this.successTitle = successTitle;
        this.successToolbar = successToolbar;
        this.totalCoinsLayout = totalCoinsLayout;
        this.totalTv = totalTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and false. The root gets no parent layout params and is left
     * detached until the caller adds getRoot somewhere.
     */
    public static FragmentMarketplaceSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMarketplaceSuccessBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so inflate returns the layout's own
        // root rather than the parent. With a parent supplied, it still uses that parent's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_marketplace_success, viewGroup, false);
        // Attaching is done here rather than by inflate. A true flag with a null viewGroup
        // therefore fails at addView.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarketplaceSuccessBinding bind(View rootView) {
        // id is reassigned before each lookup and never after a failed one. When a check fails, id
        // still names the view that was missing, and the throw below reads it.
        int id = R.id.activity_completion_tv;
        // findChildViewById is generic, so the cast to DittoTextView takes place at this
        // assignment. If the layout declares a different class for this id, a ClassCastException
        // is raised here, not the missing-view exception.
        DittoTextView activityCompletionTv = ViewBindings.findChildViewById(rootView, id);
        if (activityCompletionTv != null) {
            id = R.id.amount_total_tv;
            DittoTextView amountTotalTv = ViewBindings.findChildViewById(rootView, id);
            if (amountTotalTv != null) {
                id = R.id.browse_store_button;
                DittoButton browseStoreButton = ViewBindings.findChildViewById(rootView, id);
                if (browseStoreButton != null) {
                    id = R.id.code_tv;
                    DittoTextView codeTv = ViewBindings.findChildViewById(rootView, id);
                    if (codeTv != null) {
                        id = R.id.copied_pop_up;
                        // Container views such as this popup are required just like text fields.
                        // Every id in the chain must exist in the inflated tree, whatever
                        // visibility it is later given.
                        ConstraintLayout copiedPopUp = ViewBindings.findChildViewById(rootView, id);
                        if (copiedPopUp != null) {
                            id = R.id.copy_code_tv;
                            DittoTextView copyCodeTv = ViewBindings.findChildViewById(rootView, id);
                            if (copyCodeTv != null) {
                                id = R.id.divider1;
                                // Typed as plain View, so any widget class under divider1 or
                                // divider2 satisfies the lookup.
                                View divider1 = ViewBindings.findChildViewById(rootView, id);
                                if (divider1 != null) {
                                    id = R.id.divider2;
                                    View divider2 = ViewBindings.findChildViewById(rootView, id);
                                    if (divider2 != null) {
                                        id = R.id.expiration_tv;
                                        DittoTextView expirationTv = ViewBindings.findChildViewById(rootView, id);
                                        if (expirationTv != null) {
                                            id = R.id.item_amount_desc;
                                            DittoTextView itemAmountDesc = ViewBindings.findChildViewById(rootView, id);
                                            if (itemAmountDesc != null) {
                                                id = R.id.item_detail_layout;
                                                ConstraintLayout itemDetailLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (itemDetailLayout != null) {
                                                    id = R.id.item_icon;
                                                    ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
                                                    if (itemIcon != null) {
                                                        id = R.id.item_image;
                                                        ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (itemImage != null) {
                                                            id = R.id.item_layout;
                                                            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (itemLayout != null) {
                                                                id = R.id.item_name;
                                                                DittoTextView itemName = ViewBindings.findChildViewById(rootView, id);
                                                                if (itemName != null) {
                                                                    id = R.id.item_quantity;
                                                                    DittoTextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
                                                                    if (itemQuantity != null) {
                                                                        id = R.id.item_redeem_body_tv;
                                                                        DittoTextView itemRedeemBodyTv = ViewBindings.findChildViewById(rootView, id);
                                                                        if (itemRedeemBodyTv != null) {
                                                                            id = R.id.item_redeem_layout;
                                                                            ConstraintLayout itemRedeemLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (itemRedeemLayout != null) {
                                                                                id = R.id.item_redeem_title_tv;
                                                                                DittoTextView itemRedeemTitleTv = ViewBindings.findChildViewById(rootView, id);
                                                                                if (itemRedeemTitleTv != null) {
                                                                                    id = R.id.lets_redeem_discount_tv;
                                                                                    DittoTextView letsRedeemDiscountTv = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (letsRedeemDiscountTv != null) {
                                                                                        id = R.id.marketplace_success_scroll_view;
                                                                                        // Searching goes through the root's descendants, so
                                                                                        // this view is found however deeply it sits. The
                                                                                        // views listed after it are also matched by id
                                                                                        // whether or not they are nested inside it.
                                                                                        ScrollView marketplaceSuccessScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (marketplaceSuccessScrollView != null) {
                                                                                            id = R.id.save_for_later_button;
                                                                                            DittoButton saveForLaterButton = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (saveForLaterButton != null) {
                                                                                                id = R.id.success_title;
                                                                                                DittoTextView successTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (successTitle != null) {
                                                                                                    id = R.id.success_toolbar;
                                                                                                    // The declared type is the androidx appcompat
                                                                                                    // Toolbar, so the layout must use that class or a
                                                                                                    // subclass for success_toolbar, or the assignment's
                                                                                                    // cast fails.
                                                                                                    Toolbar successToolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (successToolbar != null) {
                                                                                                        id = R.id.total_coins_layout;
                                                                                                        ConstraintLayout totalCoinsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (totalCoinsLayout != null) {
                                                                                                            id = R.id.total_tv;
                                                                                                            DittoTextView totalTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                            // Last of the twenty-six checks. Reaching the return
                                                                                                            // means every field will be non-null.
                                                                                                            if (totalTv != null) {
                                                                                                                // The root is cast rather than looked up, because
                                                                                                                // findChildViewById searches only below it. A root
                                                                                                                // that is not a ConstraintLayout throws
                                                                                                                // ClassCastException at this point.
                                                                                                                return new FragmentMarketplaceSuccessBinding((ConstraintLayout) rootView, activityCompletionTv, amountTotalTv, browseStoreButton, codeTv, copiedPopUp, copyCodeTv, divider1, divider2, expirationTv, itemAmountDesc, itemDetailLayout, itemIcon, itemImage, itemLayout, itemName, itemQuantity, itemRedeemBodyTv, itemRedeemLayout, itemRedeemTitleTv, letsRedeemDiscountTv, marketplaceSuccessScrollView, saveForLaterButton, successTitle, successToolbar, totalCoinsLayout, totalTv);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored id into
        // its full package:type/entry form, so the message names the missing view rather than a
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
