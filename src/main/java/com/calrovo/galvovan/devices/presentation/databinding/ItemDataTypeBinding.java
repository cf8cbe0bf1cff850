/*
 * Binds one data-type item layout, exposing its label, switch, tracking status text and border
 * view as final fields. inflate creates the tree from item_data_type and passes it to bind. bind
 * checks each required child in order and returns a full binding or throws, naming the first
 * missing id. The root RelativeLayout is exposed both through getRoot and as dataTypeItem.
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

import ditto.DittoSwitch;
import ditto.DittoTextView;

public final class ItemDataTypeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DittoTextView dataType;

    /**
     * Same object as rootView; bind takes it from the root rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout dataTypeItem;

    @NonNull
    public final DittoSwitch icSwitch;

    @NonNull
    public final DittoTextView trackingStatus;

    /**
     * Plain View type, so the border can be a view of any class as long as its id is vBorder.
     */
    @NonNull
    public final View vBorder;

    private ItemDataTypeBinding(@NonNull RelativeLayout rootView, @NonNull DittoTextView dataType,
                                @NonNull RelativeLayout dataTypeItem, @NonNull DittoSwitch icSwitch,
                                @NonNull DittoTextView trackingStatus, @NonNull View vBorder) {
        this.rootView = rootView;
        this.dataType = dataType;
        this.dataTypeItem = dataTypeItem;
        this.icSwitch = icSwitch;
        this.trackingStatus = trackingStatus;
        this.vBorder = vBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDataTypeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it; the
        // parent is passed even when not attaching so that the root's layout params match it.
        View root = inflater.inflate(R.layout.item_data_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDataTypeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // data_type is checked before the root is cast, so a missing data_type throws
            // NullPointerException even when the root is also of the wrong type.
            id = R.id.data_type;
            DittoTextView dataType = ViewBindings.findChildViewById(rootView, id);
            if (dataType == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after
            // data_type was found but before the switch is looked up.
            RelativeLayout dataTypeItem = (RelativeLayout) rootView;

            id = R.id.ic_switch;
            DittoSwitch icSwitch = ViewBindings.findChildViewById(rootView, id);
            if (icSwitch == null) {
                break missingId;
            }

            id = R.id.tracking_status;
            DittoTextView trackingStatus = ViewBindings.findChildViewById(rootView, id);
            if (trackingStatus == null) {
                break missingId;
            }

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            return new ItemDataTypeBinding((RelativeLayout) rootView, dataType, dataTypeItem, icSwitch,
                    trackingStatus, vBorder);
        }
        // Only a break reaches this point, with id naming the first child not found; for example,
        // a missing ic_switch yields "Missing required view with ID: " followed by a name ending
        // in ":id/ic_switch".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
