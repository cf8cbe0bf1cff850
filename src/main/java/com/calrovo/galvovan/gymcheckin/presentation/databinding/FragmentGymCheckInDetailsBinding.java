/*
 * Binds the gym check-in details layout to typed view references, following the same
 * inflate-then-bind path as the confirmation binding. inflate builds the tree from
 * R.layout.fragment_gym_check_in_details, attaches it if asked, and hands the root to bind. bind
 * finds seventeen required children inside the root, including the CurrentGymBanner and
 * YouCheckedInBanner custom views. Only when every one is present does it return a holder of final
 * fields plus the ScrollView root. One absent child makes bind throw, so a layout change that
 * drops or renames any of these IDs breaks this screen at runtime.
 */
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

public final class FragmentGymCheckInDetailsBinding implements ViewBinding {
    @NonNull
    public final DittoTextView belowIllustrationBodyText;
    @NonNull
    public final DittoTextView belowIllustrationTitleText;
    @NonNull
    public final DittoTextView checkInBeforeMidnightText;
    @NonNull
    public final DittoTextView coinsText;
    /**
     * Custom view class from this module's views package. The view under current_gym_banner must
     * be an instance of it, or bind throws ClassCastException.
     */
    @NonNull
    public final CurrentGymBanner currentGymBanner;
    /**
     * A Space is bound like the other children, so removing it from the layout makes bind throw
     * even though it draws nothing.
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
     * A ConstraintLayout rather than a text view. programDetailsExpirationText is looked up from
     * the root, not from inside this group.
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
     * Private; the ScrollView is exposed only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final DittoButton secondaryButton;
    @NonNull
    public final DittoTextView titleText;
    /**
     * Custom banner view. Like currentGymBanner, the view under its ID must be an instance of this
     * class or bind throws ClassCastException.
     */
    @NonNull
    public final YouCheckedInBanner youCheckedInBanner;

    /**
     * Private constructor with eighteen arguments. bind is its only caller, passing the root first
     * and then the seventeen children in order of field name.
     */
    private FragmentGymCheckInDetailsBinding(@NonNull ScrollView rootView, @NonNull DittoTextView belowIllustrationBodyText, @NonNull DittoTextView belowIllustrationTitleText, @NonNull DittoTextView checkInBeforeMidnightText, @NonNull DittoTextView coinsText, @NonNull CurrentGymBanner currentGymBanner, @NonNull Space extraSpaceAboveProgramDetails, @NonNull ConstraintLayout gymCheckInScreenContainer, @NonNull ImageView gymImage, @NonNull DittoButton primaryButton, @NonNull DittoTextView programDetailsBodyText, @NonNull ConstraintLayout programDetailsExpirationGroup, @NonNull DittoTextView programDetailsExpirationText, @NonNull DittoTextView programDetailsTitleText, @NonNull DittoTextView rewardDollarsText, @NonNull DittoButton secondaryButton, @NonNull DittoTextView titleText, @NonNull YouCheckedInBanner youCheckedInBanner) {
        this.rootView = rootView;
        this.belowIllustrationBodyText = belowIllustrationBodyText;
        this.belowIllustrationTitleText = belowIllustrationTitleText;
        this.checkInBeforeMidnightText = checkInBeforeMidnightText;
        this.coinsText = coinsText;
        this.currentGymBanner = currentGymBanner;
        this.extraSpaceAboveProgramDetails = extraSpaceAboveProgramDetails;
        this.gymCheckInScreenContainer = gymCheckInScreenContainer;
        this.gymImage = gymImage;
        this.primaryButton = primaryButton;
        this.programDetailsBodyText = programDetailsBodyText;
        this.programDetailsExpirationGroup = programDetailsExpirationGroup;
        this.programDetailsExpirationText = programDetailsExpirationText;
        this.programDetailsTitleText = programDetailsTitleText;
        this.rewardDollarsText = rewardDollarsText;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.youCheckedInBanner = youCheckedInBanner;
    }

    /**
     * Returns the same ScrollView each time, because the field is final.
     */
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for the three-argument inflate with no parent and no attach, so the root keeps no
     * container layout parameters.
     */
    @NonNull
    public static FragmentGymCheckInDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static FragmentGymCheckInDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to create the root's layout
        // parameters, while the add is left to the next step.
        View root = inflater.inflate(R.layout.fragment_gym_check_in_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception leaves the root
        // already attached to parent.
        return bind(root);
    }

