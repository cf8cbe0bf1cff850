/*
 * Connects the views of the sweepstakes detail layout to typed final fields, so fragment code
 * reads them directly instead of searching the view tree each time. Both inflate methods end in
 * bind, and bind can also be called on a view that already holds this layout. bind looks up thirty
 * child ids in a fixed order and hands the results to the private constructor only when every one
 * is found; the first absent id ends the search with a NullPointerException that names it. The
 * root ScrollView fills two fields, the private rootView behind getRoot and the public
 * sweepstakesDetailScrollView.
 */
package com.calrovo.galvovan.sweepstakes.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.view.AccessibleAppCompatSpinner;
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView;
import com.calrovo.galvovan.sweepstakes.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

/**
 * As a ViewBinding, it must give callers the layout's top view through getRoot; every other field
 * is a descendant found by bind.
 */
public final class FragmentSweepstakesDetailBinding implements ViewBinding {
    /**
     * Declared as plain View, so whatever view class the layout uses under this id passes the
     * lookup without a cast failure; spacerView works the same way.
     */
    public final View border;
    /**
     * Like every public field here, set once by the constructor and never reassigned, so the
     * binding keeps pointing at the original views even if the tree is changed later.
     */
    public final DittoTextView categoryTag;
    public final DittoTextView chanceOfWinningLabel;
    public final DittoTextView chanceOfWinningValue;
    public final DittoButton continueButton;
    public final DittoTextView costHistory;
    public final DittoTextView eligibilityDetailTv;
    public final DittoTextView eligibilityTv;
    public final ConstraintLayout eligibilityView;
    public final DittoTextView endsOnLabel;
    public final DittoTextView entryCountHistory;
    public final DittoTextView entryCountLabel;
    public final DittoTextView errorTextView;
    public final DittoTextView expirationTv;
    public final ConstraintLayout historyView;
    public final ConstraintLayout imageLayout;
    public final DittoImageView infoIcon;
    public final DittoTextView itemDetailBodyTv;
    public final DittoTextView itemDetailTitleTv;
    public final DittoTextView legalText;
    public final ConstraintLayout quantitySelectorLayout;
    public final DittoTextView quantityTv;
    public final DittoTextView requiredCoinsTv;
    public final MiniBalanceWidgetView rewardsBalanceWidget;
    public final AccessibleAppCompatSpinner selectAmountSpinner;
    public final View spacerView;
    /**
     * Holds the same object as rootView, since bind passes its scrollView variable for both
     * constructor arguments.
     */
    public final ScrollView sweepstakesDetailScrollView;
    public final ImageView sweepstakesImageView;
    public final ConstraintLayout titleLayout;
    public final DittoTextView titleTv;
    public final DittoTextView winView;
    /**
     * Kept private and typed ScrollView; getRoot is the only way callers reach it.
     */
    private final ScrollView rootView;

