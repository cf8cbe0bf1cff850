/*
 * Binds the file-manager activity layout to a typed wrapper. Both inflate overloads build the view
 * tree and hand it to bind, which looks up the one required child container and pairs it with the
 * root. A missing child raises NullPointerException naming the resource, so a layout edit that
 * drops the container fails at bind time instead of later at first use.
 */
package com.telreren.android.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.filemanager.R;

public final class LfmActivityFileManagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView navHostFragment;

    private LfmActivityFileManagerBinding(ConstraintLayout rootView, FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LfmActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LfmActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false while still giving parent lets the inflater take layout parameters from
        // the container without attaching, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.lfm_activity_file_manager, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LfmActivityFileManagerBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = rootView.findViewById(id);
            if (navHostFragment == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new LfmActivityFileManagerBinding((ConstraintLayout) rootView, navHostFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