    /**
     * rootView must be a ScrollView containing all seventeen IDs below. Each call returns a new
     * holder, and nothing is cached between calls.
     */
    @NonNull
    public static FragmentGymCheckInDetailsBinding bind(@NonNull View rootView) {
        // id is updated just before each lookup, so at the throw it names the lookup that failed.
        // Lookups follow alphabetical ID order: if check_in_before_midnight_text and title_text
        // are both missing, id stops at check_in_before_midnight_text and only that one is
        // reported.
        int id = R.id.below_illustration_body_text;
        // findChildViewById searches only the descendants of rootView and returns null when the ID
        // is absent, which ends this chain of checks.
        DittoTextView belowIllustrationBodyText = ViewBindings.findChildViewById(rootView, R.id.below_illustration_body_text);
        if (belowIllustrationBodyText != null) {
            id = R.id.below_illustration_title_text;
            DittoTextView belowIllustrationTitleText = ViewBindings.findChildViewById(rootView, R.id.below_illustration_title_text);
            if (belowIllustrationTitleText != null) {
                id = R.id.check_in_before_midnight_text;
                DittoTextView checkInBeforeMidnightText = ViewBindings.findChildViewById(rootView, R.id.check_in_before_midnight_text);
                if (checkInBeforeMidnightText != null) {
                    id = R.id.coins_text;
                    DittoTextView coinsText = ViewBindings.findChildViewById(rootView, R.id.coins_text);
                    if (coinsText != null) {
                        id = R.id.current_gym_banner;
                        // If the view with this ID is not a CurrentGymBanner, the generic result
                        // is cast on assignment and throws ClassCastException rather than
                        // returning null.
                        CurrentGymBanner currentGymBanner = ViewBindings.findChildViewById(rootView, R.id.current_gym_banner);
                        if (currentGymBanner != null) {
                            id = R.id.extra_space_above_program_details;
                            Space extraSpaceAboveProgramDetails = ViewBindings.findChildViewById(rootView, R.id.extra_space_above_program_details);
                            if (extraSpaceAboveProgramDetails != null) {
                                id = R.id.gym_check_in_screen_container;
                                ConstraintLayout gymCheckInScreenContainer = ViewBindings.findChildViewById(rootView, R.id.gym_check_in_screen_container);
                                if (gymCheckInScreenContainer != null) {
                                    id = R.id.gym_image;
                                    // The same ID as the confirmation layout's image. The search
                                    // stays inside rootView, so each screen finds only its own
                                    // view.
                                    ImageView gymImage = ViewBindings.findChildViewById(rootView, R.id.gym_image);
                                    if (gymImage != null) {
                                        id = R.id.primary_button;
                                        DittoButton primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
                                        if (primaryButton != null) {
                                            id = R.id.program_details_body_text;
                                            DittoTextView programDetailsBodyText = ViewBindings.findChildViewById(rootView, R.id.program_details_body_text);
                                            if (programDetailsBodyText != null) {
                                                id = R.id.program_details_expiration_group;
                                                ConstraintLayout programDetailsExpirationGroup = ViewBindings.findChildViewById(rootView, R.id.program_details_expiration_group);
                                                if (programDetailsExpirationGroup != null) {
                                                    id = R.id.program_details_expiration_text;
                                                    DittoTextView programDetailsExpirationText = ViewBindings.findChildViewById(rootView, R.id.program_details_expiration_text);
                                                    if (programDetailsExpirationText != null) {
                                                        id = R.id.program_details_title_text;
                                                        DittoTextView programDetailsTitleText = ViewBindings.findChildViewById(rootView, R.id.program_details_title_text);
                                                        if (programDetailsTitleText != null) {
                                                            id = R.id.reward_dollars_text;
                                                            DittoTextView rewardDollarsText = ViewBindings.findChildViewById(rootView, R.id.reward_dollars_text);
                                                            if (rewardDollarsText != null) {
                                                                id = R.id.secondary_button;
                                                                DittoButton secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
                                                                if (secondaryButton != null) {
                                                                    id = R.id.title_text;
                                                                    DittoTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
                                                                    if (titleText != null) {
                                                                        id = R.id.you_checked_in_banner;
                                                                        YouCheckedInBanner youCheckedInBanner = ViewBindings.findChildViewById(rootView, R.id.you_checked_in_banner);
                                                                        if (youCheckedInBanner != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. Here the root is cast to ScrollView, the
                                                                            // one requirement bind places on the root view
                                                                            // itself.
                                                                            return new FragmentGymCheckInDetailsBinding((ScrollView) rootView, belowIllustrationBodyText, belowIllustrationTitleText, checkInBeforeMidnightText, coinsText, currentGymBanner, extraSpaceAboveProgramDetails, gymCheckInScreenContainer, gymImage, primaryButton, programDetailsBodyText, programDetailsExpirationGroup, programDetailsExpirationText, programDetailsTitleText, rewardDollarsText, secondaryButton, titleText, youCheckedInBanner);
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
        // getResourceName gives the failing ID in package:type/entry form, so a missing
        // youCheckedInBanner yields a message ending in id/you_checked_in_banner. The method
        // throws rather than returning null, so callers never receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
