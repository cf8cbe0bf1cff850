package com.calrovo.galvovan.bundle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.bundle.R;

/**
 * Typed references to the views of fragment_rally_rewards_entry. Both child fields are non-null,
 * because bind throws before construction if either view is missing.
 */
public final class FragmentRallyRewardsEntryBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final Button feedbackButton;
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind, which has already found both views.
     */
    private FragmentRallyRewardsEntryBinding(ConstraintLayout rootView, Button feedbackButton, Toolbar toolbar) {
        this.rootView = rootView;
        this.feedbackButton = feedbackButton;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     * 
     * @param attachToParent Whether the inflated hierarchy should be attached to
     *     the parent. If false, {@code root} will be used only to create the
     *     correct subclass of LayoutParams for the root view in the XML.
     */
    @NonNull
    public static FragmentRallyRewardsEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // The inflater always gets false. This returns the layout's root view, detached, and bind
        // runs on it; attaching happens by hand below.
        View view = inflater.inflate(R.layout.fragment_rally_rewards_entry, root, false);
        // If attachToParent is true and root is null, addView throws a NullPointerException.
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the given {@link View} to an instance of {@link FragmentRallyRewardsEntryBinding}.
     * 
     * @param rootView The {@link View} for data binding. This must be a root
     *     {@link ViewGroup} of the inflated layout.
     * @return The bound {@link FragmentRallyRewardsEntryBinding} view.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentRallyRewardsEntryBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so after a break it names the first
        // view that was not found.
        int id;
        // The only way out of this block without a break is the return below. Any break means a
        // required view is missing.
        missingId: {
            // This is looked up first, so if both views are absent the error names
            // feedback_button.
            id = R.id.feedback_button;
            Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new FragmentRallyRewardsEntryBinding((ConstraintLayout) rootView,
                    feedbackButton, toolbar);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
