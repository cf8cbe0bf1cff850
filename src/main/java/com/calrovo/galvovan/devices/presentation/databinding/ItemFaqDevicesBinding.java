/*
 * Binds one FAQ device item layout, keeping its name text, next icon and border view as final
 * fields. inflate builds the tree from item_faq_devices and then calls bind. bind casts the root
 * first, then looks up the three children in order, returning the binding when all are found.
 * Otherwise it throws with the name of the first missing id. The root is exposed both by getRoot
 * and as faqDevicesItem.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemFaqDevicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same instance as rootView; bind assigns the one cast root to both fields.
     */
    @NonNull
    public final RelativeLayout faqDevicesItem;

    @NonNull
    public final DittoTextView faqDevicesName;

    @NonNull
    public final DittoImageView faqDevicesNextIcon;

    /**
     * Declared as plain View, so the lookup accepts a view of any type with id vBorder.
     */
    @NonNull
    public final View vBorder;

    private ItemFaqDevicesBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout faqDevicesItem,
                                  @NonNull DittoTextView faqDevicesName,
                                  @NonNull DittoImageView faqDevicesNextIcon,
                                  @NonNull View vBorder) {
        this.rootView = rootView;
        this.faqDevicesItem = faqDevicesItem;
        this.faqDevicesName = faqDevicesName;
        this.faqDevicesNextIcon = faqDevicesNextIcon;
        this.vBorder = vBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFaqDevicesBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is dereferenced when attachToParent is true, so it must be non-null in that case;
        // passing it while not attaching still gives the root layout params matching it.
        View root = inflater.inflate(R.layout.item_faq_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFaqDevicesBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even if every child is present.
            RelativeLayout faqDevicesItem = (RelativeLayout) rootView;

            // Order is faq_devices_name, faq_devices_next_icon, vBorder; only the first absent one
            // is reported.
            id = R.id.faq_devices_name;
            DittoTextView faqDevicesName = ViewBindings.findChildViewById(rootView, id);
            if (faqDevicesName == null) {
                break missingId;
            }

            id = R.id.faq_devices_next_icon;
            DittoImageView faqDevicesNextIcon = ViewBindings.findChildViewById(rootView, id);
            if (faqDevicesNextIcon == null) {
                break missingId;
            }

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            return new ItemFaqDevicesBinding((RelativeLayout) rootView, faqDevicesItem, faqDevicesName,
                    faqDevicesNextIcon, vBorder);
        }
        // id is the failed lookup: with the name text present but no next icon, id is
        // R.id.faq_devices_next_icon and the message ends in ":id/faq_devices_next_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
