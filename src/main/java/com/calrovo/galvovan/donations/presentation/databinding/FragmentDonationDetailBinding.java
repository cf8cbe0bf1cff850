/*
 * Binds the donation detail layout to typed fields. inflate builds
 * R.layout.fragment_donation_detail and hands the root to bind, which looks up each required child
 * by ID in a fixed order and only then calls the private constructor. The root must be a
 * ScrollView and is stored twice: as the private rootView returned by getRoot and as the public
 * scrollView field. After construction the binding only holds the references and performs no
 * further lookups.
 */
package com.calrovo.galvovan.donations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.donations.presentation.R;
import com.calrovo.galvovan.donations.presentation.detail.progressView.DonationProgressView;
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoTextView;

public final class FragmentDonationDetailBinding implements ViewBinding {

    /**
     * Every field below is final and set once in the constructor; bind calls the constructor only
     * after each lookup has returned non-null, so none of these references is null on a
     * constructed binding.
     */
    @NonNull
    public final DittoTextView aboutDescription;

    @NonNull
    public final ConstraintLayout aboutLayout;

    @NonNull
    public final DittoTextView aboutTitle;

    @NonNull
    public final DittoTextView charityName;

    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final DittoButton continueButton;

    @NonNull
    public final View dividerLine1;

    @NonNull
    public final DittoEditText donateInput;

    @NonNull
    public final DittoTextView donateInputLabel;

    @NonNull
    public final DittoTextView errorMessage;

    /**
     * A ConstraintLayout Group, a helper that applies its visibility to every view it references,
     * so toggling this one field shows or hides several views together.
     */
    @NonNull
    public final Group groupHideAsGoalReached;

    @NonNull
    public final ConstraintLayout imageViewLayout;

    /**
     * A custom view from this module's detail package; bind assigns the found view to this type,
     * so the layout must declare this class or a subclass at progress_view.
     */
    @NonNull
    public final DonationProgressView progressView;

    @NonNull
    public final DittoTextView recentDonorAmount;

    @NonNull
    public final ImageView recentDonorAvatar;

    @NonNull
    public final ConstraintLayout recentDonorGroup;

    @NonNull
    public final DittoTextView recentDonorName;

    @NonNull
    public final DittoTextView recentDonorTitle;

    @NonNull
    public final DittoTextView remainTime;

    /**
     * Typed as a view class from the rewards common UI package; the view found at
     * rewards_balance_widget must be an instance of it, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final MiniBalanceWidgetView rewardsBalanceWidget;

    /**
     * Private root returned by getRoot; it is the same object as scrollView, since bind passes the
     * cast root view for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Not looked up by ID: bind fills it by casting the root view itself, so it aliases rootView
     * rather than pointing at a nested ScrollView.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final DittoTextView specialRewardsCoinsRemainingTv;

    @NonNull
    public final DittoTextView specialRewardsDescriptionTv;

    @NonNull
    public final ConstraintLayout titleLayout;

    /**
     * Private so that instances come only from bind, directly or through inflate, which guarantees
     * that every argument was found; the arguments are stored without further checks.
     */
    private FragmentDonationDetailBinding(@NonNull ScrollView rootView, @NonNull DittoTextView aboutDescription, @NonNull ConstraintLayout aboutLayout, @NonNull DittoTextView aboutTitle, @NonNull DittoTextView charityName, @NonNull ConstraintLayout contentView, @NonNull DittoButton continueButton, @NonNull View dividerLine1, @NonNull DittoEditText donateInput, @NonNull DittoTextView donateInputLabel, @NonNull DittoTextView errorMessage, @NonNull Group groupHideAsGoalReached, @NonNull ConstraintLayout imageViewLayout, @NonNull DonationProgressView progressView, @NonNull DittoTextView recentDonorAmount, @NonNull ImageView recentDonorAvatar, @NonNull ConstraintLayout recentDonorGroup, @NonNull DittoTextView recentDonorName, @NonNull DittoTextView recentDonorTitle, @NonNull DittoTextView remainTime, @NonNull MiniBalanceWidgetView rewardsBalanceWidget, @NonNull ScrollView scrollView, @NonNull DittoTextView specialRewardsCoinsRemainingTv, @NonNull DittoTextView specialRewardsDescriptionTv, @NonNull ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.aboutDescription = aboutDescription;
        this.aboutLayout = aboutLayout;
        this.aboutTitle = aboutTitle;
        this.charityName = charityName;
        this.contentView = contentView;
        this.continueButton = continueButton;
        this.dividerLine1 = dividerLine1;
        this.donateInput = donateInput;
        this.donateInputLabel = donateInputLabel;
        this.errorMessage = errorMessage;
        this.groupHideAsGoalReached = groupHideAsGoalReached;
        this.imageViewLayout = imageViewLayout;
        this.progressView = progressView;
        this.recentDonorAmount = recentDonorAmount;
        this.recentDonorAvatar = recentDonorAvatar;
        this.recentDonorGroup = recentDonorGroup;
        this.recentDonorName = recentDonorName;
        this.recentDonorTitle = recentDonorTitle;
        this.remainTime = remainTime;
        this.rewardsBalanceWidget = rewardsBalanceWidget;
        this.scrollView = scrollView;
        this.specialRewardsCoinsRemainingTv = specialRewardsCoinsRemainingTv;
        this.specialRewardsDescriptionTv = specialRewardsDescriptionTv;
        this.titleLayout = titleLayout;
    }

