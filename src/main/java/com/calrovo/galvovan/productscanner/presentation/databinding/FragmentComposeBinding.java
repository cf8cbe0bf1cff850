/*
 * Inflates the fragment_compose layout and binds its one required ComposeView child, exposing the
 * LinearLayout root through getRoot. Both inflate overloads end in bind, which looks the child up
 * and throws when it is absent.
 */
package com.calrovo.galvovan.productscanner.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.productscanner.presentation.R;

public final class FragmentComposeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by the compose_view id; it is never null once bind has returned.
     */
    public final ComposeView composeView;

    private FragmentComposeBinding(LinearLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentComposeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentComposeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is false even when attaching, so the parent only supplies layout params; addView
        // attaches, and throws if viewGroup is null.
        View root = layoutInflater.inflate(R.layout.fragment_compose, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentComposeBinding bind(View view) {
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            // The cast assumes the root is a LinearLayout; another root type throws
            // ClassCastException.
            return new FragmentComposeBinding((LinearLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
