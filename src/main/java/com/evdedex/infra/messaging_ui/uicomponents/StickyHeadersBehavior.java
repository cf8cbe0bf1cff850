/*
 * Keeps a RecyclerView clear of a Snackbar in the same CoordinatorLayout. As the Snackbar moves,
 * the list is shifted up by the Snackbar's visible height and its sticky header is shifted down by
 * the same amount, so the header holds its place on screen.
 */
package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.ui.view.sticky.StickyHeadersLinearLayoutManager;

public class StickyHeadersBehavior extends CoordinatorLayout.Behavior {

    public StickyHeadersBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // A 120px Snackbar fully shown (translationY 0) gives min(0, -120) = -120, and halfway in
        // (translationY 60) gives -60; the min stops the list from ever moving down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        setTranslationY(child, translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
        float translationY = Math.min(0, parent.getBottom() - child.getBottom());
        setTranslationY(child, translationY);
    }

    private void setTranslationY(@NonNull View conversationsListContainer, float translationY) {
        // The child must be a RecyclerView, or this cast throws.
        RecyclerView list = (RecyclerView) conversationsListContainer;
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        list.setTranslationY(translationY);
        if (layoutManager instanceof StickyHeadersLinearLayoutManager) {
            ((StickyHeadersLinearLayoutManager) layoutManager).setStickyHeaderTranslationY(-translationY);
        }
    }
}
