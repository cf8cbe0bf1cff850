/*
 * Finishes a push transition when its animator ends: it asks the navigation controller to complete
 * the push using the runnable's fromController and the layout listener's onComplete. It then stops
 * the sender's activity indicator if a sender was given; start, cancel and repeat events are
 * ignored.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.animation.Animator;

class PushAnimationListener implements Animator.AnimatorListener{
    final PushAnimationRunnable outer;
    PushAnimationListener(PushAnimationRunnable o){
        this.outer = o;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.layoutListener.navigationController.completePushScreen(outer.fromController, outer.layoutListener.onComplete);

        if(outer.layoutListener.sender != null) {
            outer.layoutListener.sender.stopActivityIndicatorView();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
