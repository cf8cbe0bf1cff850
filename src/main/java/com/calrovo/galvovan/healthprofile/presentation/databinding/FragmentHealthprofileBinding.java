/*
 * Binds the main health profile screen: a toolbar, a RecyclerView, an incomplete profile section
 * with image, text and call-to-action button, and a button section with dashboard and goal
 * buttons. inflate creates the views from the layout resource and passes the root to bind. bind
 * walks nine required child IDs in a fixed order, nesting each check inside the previous one, and
 * builds the binding only when all are present. The root itself serves both as getRoot and as the
 * container field.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoButton;
import ditto.DittoConstraintLayout;
import ditto.DittoImageView;
import ditto.DittoLinearLayout;
import ditto.DittoTextView;

public final class FragmentHealthprofileBinding implements ViewBinding {
    public final DittoLinearLayout buttonsSection;
    public final DittoButton goToDashboardButton;
    /**
     * Not looked up by ID: bind fills it with the root view, so it is the same object getRoot
     * returns.
     */
    public final ConstraintLayout healthprofileContainer;
    public final Toolbar healthprofileToolbar;
    public final DittoButton incompleteProfileCtaButton;
    public final DittoImageView incompleteProfileImage;
    public final DittoConstraintLayout incompleteProfileSection;
    public final DittoTextView incompleteProfileText;
    public final RecyclerView rvHealthprofile;
    private final ConstraintLayout rootView;
    public final DittoButton setAGoalButton;

    private FragmentHealthprofileBinding(ConstraintLayout rootView, DittoLinearLayout buttonsSection, DittoButton goToDashboardButton, ConstraintLayout healthprofileContainer, Toolbar healthprofileToolbar, DittoButton incompleteProfileCtaButton, DittoImageView incompleteProfileImage, DittoConstraintLayout incompleteProfileSection, DittoTextView incompleteProfileText, RecyclerView rvHealthprofile, DittoButton setAGoalButton) {
        this.rootView = rootView;
        this.buttonsSection = buttonsSection;
        this.goToDashboardButton = goToDashboardButton;
        this.healthprofileContainer = healthprofileContainer;
        this.healthprofileToolbar = healthprofileToolbar;
        this.incompleteProfileCtaButton = incompleteProfileCtaButton;
        this.incompleteProfileImage = incompleteProfileImage;
        this.incompleteProfileSection = incompleteProfileSection;
        this.incompleteProfileText = incompleteProfileText;
        this.rvHealthprofile = rvHealthprofile;
        this.setAGoalButton = setAGoalButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for inflating without a parent, which also skips attachment.
     */
    public static FragmentHealthprofileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself. When attachToParent is true the root is added
     * with addView, so parent must be non-null in that case.
     */
    public static FragmentHealthprofileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_healthprofile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, so when one returns null the fall-through path below reports that
     * exact ID. For instance, with buttons_section, go_to_dashboard_button and the toolbar present
     * but incomplete_profile_cta_button absent, id is R.id.incomplete_profile_cta_button at the
     * throw.
     */
    public static FragmentHealthprofileBinding bind(View rootView) {
        int id = R.id.buttons_section;
        DittoLinearLayout buttonsSection = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (buttonsSection != null) {
            id = R.id.go_to_dashboard_button;
            DittoButton goToDashboardButton = (DittoButton) ViewBindings.findChildViewById(rootView, id);
            if (goToDashboardButton != null) {
                // The root layout doubles as the health profile container.
                ConstraintLayout healthprofileContainer = (ConstraintLayout) rootView;
                // The root cast above runs only after two lookups succeed. So a missing
                // buttons_section or go_to_dashboard_button is reported as a missing view even
                // when the root is not a ConstraintLayout.
                id = R.id.healthprofile_toolbar;
                Toolbar healthprofileToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (healthprofileToolbar != null) {
                    id = R.id.incomplete_profile_cta_button;
                    DittoButton incompleteProfileCtaButton = (DittoButton) ViewBindings.findChildViewById(rootView, id);
                    if (incompleteProfileCtaButton != null) {
                        id = R.id.incomplete_profile_image;
                        DittoImageView incompleteProfileImage = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                        if (incompleteProfileImage != null) {
                            id = R.id.incomplete_profile_section;
                            DittoConstraintLayout incompleteProfileSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (incompleteProfileSection != null) {
                                id = R.id.incomplete_profile_text;
                                DittoTextView incompleteProfileText = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                if (incompleteProfileText != null) {
                                    id = R.id.rv_healthprofile;
                                    RecyclerView rvHealthprofile = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (rvHealthprofile != null) {
                                        id = R.id.set_a_goal_button;
                                        DittoButton setAGoalButton = (DittoButton) ViewBindings.findChildViewById(rootView, id);
                                        if (setAGoalButton != null) {
                                            // healthprofileContainer appears twice: as the root
                                            // argument and as the container field.
                                            return new FragmentHealthprofileBinding(healthprofileContainer, buttonsSection, goToDashboardButton, healthprofileContainer, healthprofileToolbar, incompleteProfileCtaButton, incompleteProfileImage, incompleteProfileSection, incompleteProfileText, rvHealthprofile, setAGoalButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup, since the full success path returns inside the
        // nesting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
