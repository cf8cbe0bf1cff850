/*
 * Binds the loading screen layout to a typed wrapper holding its root and one progress indicator.
 * Both inflate overloads build the tree and pass it to bind, which looks up the indicator by
 * identifier. The binding is returned only when the lookup succeeds; otherwise a
 * NullPointerException names the missing resource.
 */
package com.telreren.android.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.filemanager.R;
import com.telreren.android.filemanager.ui.branding.ProgressBar;

public final class LfmFragmentLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;

    private LfmFragmentLoadingBinding(ConstraintLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LfmFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LfmFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false and handled by hand below, so bind always receives the layout
        // root itself.
        View root = inflater.inflate(R.layout.lfm_fragment_loading, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent, or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LfmFragmentLoadingBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.progress_bar;
            // ProgressBar is the ui.branding class, not android.widget.ProgressBar; a layout
            // declaring another class at this identifier throws ClassCastException on this
            // assignment.
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new LfmFragmentLoadingBinding((ConstraintLayout) rootView, progressBar);
        }
        // The only way here is the break above, so id is always R.id.progress_bar and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
