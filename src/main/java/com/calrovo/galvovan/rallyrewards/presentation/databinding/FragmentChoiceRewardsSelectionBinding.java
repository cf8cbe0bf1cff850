/*
 * Inflates the fragment_choice_rewards_selection layout and binds six required children: an inner
 * LinearLayout, a DittoButton, three DittoTextViews and a RecyclerView. inflate builds the view
 * tree and hands it to bind, which looks each child up by id in a fixed order and builds the
 * binding only when all six are present. The root is kept as a LinearLayout and returned by
 * getRoot, and callers reach the children through the public final fields.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentChoiceRewardsSelectionBinding implements ViewBinding {

    public final LinearLayout choiceRewardsLayout;

    public final DittoButton ctaBtn;

    public final DittoTextView miscDesc;

    public final DittoTextView miscTitle;

    public final RecyclerView recyclerView;

    /**
     * Same object as the view passed to bind, held under its concrete LinearLayout type.
     */
    private final LinearLayout rootView;

    public final DittoTextView shortDesc;

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FragmentChoiceRewardsSelectionBinding(LinearLayout rootView, LinearLayout choiceRewardsLayout, DittoButton ctaBtn, DittoTextView miscDesc, DittoTextView miscTitle, RecyclerView recyclerView, DittoTextView shortDesc) {
        this.rootView = rootView;
        this.choiceRewardsLayout = choiceRewardsLayout;
        this.ctaBtn = ctaBtn;
        this.miscDesc = miscDesc;
        this.miscTitle = miscTitle;
        this.recyclerView = recyclerView;
        this.shortDesc = shortDesc;
    }

    public static FragmentChoiceRewardsSelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed only so the root gets its layout params; attaching is left to addView,
     * so a null viewGroup with attachToParent true throws there.
     */
    public static FragmentChoiceRewardsSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_choice_rewards_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentChoiceRewardsSelectionBinding bind(View view) {
        // id starts as the first lookup's id, so if choice_rewards_layout is missing the throw
        // below already names it without an else branch.
        int id = R.id.choice_rewards_layout;
        LinearLayout choiceRewardsLayout = ViewBindings.findChildViewById(view, id);
        if (choiceRewardsLayout != null) {
            int ctaBtnId = R.id.cta_btn;
            DittoButton ctaBtn = ViewBindings.findChildViewById(view, ctaBtnId);
            if (ctaBtn != null) {
                int miscDescId = R.id.misc_desc;
                DittoTextView miscDesc = ViewBindings.findChildViewById(view, miscDescId);
                if (miscDesc != null) {
                    int miscTitleId = R.id.misc_title;
                    DittoTextView miscTitle = ViewBindings.findChildViewById(view, miscTitleId);
                    if (miscTitle != null) {
                        int recyclerViewId = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, recyclerViewId);
                        if (recyclerView != null) {
                            int shortDescId = R.id.short_desc;
                            DittoTextView shortDesc = ViewBindings.findChildViewById(view, shortDescId);
                            if (shortDesc != null) {
                                return new FragmentChoiceRewardsSelectionBinding((LinearLayout) view, choiceRewardsLayout, ctaBtn, miscDesc, miscTitle, recyclerView, shortDesc);
                            }
                            // Each failed level stores its own id and falls through: if cta_btn
                            // and misc_desc are found but misc_title is not, id becomes
                            // miscTitleId and the message names misc_title.
                            id = shortDescId;
                        } else {
                            id = recyclerViewId;
                        }
                    } else {
                        id = miscTitleId;
                    }
                } else {
                    id = miscDescId;
                }
            } else {
                id = ctaBtnId;
            }
        }
        // Only the first missing child is reported even when several are absent; getResourceName
        // turns the int into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