    /**
     * Private, so the only instances are the ones bind creates after confirming each view is
     * non-null; the constructor stores its arguments without any checks of its own.
     */
    private FragmentSweepstakesDetailBinding(ScrollView rootView, View border, DittoTextView categoryTag, DittoTextView chanceOfWinningLabel, DittoTextView chanceOfWinningValue, DittoButton continueButton, DittoTextView costHistory, DittoTextView eligibilityDetailTv, DittoTextView eligibilityTv, ConstraintLayout eligibilityView, DittoTextView endsOnLabel, DittoTextView entryCountHistory, DittoTextView entryCountLabel, DittoTextView errorTextView, DittoTextView expirationTv, ConstraintLayout historyView, ConstraintLayout imageLayout, DittoImageView infoIcon, DittoTextView itemDetailBodyTv, DittoTextView itemDetailTitleTv, DittoTextView legalText, ConstraintLayout quantitySelectorLayout, DittoTextView quantityTv, DittoTextView requiredCoinsTv, MiniBalanceWidgetView rewardsBalanceWidget, AccessibleAppCompatSpinner selectAmountSpinner, View spacerView, ScrollView sweepstakesDetailScrollView, ImageView sweepstakesImageView, ConstraintLayout titleLayout, DittoTextView titleTv, DittoTextView winView) {
        this.rootView = rootView;
        this.border = border;
        this.categoryTag = categoryTag;
        this.chanceOfWinningLabel = chanceOfWinningLabel;
        this.chanceOfWinningValue = chanceOfWinningValue;
        this.continueButton = continueButton;
        this.costHistory = costHistory;
        this.eligibilityDetailTv = eligibilityDetailTv;
        this.eligibilityTv = eligibilityTv;
        this.eligibilityView = eligibilityView;
        this.endsOnLabel = endsOnLabel;
        this.entryCountHistory = entryCountHistory;
        this.entryCountLabel = entryCountLabel;
        this.errorTextView = errorTextView;
        this.expirationTv = expirationTv;
        this.historyView = historyView;
        this.imageLayout = imageLayout;
        this.infoIcon = infoIcon;
        this.itemDetailBodyTv = itemDetailBodyTv;
        this.itemDetailTitleTv = itemDetailTitleTv;
        this.legalText = legalText;
        this.quantitySelectorLayout = quantitySelectorLayout;
        this.quantityTv = quantityTv;
        this.requiredCoinsTv = requiredCoinsTv;
        this.rewardsBalanceWidget = rewardsBalanceWidget;
        this.selectAmountSpinner = selectAmountSpinner;
        this.spacerView = spacerView;
        this.sweepstakesDetailScrollView = sweepstakesDetailScrollView;
        this.sweepstakesImageView = sweepstakesImageView;
        this.titleLayout = titleLayout;
        this.titleTv = titleTv;
        this.winView = winView;
    }

