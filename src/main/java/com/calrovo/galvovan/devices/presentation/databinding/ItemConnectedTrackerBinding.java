/*
 * Wraps one connected-tracker item layout and exposes its edit button, icon, status and timestamp
 * texts and border view as final fields. inflate builds the item from item_connected_tracker and
 * hands it to bind. bind looks up each child by id in turn and either returns a complete binding
 * or throws, naming the first absent id. The item's root serves twice, both as the value of
 * getRoot and as connectedTrackerItem.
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

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemConnectedTrackerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView rather than a separate child; bind assigns the cast root to both.
     */
    @NonNull
    public final RelativeLayout connectedTrackerItem;

    @NonNull
    public final DittoButton edit;

    @NonNull
    public final DittoTextView lastUpdateTimestamp;

    @NonNull
    public final DittoImageView trackerIcon;

    @NonNull
    public final DittoTextView trackerStatus;

    /**
     * Typed as plain View, so a view of any class with id vBorder satisfies the lookup.
     */
    @NonNull
    public final View vBorder;

    private ItemConnectedTrackerBinding(@NonNull RelativeLayout rootView,
                                        @NonNull RelativeLayout connectedTrackerItem,
                                        @NonNull DittoButton edit,
                                        @NonNull DittoTextView lastUpdateTimestamp,
                                        @NonNull DittoImageView trackerIcon,
                                        @NonNull DittoTextView trackerStatus, @NonNull View vBorder) {
        this.rootView = rootView;
        this.connectedTrackerItem = connectedTrackerItem;
        this.edit = edit;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.trackerIcon = trackerIcon;
        this.trackerStatus = trackerStatus;
        this.vBorder = vBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true; passing it with attachToParent false
     * still lets the inflater give the root layout params matching that parent, for when it is
     * added to that parent later.
     */
    @NonNull
    public static ItemConnectedTrackerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_connected_tracker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConnectedTrackerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The cast comes first, so a root that is not a RelativeLayout throws
            // ClassCastException before any child is checked.
            RelativeLayout connectedTrackerItem = (RelativeLayout) rootView;

            // Ids are checked in the order edit, last_update_timestamp, tracker_icon,
            // tracker_status, vBorder, and the first null ends the search.
            id = R.id.edit;
            DittoButton edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.last_update_timestamp;
            DittoTextView lastUpdateTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateTimestamp == null) {
                break missingId;
            }

            id = R.id.tracker_icon;
            DittoImageView trackerIcon = ViewBindings.findChildViewById(rootView, id);
            if (trackerIcon == null) {
                break missingId;
            }

            id = R.id.tracker_status;
            DittoTextView trackerStatus = ViewBindings.findChildViewById(rootView, id);
            if (trackerStatus == null) {
                break missingId;
            }

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            return new ItemConnectedTrackerBinding((RelativeLayout) rootView, connectedTrackerItem,
                    edit, lastUpdateTimestamp, trackerIcon, trackerStatus, vBorder);
        }
        // id holds the failed lookup: for an item without tracker_status, the edit button,
        // timestamp and icon are found, id is R.id.tracker_status, and the message ends in
        // ":id/tracker_status".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
