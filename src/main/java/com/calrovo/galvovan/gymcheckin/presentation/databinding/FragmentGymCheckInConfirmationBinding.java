/*
 * Binds the gym check-in confirmation layout to typed view references. inflate builds the view
 * tree from R.layout.fragment_gym_check_in_confirmation, adds it to a parent if asked, and passes
 * the root to bind. bind looks up eleven required children by ID inside that root. Only if all are
 * found does it build a holder whose final public fields expose them and whose getRoot returns the
 * ScrollView root.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.accessibility.TextViewWithAccessibleLinks;
import com.calrovo.galvovan.gymcheckin.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentGymCheckInConfirmationBinding implements ViewBinding {
    @NonNull
    public final DittoTextView activityDetailsBody;
    @NonNull
    public final DittoTextView activityDetailsTitle;
    @NonNull
    public final DittoTextView address;
    @NonNull
    public final DittoButton confirmationButton;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final DittoTextView expirationDateText;
    /**
     * The view under fine_print_body must be a TextViewWithAccessibleLinks, or bind fails with
     * ClassCastException on assignment.
     */
    @NonNull
    public final TextViewWithAccessibleLinks finePrintBody;
    @NonNull
    public final DittoTextView finePrintTitle;
    @NonNull
    public final ImageView gymImage;
    @NonNull
    public final LinearLayout headerContainer;
    /**
     * Kept private and reached only through getRoot, which returns it typed as ScrollView rather
     * than View.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DittoTextView title;

    /**
     * Private, so instances come only from bind, which supplies every argument after checking it
     * for null.
     */
    private FragmentGymCheckInConfirmationBinding(@NonNull ScrollView rootView, @NonNull DittoTextView activityDetailsBody, @NonNull DittoTextView activityDetailsTitle, @NonNull DittoTextView address, @NonNull DittoButton confirmationButton, @NonNull LinearLayout containerLayout, @NonNull DittoTextView expirationDateText, @NonNull TextViewWithAccessibleLinks finePrintBody, @NonNull DittoTextView finePrintTitle, @NonNull ImageView gymImage, @NonNull LinearLayout headerContainer, @NonNull DittoTextView title) {
        this.rootView = rootView;
        this.activityDetailsBody = activityDetailsBody;
        this.activityDetailsTitle = activityDetailsTitle;
        this.address = address;
        this.confirmationButton = confirmationButton;
        this.containerLayout = containerLayout;
        this.expirationDateText = expirationDateText;
        this.finePrintBody = finePrintBody;
        this.finePrintTitle = finePrintTitle;
        this.gymImage = gymImage;
        this.headerContainer = headerContainer;
        this.title = title;
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * attached to nothing.
     */
    @NonNull
    public static FragmentGymCheckInConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build the root's layout parameters
     * from parent, while the add is left to this method. If attachToParent is true, parent must be
     * non-null, or parent.addView throws NullPointerException after inflation.
     */
    @NonNull
    public static FragmentGymCheckInConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gym_check_in_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a child is missing the exception can leave
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Accepts a view that is itself a ScrollView and whose subtree holds the eleven IDs below.
     * Returns a new holder on each call, and throws NullPointerException naming the first ID it
     * cannot find.
     */
    @NonNull
    public static FragmentGymCheckInConfirmationBinding bind(@NonNull View rootView) {
        // id always holds the ID about to be searched, so when a search returns null the throw
        // below can name it. Lookups run in alphabetical order of ID name, so if fine_print_body
        // and title are both missing, the message names only fine_print_body.
        int id = R.id.activity_details_body;
        // findChildViewById searches the root's descendants and returns null when none carries the
        // ID. A found view of a class other than the variable's type fails with ClassCastException
        // instead.
        DittoTextView activityDetailsBody = ViewBindings.findChildViewById(rootView, R.id.activity_details_body);
        if (activityDetailsBody != null) {
            id = R.id.activity_details_title;
            DittoTextView activityDetailsTitle = ViewBindings.findChildViewById(rootView, R.id.activity_details_title);
            if (activityDetailsTitle != null) {
                id = R.id.address;
                DittoTextView address = ViewBindings.findChildViewById(rootView, R.id.address);
                if (address != null) {
                    id = R.id.confirmation_button;
                    DittoButton confirmationButton = ViewBindings.findChildViewById(rootView, R.id.confirmation_button);
                    if (confirmationButton != null) {
                        id = R.id.container_layout;
                        LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.container_layout);
                        if (containerLayout != null) {
                            id = R.id.expiration_date_text;
                            DittoTextView expirationDateText = ViewBindings.findChildViewById(rootView, R.id.expiration_date_text);
                            if (expirationDateText != null) {
                                id = R.id.fine_print_body;
                                TextViewWithAccessibleLinks finePrintBody = ViewBindings.findChildViewById(rootView, R.id.fine_print_body);
                                if (finePrintBody != null) {
                                    id = R.id.fine_print_title;
                                    DittoTextView finePrintTitle = ViewBindings.findChildViewById(rootView, R.id.fine_print_title);
                                    if (finePrintTitle != null) {
                                        id = R.id.gym_image;
                                        ImageView gymImage = ViewBindings.findChildViewById(rootView, R.id.gym_image);
                                        if (gymImage != null) {
                                            id = R.id.header_container;
                                            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.header_container);
                                            if (headerContainer != null) {
                                                id = R.id.title;
                                                DittoTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                                if (title != null) {
                                                    // rootView must be the layout's ScrollView root.
                                                    // Passing another view type fails here with
                                                    // ClassCastException, even after every child was
                                                    // found.
                                                    return new FragmentGymCheckInConfirmationBinding((ScrollView) rootView, activityDetailsBody, activityDetailsTitle, address, confirmationButton, containerLayout, expirationDateText, finePrintBody, finePrintTitle, gymImage, headerContainer, title);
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
        // Reached only when a lookup returned null. getResourceName gives id in package:type/entry
        // form, for example ending in id/title when the title view is missing. If id is not a
        // known resource, it throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
