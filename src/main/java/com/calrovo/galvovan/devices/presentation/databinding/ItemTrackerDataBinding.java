/*
 * Binds one tracker-data item layout, exposing its device name, selection radio button and
 * timestamp text as final fields. inflate builds the tree from item_tracker_data and passes it to
 * bind. bind looks up the three children in order, then casts the root, and returns a full
 * binding. If a child is absent, it throws naming the first missing id. Unlike the other item
 * bindings shown, this one has no vBorder field.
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

import ditto.DittoRadioButton;
import ditto.DittoTextView;

public final class ItemTrackerDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DittoTextView deviceName;

    @NonNull
    public final DittoRadioButton deviceSelect;

    @NonNull
    public final DittoTextView deviceTimestamp;

    /**
     * Same object as rootView; bind assigns the cast root to both fields.
     */
    @NonNull
    public final RelativeLayout trackerDataItem;

    private ItemTrackerDataBinding(@NonNull RelativeLayout rootView,
                                   @NonNull DittoTextView deviceName,
                                   @NonNull DittoRadioButton deviceSelect,
                                   @NonNull DittoTextView deviceTimestamp,
                                   @NonNull RelativeLayout trackerDataItem) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.deviceSelect = deviceSelect;
        this.deviceTimestamp = deviceTimestamp;
        this.trackerDataItem = trackerDataItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrackerDataBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent is dereferenced and must be non-null; passing it
        // while not attaching still gives the root layout params for that parent.
        View root = inflater.inflate(R.layout.item_tracker_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrackerDataBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Checks run in the order device_name, device_select, device_timestamp, so only the
            // first absent child is reported.
            id = R.id.device_name;
            DittoTextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_select;
            DittoRadioButton deviceSelect = ViewBindings.findChildViewById(rootView, id);
            if (deviceSelect == null) {
                break missingId;
            }

            id = R.id.device_timestamp;
            DittoTextView deviceTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (deviceTimestamp == null) {
                break missingId;
            }

            // The root is cast last, so a wrong root type surfaces as ClassCastException only when
            // all three children were found.
            RelativeLayout trackerDataItem = (RelativeLayout) rootView;

            return new ItemTrackerDataBinding((RelativeLayout) rootView, deviceName, deviceSelect,
                    deviceTimestamp, trackerDataItem);
        }
        // Reached through a break with id still set: a tree lacking device_select passes the name
        // lookup, then stops with a message ending in ":id/device_select".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
