/*
 * Binds the health factor detail screen, exposing its toolbar, its RecyclerView and the root
 * ConstraintLayout under two names. inflate turns the layout into views and hands the root to
 * bind. bind resolves the two required children and throws if either is missing.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

public final class FragmentHealthFactorDetailBinding implements ViewBinding {
    /**
     * Same object as rootView; it is set from the cast root rather than from a child lookup.
     */
    public final ConstraintLayout healthprofileContainer;
    public final Toolbar healthprofileToolbar;
    public final RecyclerView rvHealthfactor;
    private final ConstraintLayout rootView;

    private FragmentHealthFactorDetailBinding(ConstraintLayout rootView, ConstraintLayout healthprofileContainer, Toolbar healthprofileToolbar, RecyclerView rvHealthfactor) {
        this.rootView = rootView;
        this.healthprofileContainer = healthprofileContainer;
        this.healthprofileToolbar = healthprofileToolbar;
        this.rvHealthfactor = rvHealthfactor;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static FragmentHealthFactorDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only for layout parameters. Attachment, when requested, goes through
     * addView and needs a non-null parent.
     */
    public static FragmentHealthFactorDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_health_factor_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast runs before any lookup, so a root of another type throws ClassCastException even if
     * both children are present.
     */
    public static FragmentHealthFactorDetailBinding bind(View rootView) {
        // The root layout doubles as the health profile container.
        ConstraintLayout healthprofileContainer = (ConstraintLayout) rootView;
        int id = R.id.healthprofile_toolbar;
        Toolbar healthprofileToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (healthprofileToolbar != null) {
            id = R.id.rv_healthfactor;
            RecyclerView rvHealthfactor = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvHealthfactor != null) {
                // healthprofileContainer is passed twice, once as the root and once as the
                // container field.
                return new FragmentHealthFactorDetailBinding(healthprofileContainer, healthprofileContainer, healthprofileToolbar, rvHealthfactor);
            }
        }
        // id holds whichever of healthprofile_toolbar or rv_healthfactor was looked up last, which
        // is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
