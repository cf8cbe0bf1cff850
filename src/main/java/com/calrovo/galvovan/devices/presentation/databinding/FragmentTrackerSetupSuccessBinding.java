/*
 * Holds typed references to the views of the tracker setup success layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either inflates the layout, which builds
 * the view tree and then binds it, or binds a tree that already exists. Binding looks up each
 * required child by id in a fixed order and wraps the header child in its own header binding. It
 * stops at the first absent view and throws an exception that names it. Once built, every field is
 * final and points into the tree returned by getRoot.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentTrackerSetupSuccessBinding implements ViewBinding {
    /**
     * Top of the bound tree; bind casts the given view to RelativeLayout only after every child is
     * found, so a wrong root type fails with ClassCastException at the end.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ScrollView body;

    @NonNull
    public final DittoTextView connectedText;

    @NonNull
    public final DittoButton ctaBtn;

    /**
     * Nested binding for the header child, so its toolbar is reached as header.modalToolbar rather
     * than through this class.
     */
    @NonNull
    public final LayoutModalHeaderBinding header;

    @NonNull
    public final DittoTextView successHeader;

    @NonNull
    public final LinearLayout trackerSetupSuccessStep1;

    @NonNull
    public final LinearLayout trackerSetupSuccessStep2;

    @NonNull
    public final LinearLayout trackerSetupSuccessStep3;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * present.
     */
    private FragmentTrackerSetupSuccessBinding(@NonNull RelativeLayout rootView,
                                               @NonNull ScrollView body, @NonNull DittoTextView connectedText,
                                               @NonNull DittoButton ctaBtn, @NonNull LayoutModalHeaderBinding header,
                                               @NonNull DittoTextView successHeader,
                                               @NonNull LinearLayout trackerSetupSuccessStep1,
                                               @NonNull LinearLayout trackerSetupSuccessStep2,
                                               @NonNull LinearLayout trackerSetupSuccessStep3) {
        this.rootView = rootView;
        this.body = body;
        this.connectedText = connectedText;
        this.ctaBtn = ctaBtn;
        this.header = header;
        this.successHeader = successHeader;
        this.trackerSetupSuccessStep1 = trackerSetupSuccessStep1;
        this.trackerSetupSuccessStep2 = trackerSetupSuccessStep2;
        this.trackerSetupSuccessStep3 = trackerSetupSuccessStep3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes that need a container are not
     * turned into layout params; the caller attaches the returned root itself.
     */
    @NonNull
    public static FragmentTrackerSetupSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackerSetupSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent while leaving attachment to the check below; when attachToParent is true,
        // parent must not be null, since it is dereferenced.
        View root = inflater.inflate(R.layout.fragment_tracker_setup_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws while the root is already added
        // to parent.
        return bind(root);
    }

    /**
     * Expects a tree built from fragment_tracker_setup_success and checks body, connected_text,
     * cta_btn, header, success_header and the three step layouts in that order, so only the first
     * absent one is reported.
     */
    @NonNull
    public static FragmentTrackerSetupSuccessBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.body;
            ScrollView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.connected_text;
            DittoTextView connectedText = ViewBindings.findChildViewById(rootView, id);
            if (connectedText == null) {
                break missingId;
            }

            id = R.id.cta_btn;
            DittoButton ctaBtn = ViewBindings.findChildViewById(rootView, id);
            if (ctaBtn == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound before success_header is looked up, so a header without
            // modal_toolbar throws from the nested bind, naming modal_toolbar, and the later ids
            // are never checked.
            LayoutModalHeaderBinding binding_header = LayoutModalHeaderBinding.bind(header);

            id = R.id.success_header;
            DittoTextView successHeader = ViewBindings.findChildViewById(rootView, id);
            if (successHeader == null) {
                break missingId;
            }

            id = R.id.tracker_setup_success_step_1;
            LinearLayout trackerSetupSuccessStep1 = ViewBindings.findChildViewById(rootView, id);
            if (trackerSetupSuccessStep1 == null) {
                break missingId;
            }

            id = R.id.tracker_setup_success_step_2;
            LinearLayout trackerSetupSuccessStep2 = ViewBindings.findChildViewById(rootView, id);
            if (trackerSetupSuccessStep2 == null) {
                break missingId;
            }

            id = R.id.tracker_setup_success_step_3;
            LinearLayout trackerSetupSuccessStep3 = ViewBindings.findChildViewById(rootView, id);
            if (trackerSetupSuccessStep3 == null) {
                break missingId;
            }

            return new FragmentTrackerSetupSuccessBinding((RelativeLayout) rootView, body, connectedText,
                    ctaBtn, binding_header, successHeader, trackerSetupSuccessStep1, trackerSetupSuccessStep2,
                    trackerSetupSuccessStep3);
        }
        // Reached only through a break, so id still holds the lookup that failed; getResourceName
        // turns it into package:type/entry form, so a missing cta_btn gives a message ending in
        // ":id/cta_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
