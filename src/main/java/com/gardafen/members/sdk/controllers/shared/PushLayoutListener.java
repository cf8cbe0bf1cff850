/*
 * Waits for the pushed screen's layout before starting the push animation. On each layout change
 * it records the hit rectangles of the top controller and the controller beneath it into their
 * scrollBounds. It then asks the top controller for its entering views. Once those exist, it
 * detaches itself, hides the root view and posts a PushAnimationRunnable to the activity handler.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.view.View;

import com.gardafen.members.sdk.utils.IndicatorViewActions;

class PushLayoutListener implements View.OnLayoutChangeListener{
    final NavigationController navigationController;
    final View screenRootView;
    final BaseViewController toController;
    final Runnable onComplete;
    final IndicatorViewActions sender;
    PushLayoutListener(NavigationController controller, View rootView, BaseViewController viewController, Runnable completion, IndicatorViewActions sender){
        this.navigationController = controller;
        this.screenRootView = rootView;
        this.toController = viewController;
        this.onComplete = completion;
        this.sender = sender;
    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        navigationController.controllers.peek().screenItemsContainer.getHitRect(navigationController.controllers.peek().scrollBounds);
        // Needs at least two controllers on the stack: the top is the screen being pushed, and
        // size()-2 is the screen it covers, which becomes the runnable's target.
        BaseViewController targetController = navigationController.controllers.get(navigationController.controllers.size()-2);
        //Gather views that need to have animations
        targetController.screenItemsContainer.getHitRect(navigationController.controllers.get(navigationController.controllers.size()-2).scrollBounds);
        navigationController.enteringViews = navigationController.controllers.peek().getEnteringPushOrderedViews();

        if(navigationController.enteringViews == null){
            //views don't exist yet an additional layout call will be thrown
            return;
        }

        // Removed only once the entering views exist, so earlier layout passes keep it attached
        // and retry.
        screenRootView.removeOnLayoutChangeListener(this);

        //hide the view by setting its alpha to 0
        screenRootView.setAlpha(0f);
        navigationController.activity.getHandler().post(new PushAnimationRunnable(this, targetController));
    }
}
