package com.gardafen.members.sdk.controllers;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.views.MenuButton;

/**
 * The side menu screen: its fields are menu buttons; the button of the screen on show is marked
 * active.
 */
public class MenuViewController extends BaseViewController {

    /** Moves the screen reader to the first menu button. */
    public void focusFirstMenuButton() {
        if (screenItemsContainer == null) return;
        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View child = screenItemsContainer.getChildAt(i);
            if (child instanceof MenuButton) {
                child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                return;
            }
        }
    }

    /** Marks the given menu button active and the others not. */
    public void setMenuButtonActive(View active) {
        if (screenItemsContainer == null) return;
        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View child = screenItemsContainer.getChildAt(i);
            if (child instanceof MenuButton) child.setActivated(child == active);
        }
    }
}
