/*
 * Binds the modal header layout by finding its toolbar and casting the root to LinearLayout.
 * FragmentTrackerSetupSuccessBinding calls bind on its header child, so a header without
 * modal_toolbar makes that outer bind throw, naming modal_toolbar.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoToolbar;

public final class LayoutModalHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DittoToolbar modalToolbar;

    private LayoutModalHeaderBinding(@NonNull LinearLayout rootView,
                                     @NonNull DittoToolbar modalToolbar) {
        this.rootView = rootView;
        this.modalToolbar = modalToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModalHeaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The toolbar is found before the root is cast, so a missing toolbar is reported ahead
            // of a wrong root type.
            id = R.id.modal_toolbar;
            DittoToolbar modalToolbar = ViewBindings.findChildViewById(rootView, id);
            if (modalToolbar == null) {
                break missingId;
            }

            return new LayoutModalHeaderBinding((LinearLayout) rootView, modalToolbar);
        }
        // id is modal_toolbar here, the only lookup, so the message always ends in
        // ":id/modal_toolbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