    /**
     * Narrows the interface's View return type to ScrollView, so callers get the root without a
     * cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container until it is added to one.
     */
    @NonNull
    public static FragmentDonationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false as attachToRoot so the inflater returns the layout root itself, then
     * attaches it by hand when asked; a non-null parent still lets the inflater build layout
     * params from the root's layout attributes.
     */
    @NonNull
    public static FragmentDonationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donation_detail, parent, false);
        // attachToParent true with a null parent reaches parent.addView and throws
        // NullPointerException, so callers must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing view surfaces as an exception from bind
        // while the root is already added to the parent.
        return bind(root);
    }

    /**
     * Resolves the required children in a fixed order, one nested if per view; the first null
     * falls through to the error path, and id still holds the ID of that failed lookup, so the
     * message names it. For example, if about_layout is absent, id was last set to
     * R.id.about_layout, the nesting falls through, and the message is "Missing required view with
     * ID: " followed by that resource's full name.
     */
    @NonNull
    public static FragmentDonationDetailBinding bind(@NonNull View rootView) {
        // findChildViewById takes its return type from the variable it is assigned to, so a view
        // of the wrong class under this ID fails here with ClassCastException rather than being
        // reported as missing.
        int id = R.id.about_description;
        DittoTextView aboutDescription = ViewBindings.findChildViewById(rootView, id);
        if (aboutDescription != null) {
            id = R.id.about_layout;
            ConstraintLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (aboutLayout != null) {
                id = R.id.about_title;
                DittoTextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
                if (aboutTitle != null) {
                    id = R.id.charity_name;
                    DittoTextView charityName = ViewBindings.findChildViewById(rootView, id);
                    if (charityName != null) {
                        id = R.id.content_view;
                        ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
                        if (contentView != null) {
                            id = R.id.continue_button;
                            DittoButton continueButton = ViewBindings.findChildViewById(rootView, id);
                            if (continueButton != null) {
                                id = R.id.divider_line_1;
                                // Typed only as View, so a view of any class at divider_line_1
                                // satisfies this lookup.
                                View dividerLine1 = ViewBindings.findChildViewById(rootView, id);
                                if (dividerLine1 != null) {
                                    id = R.id.donate_input;
                                    DittoEditText donateInput = ViewBindings.findChildViewById(rootView, id);
                                    if (donateInput != null) {
                                        id = R.id.donate_input_label;
                                        DittoTextView donateInputLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (donateInputLabel != null) {
                                            id = R.id.error_message;
                                            DittoTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
                                            if (errorMessage != null) {
                                                id = R.id.group_hide_as_goal_reached;
                                                Group groupHideAsGoalReached = ViewBindings.findChildViewById(rootView, id);
                                                if (groupHideAsGoalReached != null) {
                                                    id = R.id.image_view_layout;
                                                    ConstraintLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageViewLayout != null) {
                                                        id = R.id.progress_view;
                                                        DonationProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                                                        if (progressView != null) {
                                                            id = R.id.recent_donor_amount;
                                                            DittoTextView recentDonorAmount = ViewBindings.findChildViewById(rootView, id);
                                                            if (recentDonorAmount != null) {
                                                                id = R.id.recent_donor_avatar;
                                                                ImageView recentDonorAvatar = ViewBindings.findChildViewById(rootView, id);
                                                                if (recentDonorAvatar != null) {
                                                                    id = R.id.recent_donor_group;
                                                                    ConstraintLayout recentDonorGroup = ViewBindings.findChildViewById(rootView, id);
                                                                    if (recentDonorGroup != null) {
                                                                        id = R.id.recent_donor_name;
                                                                        DittoTextView recentDonorName = ViewBindings.findChildViewById(rootView, id);
                                                                        if (recentDonorName != null) {
                                                                            id = R.id.recent_donor_title;
                                                                            DittoTextView recentDonorTitle = ViewBindings.findChildViewById(rootView, id);
                                                                            if (recentDonorTitle != null) {
                                                                                id = R.id.remain_time;
                                                                                DittoTextView remainTime = ViewBindings.findChildViewById(rootView, id);
                                                                                if (remainTime != null) {
                                                                                    id = R.id.rewards_balance_widget;
                                                                                    MiniBalanceWidgetView rewardsBalanceWidget = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rewardsBalanceWidget != null) {
                                                                                        // The root is taken by cast instead of by lookup
                                                                                        // because findChildViewById searches the root's
                                                                                        // children, not the root itself. The cast leaves id
                                                                                        // unchanged and cannot yield null; a root that is
                                                                                        // not a ScrollView throws ClassCastException here,
                                                                                        // after the twenty earlier lookups have succeeded.
                                                                                        ScrollView scrollView = (ScrollView) rootView;
                                                                                        id = R.id.special_rewards_coins_remaining_tv;
                                                                                        DittoTextView specialRewardsCoinsRemainingTv = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (specialRewardsCoinsRemainingTv != null) {
                                                                                            id = R.id.special_rewards_description_tv;
                                                                                            DittoTextView specialRewardsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (specialRewardsDescriptionTv != null) {
                                                                                                id = R.id.title_layout;
                                                                                                ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (titleLayout != null) {
                                                                                                    // Reached only when all twenty-three lookups have
                                                                                                    // succeeded; the argument order must match the
                                                                                                    // constructor's parameters, where rootView comes
                                                                                                    // first and scrollView sits between
                                                                                                    // rewardsBalanceWidget and
                                                                                                    // specialRewardsCoinsRemainingTv.
                                                                                                    return new FragmentDonationDetailBinding((ScrollView) rootView, aboutDescription, aboutLayout, aboutTitle, charityName, contentView, continueButton, dividerLine1, donateInput, donateInputLabel, errorMessage, groupHideAsGoalReached, imageViewLayout, progressView, recentDonorAmount, recentDonorAvatar, recentDonorGroup, recentDonorName, recentDonorTitle, remainTime, rewardsBalanceWidget, scrollView, specialRewardsCoinsRemainingTv, specialRewardsDescriptionTv, titleLayout);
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message; it
        // runs only after the nesting falls through, so the success path never reads Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException rather than a dedicated type, so code
        // that handles missing views must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
