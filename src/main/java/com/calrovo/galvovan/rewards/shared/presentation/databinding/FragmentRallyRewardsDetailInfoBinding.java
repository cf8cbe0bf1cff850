/*
 * Binds the rewards detail info layout to typed fields: inflate builds the view tree, and bind
 * looks up its four required children by id and keeps them with the root. bind checks the ids in a
 * fixed order and stops at the first one not found, throwing an exception that names it, so a
 * finished binding never holds a null field.
 */
package com.calrovo.galvovan.rewards.shared.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.shared.presentation.R;

import ditto.DittoTextView;

public final class FragmentRallyRewardsDetailInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final DittoTextView bodyFirst;
    public final DittoTextView bodySecond;
    public final ImageButton closeBtn;
    public final DittoTextView title;

    private FragmentRallyRewardsDetailInfoBinding(ConstraintLayout rootView, DittoTextView bodyFirst, DittoTextView bodySecond, ImageButton closeBtn, DittoTextView title) {
        this.rootView = rootView;
        this.bodyFirst = bodyFirst;
        this.bodySecond = bodySecond;
        this.closeBtn = closeBtn;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentRallyRewardsDetailInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes false to the inflater and adds the view by hand only when asked, so bind always gets
     * the layout's own root rather than the parent. attachToParent true needs a non-null
     * viewGroup.
     */
    public static FragmentRallyRewardsDetailInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.fragment_rally_rewards_detail_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    public static FragmentRallyRewardsDetailInfoBinding bind(View view) {
        // holds the id of the view being looked up, reported if it is missing
        int id = R.id.body_first;
        DittoTextView bodyFirst = ViewBindings.findChildViewById(view, id);
        if (bodyFirst != null) {
            id = R.id.body_second;
            DittoTextView bodySecond = ViewBindings.findChildViewById(view, id);
            if (bodySecond != null) {
                id = R.id.close_btn;
                ImageButton closeBtn = ViewBindings.findChildViewById(view, id);
                if (closeBtn != null) {
                    id = R.id.title;
                    DittoTextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        return new FragmentRallyRewardsDetailInfoBinding((ConstraintLayout) view, bodyFirst, bodySecond, closeBtn, title);
                    }
                }
            }
        }
        // For example, with body_second absent the chain stops at its check, and the message
        // carries body_second's resource name even if close_btn is missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
