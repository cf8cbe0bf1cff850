/*
 * Binds the hints screen layout to seventeen typed view fields plus its root. Both inflate
 * overloads build the tree and pass it to bind, which looks up every required view in a fixed
 * order and stops at the first absent one with a NullPointerException naming its resource. An
 * instance is built only when all lookups succeed, so callers can read every field without null
 * checks. The fields are final and set once in the private constructor.
 */
package com.telreren.android.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telreren.android.filemanager.R;
import com.telreren.android.filemanager.ui.branding.Button;

public final class LfmFragmentHintsBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns the same view that
     * was passed to bind.
     */
    private final ConstraintLayout rootView;
    public final TextView acceptedFormatsListTextView;
    public final ImageView acceptedFormatsTitleImageView;
    public final TextView acceptedFormatsTitleTextView;
    /**
     * This is the androidx appcompat Toolbar, so the layout must declare that class at this
     * identifier or the assignment in bind throws ClassCastException.
     */
    public final Toolbar attachmentsToolbar;
    /**
     * Button is the branding widget imported from ui.branding, not android.widget.Button; a layout
     * that declares another button class here fails the cast in bind.
     */
    public final Button continueButton;
    public final ImageView deviceSteadyImageView;
    public final TextView deviceSteadyTextView;
    public final ImageView documentVisibleImageView;
    public final TextView documentVisibleTextView;
    public final TextView hintsTitleTextView;
    /**
     * The Material AppBarLayout type; its children, such as the toolbar, are still found by bind
     * because lookups search the whole subtree.
     */
    public final AppBarLayout mainAppBar;
    public final ImageView maxSizeImageView;
    public final TextView maxSizeTextView;
    public final ScrollView scrollView;
    public final TextView titleToolbarTextView;
    public final ImageView wellLitImageView;
    public final TextView wellLitTextView;

    /**
     * Reached only from bind, which passes a non-null view for every argument, so no field of a
     * constructed binding is ever null.
     */
    private LfmFragmentHintsBinding(ConstraintLayout rootView, TextView acceptedFormatsListTextView,
            ImageView acceptedFormatsTitleImageView, TextView acceptedFormatsTitleTextView,
            Toolbar attachmentsToolbar, Button continueButton, ImageView deviceSteadyImageView,
            TextView deviceSteadyTextView, ImageView documentVisibleImageView, TextView documentVisibleTextView,
            TextView hintsTitleTextView, AppBarLayout mainAppBar, ImageView maxSizeImageView,
            TextView maxSizeTextView, ScrollView scrollView, TextView titleToolbarTextView,
            ImageView wellLitImageView, TextView wellLitTextView) {
        this.rootView = rootView;
        this.acceptedFormatsListTextView = acceptedFormatsListTextView;
        this.acceptedFormatsTitleImageView = acceptedFormatsTitleImageView;
        this.acceptedFormatsTitleTextView = acceptedFormatsTitleTextView;
        this.attachmentsToolbar = attachmentsToolbar;
        this.continueButton = continueButton;
        this.deviceSteadyImageView = deviceSteadyImageView;
        this.deviceSteadyTextView = deviceSteadyTextView;
        this.documentVisibleImageView = documentVisibleImageView;
        this.documentVisibleTextView = documentVisibleTextView;
        this.hintsTitleTextView = hintsTitleTextView;
        this.mainAppBar = mainAppBar;
        this.maxSizeImageView = maxSizeImageView;
        this.maxSizeTextView = maxSizeTextView;
        this.scrollView = scrollView;
        this.titleToolbarTextView = titleToolbarTextView;
        this.wellLitImageView = wellLitImageView;
        this.wellLitTextView = wellLitTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LfmFragmentHintsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater applies no container layout parameters to the root, and the
        // view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LfmFragmentHintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false here and done by hand below, so the value returned from
        // inflate is always the layout root that bind expects.
        View root = inflater.inflate(R.layout.lfm_fragment_hints, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LfmFragmentHintsBinding bind(@NonNull View rootView) {
        // The first missing required view leaves the block and is reported by its resource name.
        int id;
        // Each step stores the identifier in id before its lookup, so after a break id still names
        // the view that failed. For example, if scroll_view is missing, the thirteen earlier
        // lookups succeed, id holds R.id.scroll_view, and the exception names that resource.
        missingId: {
            id = R.id.accepted_formats_list_text_view;
            // findViewById searches the whole subtree under rootView; its generic result is cast
            // to the declared type at this assignment, so a view of the wrong class throws
            // ClassCastException rather than returning null.
            TextView acceptedFormatsListTextView = rootView.findViewById(id);
            if (acceptedFormatsListTextView == null) {
                break missingId;
            }

            id = R.id.accepted_formats_title_image_view;
            ImageView acceptedFormatsTitleImageView = rootView.findViewById(id);
            if (acceptedFormatsTitleImageView == null) {
                break missingId;
            }

            id = R.id.accepted_formats_title_text_view;
            TextView acceptedFormatsTitleTextView = rootView.findViewById(id);
            if (acceptedFormatsTitleTextView == null) {
                break missingId;
            }

            id = R.id.attachments_toolbar;
            Toolbar attachmentsToolbar = rootView.findViewById(id);
            if (attachmentsToolbar == null) {
                break missingId;
            }

            id = R.id.continue_button;
            // The cast here requires the ui.branding Button class. If both this view and
            // scroll_view are missing, only continue_button is reported, because it is checked
            // first.
            Button continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.device_steady_image_view;
            ImageView deviceSteadyImageView = rootView.findViewById(id);
            if (deviceSteadyImageView == null) {
                break missingId;
            }

            id = R.id.device_steady_text_view;
            TextView deviceSteadyTextView = rootView.findViewById(id);
            if (deviceSteadyTextView == null) {
                break missingId;
            }

            id = R.id.document_visible_image_view;
            ImageView documentVisibleImageView = rootView.findViewById(id);
            if (documentVisibleImageView == null) {
                break missingId;
            }

            id = R.id.document_visible_text_view;
            TextView documentVisibleTextView = rootView.findViewById(id);
            if (documentVisibleTextView == null) {
                break missingId;
            }

            id = R.id.hints_title_text_view;
            TextView hintsTitleTextView = rootView.findViewById(id);
            if (hintsTitleTextView == null) {
                break missingId;
            }

            id = R.id.main_app_bar;
            AppBarLayout mainAppBar = rootView.findViewById(id);
            if (mainAppBar == null) {
                break missingId;
            }

            id = R.id.max_size_image_view;
            ImageView maxSizeImageView = rootView.findViewById(id);
            if (maxSizeImageView == null) {
                break missingId;
            }

            id = R.id.max_size_text_view;
            TextView maxSizeTextView = rootView.findViewById(id);
            if (maxSizeTextView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title_toolbar_text_view;
            TextView titleToolbarTextView = rootView.findViewById(id);
            if (titleToolbarTextView == null) {
                break missingId;
            }

            id = R.id.well_lit_image_view;
            ImageView wellLitImageView = rootView.findViewById(id);
            if (wellLitImageView == null) {
                break missingId;
            }

            id = R.id.well_lit_text_view;
            TextView wellLitTextView = rootView.findViewById(id);
            if (wellLitTextView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException after all the lookups have passed.
            return new LfmFragmentHintsBinding((ConstraintLayout) rootView, acceptedFormatsListTextView,
                    acceptedFormatsTitleImageView, acceptedFormatsTitleTextView, attachmentsToolbar, continueButton,
                    deviceSteadyImageView, deviceSteadyTextView, documentVisibleImageView, documentVisibleTextView,
                    hintsTitleTextView, mainAppBar, maxSizeImageView, maxSizeTextView, scrollView,
                    titleToolbarTextView, wellLitImageView, wellLitTextView);
        }
        // getResourceName gives the full package:type/entry name, so the message points to the
        // exact layout identifier rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a partially bound screen is never handed to a
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
