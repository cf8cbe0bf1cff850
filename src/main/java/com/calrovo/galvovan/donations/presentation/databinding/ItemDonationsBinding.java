/*
 * Binds one donations list item, whose root is a ConstraintLayoutButton. inflate takes a parent
 * and an attachment flag and calls bind with the new root. bind resolves six children by ID and
 * takes the root itself, cast, as the donationsLayout field. Only the three-argument inflate
 * exists, so callers must supply the parent and the attachment flag.
 */
package com.calrovo.galvovan.donations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.ConstraintLayoutButton;
import com.calrovo.galvovan.donations.presentation.R;

import ditto.DittoTextView;

public final class ItemDonationsBinding implements ViewBinding {

    @NonNull
    public final DittoTextView daysLeft;

    @NonNull
    public final View divider2;

    @NonNull
    public final ConstraintLayout donationsDetailLayout;

    @NonNull
    public final DittoTextView donationsGoal;

    @NonNull
    public final ImageView donationsImage;

    /**
     * Not a child: bind assigns the cast root here, so this field and rootView reference the same
     * object.
     */
    @NonNull
    public final ConstraintLayoutButton donationsLayout;

    @NonNull
    public final DittoTextView donationsName;

    @NonNull
    private final ConstraintLayoutButton rootView;

    private ItemDonationsBinding(@NonNull ConstraintLayoutButton rootView, @NonNull DittoTextView daysLeft, @NonNull View divider2, @NonNull ConstraintLayout donationsDetailLayout, @NonNull DittoTextView donationsGoal, @NonNull ImageView donationsImage, @NonNull ConstraintLayoutButton donationsLayout, @NonNull DittoTextView donationsName) {
        this.rootView = rootView;
        this.daysLeft = daysLeft;
        this.divider2 = divider2;
        this.donationsDetailLayout = donationsDetailLayout;
        this.donationsGoal = donationsGoal;
        this.donationsImage = donationsImage;
        this.donationsLayout = donationsLayout;
        this.donationsName = donationsName;
    }

    @Override
    @NonNull
    public ConstraintLayoutButton getRoot() {
        return this.rootView;
    }

    /**
     * Passes false to the inflater so the item comes back unattached; with a non-null parent, the
     * root's layout attributes still produce layout params. Passing attachToParent true with a
     * null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ItemDonationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_donations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing child throws with the resource name of the last ID assigned. For example, a layout
     * without donations_goal fails after days_left, divider2 and donations_detail_layout resolve,
     * with id set to R.id.donations_goal.
     */
    @NonNull
    public static ItemDonationsBinding bind(@NonNull View rootView) {
        int id = R.id.days_left;
        DittoTextView daysLeft = ViewBindings.findChildViewById(rootView, id);
        if (daysLeft != null) {
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 != null) {
                id = R.id.donations_detail_layout;
                ConstraintLayout donationsDetailLayout = ViewBindings.findChildViewById(rootView, id);
                if (donationsDetailLayout != null) {
                    id = R.id.donations_goal;
                    DittoTextView donationsGoal = ViewBindings.findChildViewById(rootView, id);
                    if (donationsGoal != null) {
                        id = R.id.donations_image;
                        ImageView donationsImage = ViewBindings.findChildViewById(rootView, id);
                        if (donationsImage != null) {
                            // Casting the root between lookups leaves id untouched, so a failure
                            // at donations_name still reports donations_name. A root that is not a
                            // ConstraintLayoutButton throws ClassCastException here, after five
                            // lookups have succeeded.
                            ConstraintLayoutButton donationsLayout = (ConstraintLayoutButton) rootView;
                            id = R.id.donations_name;
                            DittoTextView donationsName = ViewBindings.findChildViewById(rootView, id);
                            if (donationsName != null) {
                                return new ItemDonationsBinding((ConstraintLayoutButton) rootView, daysLeft, divider2, donationsDetailLayout, donationsGoal, donationsImage, donationsLayout, donationsName);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