    /**
     * Covariant override of ViewBinding's View-returning method, so callers get a ScrollView
     * without casting.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, LayoutInflater has no container to build layout parameters for the root,
     * so the root's layout attributes go unused until the caller adds it somewhere.
     */
    public static FragmentSweepstakesDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, or the addView call below throws a
     * NullPointerException.
     */
    public static FragmentSweepstakesDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent so layout parameters are generated for it, but always false for attaching:
        // with false, inflate returns the inflated ScrollView rather than parent, and that root is
        // the view bind needs whichever way the flag is set.
        View root = inflater.inflate(R.layout.fragment_sweepstakes_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when a view is absent the exception comes after the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * rootView must be the top view of this layout: bind casts it to ScrollView and searches below
     * it for each id. Lookups run in field declaration order, so if both info_icon and win_view
     * are absent the error names info_icon.
     */
    public static FragmentSweepstakesDetailBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id that failed and
        // the message can name it.
        int id;
        // Leaving this block means the view with the current id was not found
        missingView:
        {
            id = R.id.border;
            // findChildViewById returns null rather than throwing when nothing under rootView has
            // this id, which is why every lookup is followed by a null check.
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) break missingView;
            id = R.id.category_tag;
            // The result is cast to the declared type at this assignment, so a view with this id
            // but of a different class throws ClassCastException here instead of reaching the
            // missing-view error.
            DittoTextView categoryTag = ViewBindings.findChildViewById(rootView, id);
            if (categoryTag == null) break missingView;
            id = R.id.chance_of_winning_label;
            DittoTextView chanceOfWinningLabel = ViewBindings.findChildViewById(rootView, id);
            if (chanceOfWinningLabel == null) break missingView;
            id = R.id.chance_of_winning_value;
            DittoTextView chanceOfWinningValue = ViewBindings.findChildViewById(rootView, id);
            if (chanceOfWinningValue == null) break missingView;
            id = R.id.continue_button;
            DittoButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) break missingView;
            id = R.id.cost_history;
            DittoTextView costHistory = ViewBindings.findChildViewById(rootView, id);
            if (costHistory == null) break missingView;
            id = R.id.eligibility_detail_tv;
            DittoTextView eligibilityDetailTv = ViewBindings.findChildViewById(rootView, id);
            if (eligibilityDetailTv == null) break missingView;
            id = R.id.eligibility_tv;
            DittoTextView eligibilityTv = ViewBindings.findChildViewById(rootView, id);
            if (eligibilityTv == null) break missingView;
            id = R.id.eligibility_view;
            ConstraintLayout eligibilityView = ViewBindings.findChildViewById(rootView, id);
            if (eligibilityView == null) break missingView;
            id = R.id.ends_on_label;
            DittoTextView endsOnLabel = ViewBindings.findChildViewById(rootView, id);
            if (endsOnLabel == null) break missingView;
            id = R.id.entry_count_history;
            DittoTextView entryCountHistory = ViewBindings.findChildViewById(rootView, id);
            if (entryCountHistory == null) break missingView;
            id = R.id.entry_count_label;
            DittoTextView entryCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (entryCountLabel == null) break missingView;
            id = R.id.error_text_view;
            DittoTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) break missingView;
            id = R.id.expiration_tv;
            DittoTextView expirationTv = ViewBindings.findChildViewById(rootView, id);
            if (expirationTv == null) break missingView;
            id = R.id.history_view;
            ConstraintLayout historyView = ViewBindings.findChildViewById(rootView, id);
            if (historyView == null) break missingView;
            id = R.id.image_layout;
            ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) break missingView;
            id = R.id.info_icon;
            DittoImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) break missingView;
            id = R.id.item_detail_body_tv;
            DittoTextView itemDetailBodyTv = ViewBindings.findChildViewById(rootView, id);
            if (itemDetailBodyTv == null) break missingView;
            id = R.id.item_detail_title_tv;
            DittoTextView itemDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (itemDetailTitleTv == null) break missingView;
            id = R.id.legal_text;
            DittoTextView legalText = ViewBindings.findChildViewById(rootView, id);
            if (legalText == null) break missingView;
            id = R.id.quantity_selector_layout;
            ConstraintLayout quantitySelectorLayout = ViewBindings.findChildViewById(rootView, id);
            if (quantitySelectorLayout == null) break missingView;
            id = R.id.quantity_tv;
            DittoTextView quantityTv = ViewBindings.findChildViewById(rootView, id);
            if (quantityTv == null) break missingView;
            id = R.id.required_coins_tv;
            DittoTextView requiredCoinsTv = ViewBindings.findChildViewById(rootView, id);
            if (requiredCoinsTv == null) break missingView;
            id = R.id.rewards_balance_widget;
            MiniBalanceWidgetView rewardsBalanceWidget = ViewBindings.findChildViewById(rootView, id);
            if (rewardsBalanceWidget == null) break missingView;
            id = R.id.select_amount_spinner;
            AccessibleAppCompatSpinner selectAmountSpinner = ViewBindings.findChildViewById(rootView, id);
            if (selectAmountSpinner == null) break missingView;
            id = R.id.spacer_view;
            View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) break missingView;
            // No lookup is needed for the scroll view because it is rootView itself. The cast sits
            // mid-sequence, so with a non-ScrollView root and title_tv also absent, the
            // ClassCastException here comes before the missing title_tv error; a missing earlier
            // view such as border is still reported first.
            ScrollView scrollView = (ScrollView) rootView;
            id = R.id.sweepstakes_image_view;
            ImageView sweepstakesImageView = ViewBindings.findChildViewById(rootView, id);
            if (sweepstakesImageView == null) break missingView;
            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) break missingView;
            id = R.id.title_tv;
            DittoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) break missingView;
            id = R.id.win_view;
            DittoTextView winView = ViewBindings.findChildViewById(rootView, id);
            if (winView == null) break missingView;
            return new FragmentSweepstakesDetailBinding(scrollView, border, categoryTag, chanceOfWinningLabel, chanceOfWinningValue, continueButton, costHistory, eligibilityDetailTv, eligibilityTv, eligibilityView, endsOnLabel, entryCountHistory, entryCountLabel, errorTextView, expirationTv, historyView, imageLayout, infoIcon, itemDetailBodyTv, itemDetailTitleTv, legalText, quantitySelectorLayout, quantityTv, requiredCoinsTv, rewardsBalanceWidget, selectAmountSpinner, spacerView, scrollView, sweepstakesImageView, titleLayout, titleTv, winView);
        }
        // Reached only through a break. With category_tag absent, id is still R.id.category_tag
        // and the message ends with its resource name; getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
