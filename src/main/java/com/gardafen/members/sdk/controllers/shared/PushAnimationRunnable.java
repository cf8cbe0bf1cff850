/*
 * Holds the slide animation for a pushed screen, run after layout so the new root has a real
 * width. The entering root is moved off to the right before being made visible, and is animated
 * back to zero alongside the screen beneath. This runnable is handed to the animation listener,
 * which reads layoutListener and fromController from it to finish the push.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Posted once the pushed screen has laid out: shows its root again and slides it in from the right
 * while the screen beneath (fromController) slides left; PushAnimationListener completes the push.
 */
class PushAnimationRunnable implements Runnable {

    static final long DURATION_MS = 300L;

    final PushLayoutListener layoutListener;
    final BaseViewController fromController;

    PushAnimationRunnable(PushLayoutListener layoutListener, BaseViewController fromController) {
        this.layoutListener = layoutListener;
        this.fromController = fromController;
    }

    @Override
    public void run() {
        View entering = layoutListener.screenRootView;
        // Before layout the width can still be 0, so the display width is used instead; a zero
        // distance would play no slide at all.
        float width = entering.getWidth() > 0 ? entering.getWidth() : entering.getResources().getDisplayMetrics().widthPixels;
        // The root is moved off screen before its alpha becomes 1, so it never shows for a frame
        // at its final place.
        entering.setTranslationX(width);
        entering.setAlpha(1f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator in = ObjectAnimator.ofFloat(entering, View.TRANSLATION_X, width, 0f);
        if (fromController != null && fromController.rootView != null) {
            // The screen beneath moves only a third of the width, for example 0 to -360 while the
            // new one goes 1080 to 0.
            ObjectAnimator out = ObjectAnimator.ofFloat(fromController.rootView, View.TRANSLATION_X, 0f, -width / 3f);
            set.playTogether(in, out);
        } else {
            set.play(in);
        }
        set.setDuration(DURATION_MS);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PushAnimationListener(this));
        set.start();
    }
}
