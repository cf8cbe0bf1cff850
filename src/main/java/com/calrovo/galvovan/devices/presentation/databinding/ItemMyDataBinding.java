/*
 * Binds one my-data item layout, keeping its summary, type, timestamp and two tracker status
 * texts, its next icon and its border view as final fields. inflate builds the tree from
 * item_my_data and hands it to bind. bind looks up the children in a fixed order and casts the
 * root after the third lookup. It returns a full binding or throws naming the first missing id.
 * Both status texts are required, so a layout must contain tracker_status and tracker_status_off
 * even if only one is shown at a time.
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

public final class ItemMyDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DittoTextView dataSummary;

    @NonNull
    public final DittoTextView dataType;

    @NonNull
    public final DittoTextView lastUpdateTimestamp;

    /**
     * Same object as rootView, taken from the cast root rather than from a child lookup.
     */
    @NonNull
    public final RelativeLayout myDataItem;

    @NonNull
    public final DittoImageView nextIcon;

    /**
     * trackerStatus and trackerStatusOff are separate views with separate ids, and bind fails if
     * either is absent.
     */
    @NonNull
    public final DittoTextView trackerStatus;

    @NonNull
    public final DittoTextView trackerStatusOff;

    /**
     * Typed as plain View, so any view class with id vBorder satisfies the lookup.
     */
    @NonNull
    public final View vBorder;

    private ItemMyDataBinding(@NonNull RelativeLayout rootView, @NonNull DittoTextView dataSummary,
                              @NonNull DittoTextView dataType, @NonNull DittoTextView lastUpdateTimestamp,
                              @NonNull RelativeLayout myDataItem, @NonNull DittoImageView nextIcon,
                              @NonNull DittoTextView trackerStatus,
                              @NonNull DittoTextView trackerStatusOff, @NonNull View vBorder) {
        this.rootView = rootView;
        this.dataSummary = dataSummary;
        this.dataType = dataType;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.myDataItem = myDataItem;
        this.nextIcon = nextIcon;
        this.trackerStatus = trackerStatus;
        this.trackerStatusOff = trackerStatusOff;
        this.vBorder = vBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyDataBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, as addView is called on it; it is
        // passed either way so the root gets layout params matching that parent.
        View root = inflater.inflate(R.layout.item_my_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyDataBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in the order data_summary, data_type, last_update_timestamp, then the
            // root cast, next_icon, tracker_status, tracker_status_off, vBorder; the first failure
            // ends binding.
            id = R.id.data_summary;
            DittoTextView dataSummary = ViewBindings.findChildViewById(rootView, id);
            if (dataSummary == null) {
                break missingId;
            }

            id = R.id.data_type;
            DittoTextView dataType = ViewBindings.findChildViewById(rootView, id);
            if (dataType == null) {
                break missingId;
            }

            id = R.id.last_update_timestamp;
            DittoTextView lastUpdateTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateTimestamp == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after the
            // first three texts are found and before the icon is looked up.
            RelativeLayout myDataItem = (RelativeLayout) rootView;

            id = R.id.next_icon;
            DittoImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
            if (nextIcon == null) {
                break missingId;
            }

            id = R.id.tracker_status;
            DittoTextView trackerStatus = ViewBindings.findChildViewById(rootView, id);
            if (trackerStatus == null) {
                break missingId;
            }

            id = R.id.tracker_status_off;
            DittoTextView trackerStatusOff = ViewBindings.findChildViewById(rootView, id);
            if (trackerStatusOff == null) {
                break missingId;
            }

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            return new ItemMyDataBinding((RelativeLayout) rootView, dataSummary, dataType,
                    lastUpdateTimestamp, myDataItem, nextIcon, trackerStatus, trackerStatusOff,
                    vBorder);
        }
        // id holds the failed lookup: when every view but tracker_status_off is present, the six
        // earlier checks pass, id is R.id.tracker_status_off, and the message ends in
        // ":id/tracker_status_off".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
