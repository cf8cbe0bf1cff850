/*
 * Binds the fragment_video_attestation layout, whose root is an ExoPlayer PlayerView, so the
 * binding wraps that single view without child lookups. inflate builds the view and hands it to
 * bind.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class FragmentVideoAttestationBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final PlayerView playerView;
    @NonNull
    private final PlayerView rootView;

    private FragmentVideoAttestationBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public PlayerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVideoAttestationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentVideoAttestationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the PlayerView itself, which bind then
        // casts.
        View root = layoutInflater.inflate(R.layout.fragment_video_attestation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoAttestationBinding bind(@NonNull View view) {
        if (view != null) {
            // Throws ClassCastException if the root is not a PlayerView from the ExoPlayer ui
            // package.
            return new FragmentVideoAttestationBinding((PlayerView) view, (PlayerView) view);
        }
        // Only a null view reaches here; the annotation alone does not stop one from being passed.
        throw new NullPointerException("rootView");
    }
}
