/*
 * Binds the fragment_rewards_enrollment layout to typed fields, so callers can reach its views
 * without doing their own lookups. Callers either use inflate, which builds the view tree and
 * hands its root to bind, or call bind on a tree they already hold. bind resolves eleven required
 * children by id and throws as soon as one is absent, so a returned binding has every field set.
 * getRoot returns the ScrollView at the top of that tree.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

/**
 * Holds one reference for each required view of a single inflated tree. The fields are final, so a
 * binding stays tied to the tree it was built from, and a new tree needs a new bind call.
 */
public final class FragmentRewardsEnrollmentBinding implements ViewBinding {
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final DittoTextView enrollmentBody;
    /**
     * Not found by id: bind fills it with the root view itself, so it is the same ScrollView
     * object that getRoot returns.
     */
    @NonNull
    public final ScrollView enrollmentContainer;
    @NonNull
    public final DittoImageView enrollmentHeroImg;
    @NonNull
    public final DittoTextView enrollmentLegalStatement;
    @NonNull
    public final DittoButton enrollmentPrimaryCtaBtn;
    @NonNull
    public final DittoButton enrollmentSecondaryCtaBtn;
    @NonNull
    public final DittoTextView enrollmentSectionTitle;
    @NonNull
    public final RecyclerView enrollmentStepsRecyclerView;
    @NonNull
    public final DittoTextView enrollmentStepsTitle;
    @NonNull
    public final DittoTextView enrollmentTermsLink;
    /**
     * Private and exposed only through getRoot, whose return type narrows the View declared by the
     * ViewBinding interface to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so bind is the only way to create an instance, which keeps the non-null fields
     * backed by the checks made there.
     */
    private FragmentRewardsEnrollmentBinding(@NonNull ScrollView rootView, @NonNull View divider1, @NonNull View divider2, @NonNull DittoTextView enrollmentBody, @NonNull ScrollView enrollmentContainer, @NonNull DittoImageView enrollmentHeroImg, @NonNull DittoTextView enrollmentLegalStatement, @NonNull DittoButton enrollmentPrimaryCtaBtn, @NonNull DittoButton enrollmentSecondaryCtaBtn, @NonNull DittoTextView enrollmentSectionTitle, @NonNull RecyclerView enrollmentStepsRecyclerView, @NonNull DittoTextView enrollmentStepsTitle, @NonNull DittoTextView enrollmentTermsLink) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.enrollmentBody = enrollmentBody;
        this.enrollmentContainer = enrollmentContainer;
        this.enrollmentHeroImg = enrollmentHeroImg;
        this.enrollmentLegalStatement = enrollmentLegalStatement;
        this.enrollmentPrimaryCtaBtn = enrollmentPrimaryCtaBtn;
        this.enrollmentSecondaryCtaBtn = enrollmentSecondaryCtaBtn;
        this.enrollmentSectionTitle = enrollmentSectionTitle;
        this.enrollmentStepsRecyclerView = enrollmentStepsRecyclerView;
        this.enrollmentStepsTitle = enrollmentStepsTitle;
        this.enrollmentTermsLink = enrollmentTermsLink;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentRewardsEnrollmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the view is inflated without parent layout params and
        // left detached; the caller must attach getRoot itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRewardsEnrollmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true: with false, LayoutInflater
        // returns the inflated root rather than the parent, and bind needs that root.
        View root = layoutInflater.inflate(R.layout.fragment_rewards_enrollment, viewGroup, false);
        // When attachToParent is true the parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRewardsEnrollmentBinding bind(@NonNull View view) {
        // id is set before each lookup and left unchanged on failure, so the exception below names
        // the first missing view in this order; for example, if divider1 exists but divider2 does
        // not, the message names divider2.
        int id = R.id.divider1;
        View divider1 = ViewBindings.findChildViewById(view, id);
        if (divider1 != null) {
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(view, id);
            if (divider2 != null) {
                id = R.id.enrollment_body;
                // The generic lookup result is cast to DittoTextView on assignment, so a view of
                // another class under this id throws ClassCastException instead of being reported
                // as missing.
                DittoTextView enrollmentBody = ViewBindings.findChildViewById(view, id);
                if (enrollmentBody != null) {
                    // The root is cast only after divider1, divider2 and the body have been found,
                    // so a root that is not a ScrollView fails with ClassCastException only after
                    // those three lookups succeed.
                    ScrollView scrollView = (ScrollView) view;
                    id = R.id.enrollment_hero_img;
                    DittoImageView enrollmentHeroImg = ViewBindings.findChildViewById(view, id);
                    if (enrollmentHeroImg != null) {
                        id = R.id.enrollment_legal_statement;
                        DittoTextView enrollmentLegalStatement = ViewBindings.findChildViewById(view, id);
                        if (enrollmentLegalStatement != null) {
                            id = R.id.enrollment_primary_cta_btn;
                            DittoButton enrollmentPrimaryCtaBtn = ViewBindings.findChildViewById(view, id);
                            if (enrollmentPrimaryCtaBtn != null) {
                                id = R.id.enrollment_secondary_cta_btn;
                                DittoButton enrollmentSecondaryCtaBtn = ViewBindings.findChildViewById(view, id);
                                if (enrollmentSecondaryCtaBtn != null) {
                                    id = R.id.enrollment_section_title;
                                    DittoTextView enrollmentSectionTitle = ViewBindings.findChildViewById(view, id);
                                    if (enrollmentSectionTitle != null) {
                                        id = R.id.enrollment_steps_recycler_view;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                        if (recyclerView != null) {
                                            id = R.id.enrollment_steps_title;
                                            DittoTextView enrollmentStepsTitle = ViewBindings.findChildViewById(view, id);
                                            if (enrollmentStepsTitle != null) {
                                                id = R.id.enrollment_terms_link;
                                                DittoTextView enrollmentTermsLink = ViewBindings.findChildViewById(view, id);
                                                if (enrollmentTermsLink != null) {
                                                    // scrollView fills both the rootView slot and the
                                                    // enrollmentContainer slot.
                                                    return new FragmentRewardsEnrollmentBinding(scrollView, divider1, divider2, enrollmentBody, scrollView, enrollmentHeroImg, enrollmentLegalStatement, enrollmentPrimaryCtaBtn, enrollmentSecondaryCtaBtn, enrollmentSectionTitle, recyclerView, enrollmentStepsTitle, enrollmentTermsLink);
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
        // Reached only when some lookup returned null. getResourceName turns the id into its full
        // resource name for the message, and it throws Resources.NotFoundException if the id has
        // no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
