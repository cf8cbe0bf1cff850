/*
 * Holds typed references to every view of the reward details screen, whose root is a
 * NestedScrollView. Callers get it from inflate, which inflates the layout and forwards the root
 * to bind, or by calling bind on a view tree they already have. bind resolves sixteen children by
 * id in the order the fields are declared, takes the root itself as rootLayoutView, and throws
 * NullPointerException naming the first id it cannot find. Since every lookup must succeed before
 * the constructor runs, no field of a returned binding is null.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.AccessibleAppCompatSpinner;
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoTextView;

public final class FragmentChoiceRewardDetailsBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; rootLayoutView refers to the same object.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A text view separate from amountEditText; both must exist in the layout for bind to succeed.
     */
    @NonNull
    public final DittoTextView amount;

    @NonNull
    public final DittoEditText amountEditText;

    @NonNull
    public final ConstraintLayout amountLayout;

    @NonNull
    public final DittoTextView categoryTv;

    @NonNull
    public final DittoButton ctaButton;

    @NonNull
    public final RecyclerView disclaimersRecyclerView;

    /**
     * Plain View references: bind accepts any view class for divider, lowerLine and upperLine, so
     * only a missing id can make their lookups fail.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout imageWrapper;

    @NonNull
    public final View lowerLine;

    @NonNull
    public final ImageView rewardDetailsCover;

    @NonNull
    public final DittoTextView rewardDetailsErrorMessage;

    @NonNull
    public final DittoTextView rewardDetailsTitle;

    /**
     * Filled by casting the root in bind, not by id lookup, so it is always identical to
     * getRoot().
     */
    @NonNull
    public final NestedScrollView rootLayoutView;

    /**
     * Declared as the module's AccessibleAppCompatSpinner; if a view of another class has this id,
     * bind throws ClassCastException.
     */
    @NonNull
    public final AccessibleAppCompatSpinner selectAmountSpinner;

    /**
     * A ConstraintLayout Group has no content of its own; setting its visibility applies to the
     * views it references in the layout.
     */
    @NonNull
    public final Group spinnerAmountGroup;

    @NonNull
    public final View upperLine;

    @NonNull
    public final YourOverviewBanner yourOverviewBanner;

    private FragmentChoiceRewardDetailsBinding(@NonNull NestedScrollView rootView, @NonNull DittoTextView amount,
            @NonNull DittoEditText amountEditText, @NonNull ConstraintLayout amountLayout,
            @NonNull DittoTextView categoryTv, @NonNull DittoButton ctaButton,
            @NonNull RecyclerView disclaimersRecyclerView, @NonNull View divider,
            @NonNull LinearLayout imageWrapper, @NonNull View lowerLine, @NonNull ImageView rewardDetailsCover,
            @NonNull DittoTextView rewardDetailsErrorMessage, @NonNull DittoTextView rewardDetailsTitle,
            @NonNull NestedScrollView rootLayoutView, @NonNull AccessibleAppCompatSpinner selectAmountSpinner,
            @NonNull Group spinnerAmountGroup, @NonNull View upperLine, @NonNull YourOverviewBanner yourOverviewBanner) {
        this.rootView = rootView;
        this.amount = amount;
        this.amountEditText = amountEditText;
        this.amountLayout = amountLayout;
        this.categoryTv = categoryTv;
        this.ctaButton = ctaButton;
        this.disclaimersRecyclerView = disclaimersRecyclerView;
        this.divider = divider;
        this.imageWrapper = imageWrapper;
        this.lowerLine = lowerLine;
        this.rewardDetailsCover = rewardDetailsCover;
        this.rewardDetailsErrorMessage = rewardDetailsErrorMessage;
        this.rewardDetailsTitle = rewardDetailsTitle;
        this.rootLayoutView = rootLayoutView;
        this.selectAmountSpinner = selectAmountSpinner;
        this.spinnerAmountGroup = spinnerAmountGroup;
        this.upperLine = upperLine;
        this.yourOverviewBanner = yourOverviewBanner;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChoiceRewardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater builds no layout params for the root, so the root's layout_
        // attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChoiceRewardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can generate layout params; attaching is done separately
        // below so that this call still returns the layout root for bind.
        View root = inflater.inflate(R.layout.fragment_choice_reward_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChoiceRewardDetailsBinding bind(@NonNull View rootView) {
        // Any missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.amount;
            // Checks run in declaration order and the first null skips the rest, so a layout
            // missing both amount and upper_line reports only amount.
            DittoTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.amount_edit_text;
            DittoEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
            if (amountEditText == null) {
                break missingId;
            }

            id = R.id.amount_layout;
            ConstraintLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = R.id.category_tv;
            DittoTextView categoryTv = ViewBindings.findChildViewById(rootView, id);
            if (categoryTv == null) {
                break missingId;
            }

            id = R.id.cta_button;
            DittoButton ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.disclaimers_recycler_view;
            RecyclerView disclaimersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (disclaimersRecyclerView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_wrapper;
            LinearLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
            if (imageWrapper == null) {
                break missingId;
            }

            id = R.id.lower_line;
            View lowerLine = ViewBindings.findChildViewById(rootView, id);
            if (lowerLine == null) {
                break missingId;
            }

            id = R.id.reward_details_cover;
            ImageView rewardDetailsCover = ViewBindings.findChildViewById(rootView, id);
            if (rewardDetailsCover == null) {
                break missingId;
            }

            id = R.id.reward_details_error_message;
            DittoTextView rewardDetailsErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (rewardDetailsErrorMessage == null) {
                break missingId;
            }

            id = R.id.reward_details_title;
            DittoTextView rewardDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (rewardDetailsTitle == null) {
                break missingId;
            }

            // Reuses the root as the rootLayoutView field; if the layout root is not a
            // NestedScrollView this throws ClassCastException partway through the checks, before
            // select_amount_spinner is looked up.
            NestedScrollView rootLayoutView = (NestedScrollView) rootView;

            id = R.id.select_amount_spinner;
            AccessibleAppCompatSpinner selectAmountSpinner = ViewBindings.findChildViewById(rootView, id);
            if (selectAmountSpinner == null) {
                break missingId;
            }

            id = R.id.spinner_amount_group;
            Group spinnerAmountGroup = ViewBindings.findChildViewById(rootView, id);
            if (spinnerAmountGroup == null) {
                break missingId;
            }

            id = R.id.upper_line;
            View upperLine = ViewBindings.findChildViewById(rootView, id);
            if (upperLine == null) {
                break missingId;
            }

            id = R.id.your_overview_banner;
            YourOverviewBanner yourOverviewBanner = ViewBindings.findChildViewById(rootView, id);
            if (yourOverviewBanner == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups have succeeded, which is what lets every field
            // be marked NonNull.
            return new FragmentChoiceRewardDetailsBinding((NestedScrollView) rootView, amount, amountEditText,
                    amountLayout, categoryTv, ctaButton, disclaimersRecyclerView, divider, imageWrapper, lowerLine,
                    rewardDetailsCover, rewardDetailsErrorMessage, rewardDetailsTitle, rootLayoutView,
                    selectAmountSpinner, spinnerAmountGroup, upperLine, yourOverviewBanner);
        }
        // getResourceName turns the numeric id into its resource name, so the NullPointerException
        // message identifies the view; for example, it names reward_details_title when that view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
