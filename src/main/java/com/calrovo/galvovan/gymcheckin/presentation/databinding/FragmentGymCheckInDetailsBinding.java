package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.gymcheckin.presentation.R;
import com.calrovo.galvovan.gymcheckin.presentation.views.CurrentGymBanner;
import com.calrovo.galvovan.gymcheckin.presentation.views.YouCheckedInBanner;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * Holds the views of fragment_gym_check_in_details: seventeen views under a ScrollView root. It
 * includes the custom CurrentGymBanner and YouCheckedInBanner views, so the layout must declare
 * those exact classes under those IDs, or bind() fails with ClassCastException. Every public field
 * is non-null once constructed.
 */
public final class FragmentGymCheckInDetailsBinding implements ViewBinding {
    @NonNull
    public final DittoTextView belowIllustrationBodyText;
    @NonNull
    public final DittoTextView belowIllustrationTitleText;
    @NonNull
    public final DittoTextView checkInBeforeMidnightText;
    @NonNull
    public final DittoTextView coinsText;
    @NonNull
    public final CurrentGymBanner currentGymBanner;
    /**
     * A Space only takes up room. It is still a required lookup, so removing it from the layout
     * breaks bind().
     */
    @NonNull
    public final Space extraSpaceAboveProgramDetails;
    @NonNull
    public final ConstraintLayout gymCheckInScreenContainer;
    @NonNull
    public final ImageView gymImage;
    @NonNull
    public final DittoButton primaryButton;
    @NonNull
    public final DittoTextView programDetailsBodyText;
    /**
     * The expiration group is a container separate from its text view, so the whole group can be
     * hidden or shown at once.
     */
    @NonNull
    public final ConstraintLayout programDetailsExpirationGroup;
    @NonNull
    public final DittoTextView programDetailsExpirationText;
    @NonNull
    public final DittoTextView programDetailsTitleText;
    @NonNull
    public final DittoTextView rewardDollarsText;
    /**
     * Private, and reachable only through getRoot().
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DittoButton secondaryButton;
    @NonNull
    public final DittoTextView titleText;
    @NonNull
    public final YouCheckedInBanner youCheckedInBanner;

    /**
     * Private: bind() is the only caller, and it calls only after all eighteen views were found.
     */
    private FragmentGymCheckInDetailsBinding(@NonNull ScrollView rootView2, @NonNull DittoTextView belowIllustrationBodyText2, @NonNull DittoTextView belowIllustrationTitleText2, @NonNull DittoTextView checkInBeforeMidnightText2, @NonNull DittoTextView coinsText2, @NonNull CurrentGymBanner currentGymBanner2, @NonNull Space extraSpaceAboveProgramDetails2, @NonNull ConstraintLayout gymCheckInScreenContainer2, @NonNull ImageView gymImage2, @NonNull DittoButton primaryButton2, @NonNull DittoTextView programDetailsBodyText2, @NonNull ConstraintLayout programDetailsExpirationGroup2, @NonNull DittoTextView programDetailsExpirationText2, @NonNull DittoTextView programDetailsTitleText2, @NonNull DittoTextView rewardDollarsText2, @NonNull DittoButton secondaryButton2, @NonNull DittoTextView titleText2, @NonNull YouCheckedInBanner youCheckedInBanner2) {
        this.rootView = rootView2;
        this.belowIllustrationBodyText = belowIllustrationBodyText2;
        this.belowIllustrationTitleText = belowIllustrationTitleText2;
        this.checkInBeforeMidnightText = checkInBeforeMidnightText2;
        this.coinsText = coinsText2;
        this.currentGymBanner = currentGymBanner2;
        this.extraSpaceAboveProgramDetails = extraSpaceAboveProgramDetails2;
        this.gymCheckInScreenContainer = gymCheckInScreenContainer2;
        this.gymImage = gymImage2;
        this.primaryButton = primaryButton2;
        this.programDetailsBodyText = programDetailsBodyText2;
        this.programDetailsExpirationGroup = programDetailsExpirationGroup2;
        this.programDetailsExpirationText = programDetailsExpirationText2;
        this.programDetailsTitleText = programDetailsTitleText2;
        this.rewardDollarsText = rewardDollarsText2;
        this.secondaryButton = secondaryButton2;
        this.titleText = titleText2;
        this.youCheckedInBanner = youCheckedInBanner2;
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentGymCheckInDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container LayoutParams and is not attached
        // anywhere.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentGymCheckInDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is always the layout root that bind()
        // expects. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_gym_check_in_details, parent, false);
        // Passing true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGymCheckInDetailsBinding bind(@NonNull View rootView2) {
        // id tracks the current lookup, so a failure reports the first missing view in this fixed
        // order, not every missing one.
        int id = R.id.below_illustration_body_text;
        DittoTextView belowIllustrationBodyText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.below_illustration_body_text);
        if (belowIllustrationBodyText2 != null) {
            id = R.id.below_illustration_title_text;
            DittoTextView belowIllustrationTitleText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.below_illustration_title_text);
            if (belowIllustrationTitleText2 != null) {
                id = R.id.check_in_before_midnight_text;
                DittoTextView checkInBeforeMidnightText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.check_in_before_midnight_text);
                if (checkInBeforeMidnightText2 != null) {
                    id = R.id.coins_text;
                    DittoTextView coinsText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.coins_text);
                    if (coinsText2 != null) {
                        id = R.id.current_gym_banner;
                        // The cast ties the ID to the custom banner class. A plain view or another
                        // class under current_gym_banner throws ClassCastException, not the
                        // missing-view NullPointerException.
                        CurrentGymBanner currentGymBanner2 = (CurrentGymBanner) ViewBindings.findChildViewById(rootView2, R.id.current_gym_banner);
                        if (currentGymBanner2 != null) {
                            id = R.id.extra_space_above_program_details;
                            Space extraSpaceAboveProgramDetails2 = (Space) ViewBindings.findChildViewById(rootView2, R.id.extra_space_above_program_details);
                            if (extraSpaceAboveProgramDetails2 != null) {
                                id = R.id.gym_check_in_screen_container;
                                ConstraintLayout gymCheckInScreenContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.gym_check_in_screen_container);
                                if (gymCheckInScreenContainer2 != null) {
                                    id = R.id.gym_image;
                                    // The same ID as the confirmation layout's image. The search
                                    // stays inside rootView2, so each screen finds only its own
                                    // view.
                                    ImageView gymImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.gym_image);
                                    if (gymImage2 != null) {
                                        id = R.id.primary_button;
                                        DittoButton primaryButton2 = (DittoButton) ViewBindings.findChildViewById(rootView2, R.id.primary_button);
                                        if (primaryButton2 != null) {
                                            id = R.id.program_details_body_text;
                                            DittoTextView programDetailsBodyText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.program_details_body_text);
                                            if (programDetailsBodyText2 != null) {
                                                id = R.id.program_details_expiration_group;
                                                ConstraintLayout programDetailsExpirationGroup2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.program_details_expiration_group);
                                                if (programDetailsExpirationGroup2 != null) {
                                                    id = R.id.program_details_expiration_text;
                                                    DittoTextView programDetailsExpirationText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.program_details_expiration_text);
                                                    if (programDetailsExpirationText2 != null) {
                                                        id = R.id.program_details_title_text;
                                                        DittoTextView programDetailsTitleText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.program_details_title_text);
                                                        if (programDetailsTitleText2 != null) {
                                                            id = R.id.reward_dollars_text;
                                                            DittoTextView rewardDollarsText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.reward_dollars_text);
                                                            if (rewardDollarsText2 != null) {
                                                                id = R.id.secondary_button;
                                                                DittoButton secondaryButton2 = (DittoButton) ViewBindings.findChildViewById(rootView2, R.id.secondary_button);
                                                                if (secondaryButton2 != null) {
                                                                    id = R.id.title_text;
                                                                    DittoTextView titleText2 = (DittoTextView) ViewBindings.findChildViewById(rootView2, R.id.title_text);
                                                                    if (titleText2 != null) {
                                                                        id = R.id.you_checked_in_banner;
                                                                        // The last required lookup. Adding a view to this
                                                                        // binding means adding a step to this chain and a
                                                                        // constructor parameter in the same order.
                                                                        YouCheckedInBanner youCheckedInBanner2 = (YouCheckedInBanner) ViewBindings.findChildViewById(rootView2, R.id.you_checked_in_banner);
                                                                        if (youCheckedInBanner2 != null) {
                                                                            // Argument order must match the constructor's
                                                                            // parameter order. Two views of the same type
                                                                            // swapped here would compile and bind to the wrong
                                                                            // fields.
                                                                            return new FragmentGymCheckInDetailsBinding((ScrollView) rootView2, belowIllustrationBodyText2, belowIllustrationTitleText2, checkInBeforeMidnightText2, coinsText2, currentGymBanner2, extraSpaceAboveProgramDetails2, gymCheckInScreenContainer2, gymImage2, primaryButton2, programDetailsBodyText2, programDetailsExpirationGroup2, programDetailsExpirationText2, programDetailsTitleText2, rewardDollarsText2, secondaryButton2, titleText2, youCheckedInBanner2);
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
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches here. The exception carries the resource name of the view
        // held in id, in the form "Missing required view with ID:
        // <package>:id/you_checked_in_banner".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
