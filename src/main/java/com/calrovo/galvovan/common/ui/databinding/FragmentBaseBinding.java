/*
 * Binds the shared base fragment layout, which holds a toolbar, a swipe-to-refresh screen
 * container, loading indicators, a disabled-state panel, a toast area and two nested sections.
 * inflate creates the layout and delegates to bind, which resolves children by ID in alphabetical
 * order. bind either returns a binding with every field set or throws a NullPointerException
 * naming the first missing ID. The fullscreen loading and menu sections are each found as a plain
 * view and then passed to their own binding classes during this same bind call.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;
import com.calrovo.galvovan.common.ui.view.ToastLayout;

import ditto.DittoProgressBar;
import ditto.DittoTextView;

/**
 * Two fields hold child bindings rather than widgets, so callers reach the nested views through
 * fullscreenLoading and menuLayout.
 */
public final class FragmentBaseBinding implements ViewBinding {
    public final RelativeLayout disabledStateContainer;
    public final DittoTextView featureNotAvailable;
    public final DittoTextView featureNotAvailableTitle;
    public final ViewFullscreenLoadingBinding fullscreenLoading;
    public final ConstraintLayout loadingIndicatorContainer;
    public final DittoProgressBar loadingIndicatorView;
    public final TextView loadingText;
    public final DialogMenuBinding menuLayout;
    private final ConstraintLayout rootView;
    public final SwipeRefreshLayout screenContainer;
    public final ToastLayout toastLayout;
    public final Toolbar toolbar;

    private FragmentBaseBinding(ConstraintLayout rootView, RelativeLayout disabledStateContainer, DittoTextView featureNotAvailable, DittoTextView featureNotAvailableTitle, ViewFullscreenLoadingBinding fullscreenLoading, ConstraintLayout loadingIndicatorContainer, DittoProgressBar loadingIndicatorView, TextView loadingText, DialogMenuBinding menuLayout, SwipeRefreshLayout screenContainer, ToastLayout toastLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.disabledStateContainer = disabledStateContainer;
        this.featureNotAvailable = featureNotAvailable;
        this.featureNotAvailableTitle = featureNotAvailableTitle;
        this.fullscreenLoading = fullscreenLoading;
        this.loadingIndicatorContainer = loadingIndicatorContainer;
        this.loadingIndicatorView = loadingIndicatorView;
        this.loadingText = loadingText;
        this.menuLayout = menuLayout;
        this.screenContainer = screenContainer;
        this.toastLayout = toastLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching and adds the view by hand when attachToParent is true, in which
     * case viewGroup must be non-null. This class has no overload that takes no parent.
     */
    public static FragmentBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.fragment_base, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Both nested section views are declared here because they are assigned inside combined
     * conditions below.
     */
    public static FragmentBaseBinding bind(View view) {
        View fullscreenLoadingView;
        View menuLayoutView;
        int id = R.id.disabled_state_container;
        RelativeLayout disabledStateContainer = ViewBindings.findChildViewById(view, id);
        if (disabledStateContainer != null) {
            id = R.id.feature_not_available;
            DittoTextView featureNotAvailable = ViewBindings.findChildViewById(view, id);
            if (featureNotAvailable != null) {
                id = R.id.feature_not_available_title;
                DittoTextView featureNotAvailableTitle = ViewBindings.findChildViewById(view, id);
                // id is switched to R.id.fullscreen_loading inside the condition, only after the
                // title check passes. If the title is missing, short-circuit evaluation leaves id
                // naming the title.
                if (featureNotAvailableTitle != null && (fullscreenLoadingView = ViewBindings.findChildViewById(view, (id = R.id.fullscreen_loading))) != null) {
                    // ViewFullscreenLoadingBinding.bind receives only the section view found
                    // above, so whatever checks it makes apply to that section rather than to the
                    // whole layout.
                    ViewFullscreenLoadingBinding fullscreenLoading = ViewFullscreenLoadingBinding.bind(fullscreenLoadingView);
                    id = R.id.loading_indicator_container;
                    ConstraintLayout loadingIndicatorContainer = ViewBindings.findChildViewById(view, id);
                    if (loadingIndicatorContainer != null) {
                        id = R.id.loading_indicator_view;
                        DittoProgressBar loadingIndicatorView = ViewBindings.findChildViewById(view, id);
                        if (loadingIndicatorView != null) {
                            id = R.id.loading_text;
                            TextView loadingText = ViewBindings.findChildViewById(view, id);
                            // Same pattern as the loading section: id becomes R.id.menu_layout
                            // only once loadingText has been found.
                            if (loadingText != null && (menuLayoutView = ViewBindings.findChildViewById(view, (id = R.id.menu_layout))) != null) {
                                // DialogMenuBinding.bind throws its own NullPointerException if
                                // the menu section lacks any of its four children, naming the
                                // inner ID rather than menu_layout. It also casts the section's
                                // root to ConstraintLayout.
                                DialogMenuBinding menuLayout = DialogMenuBinding.bind(menuLayoutView);
                                id = R.id.screen_container;
                                SwipeRefreshLayout screenContainer = ViewBindings.findChildViewById(view, id);
                                if (screenContainer != null) {
                                    id = R.id.toast_layout;
                                    ToastLayout toastLayout = ViewBindings.findChildViewById(view, id);
                                    if (toastLayout != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                        if (toolbar != null) {
                                            // The root is cast to ConstraintLayout only after
                                            // every child, including both nested sections, has
                                            // been bound.
                                            return new FragmentBaseBinding((ConstraintLayout) view, disabledStateContainer, featureNotAvailable, featureNotAvailableTitle, fullscreenLoading, loadingIndicatorContainer, loadingIndicatorView, loadingText, menuLayout, screenContainer, toastLayout, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup in this method returned null, and id holds the ID of that
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
