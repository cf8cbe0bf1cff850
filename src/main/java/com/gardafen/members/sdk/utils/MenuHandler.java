/*
 * Moves the side menu between hidden and open by setting translationX on the menu container and
 * the opposite translation on its background view. The position comes either directly from drag
 * offsets in dragMenu or from 250 ms ValueAnimators in showMenu and hideMenu. A drag records its
 * position in draggedMenuPos and sets menuIsDragged, so the next showMenu or hideMenu animates
 * from where the finger left the menu. While an animation runs, menuIsAnimating is set and
 * ApiInstance.userInteractionEnabled is false until the end listener restores them.
 */
package com.gardafen.members.sdk.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.MenuViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.MenuBackgroundView;
import com.gardafen.members.sdk.views.MenuButton;
import com.gardafen.members.sdk.views.ScreenScrollView;

/**
 * Drives the slide-in menu. Positions are translationX in pixels: minus
 * gardafen_menu_width_plus_overshoot is hidden, and minus gardafen_menu_overshoot is the open rest
 * position. The overshoot stays off screen so a drag can pull past "open" with resistance.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class MenuHandler {
    public boolean menuWasReset;
    private MainActivity mainAct;
    /**
     * Set by dragMenu or setMenuDragged and cleared when showMenu or hideMenu starts animating, or
     * by setMenuHidden; while true, the next animation starts from draggedMenuPos.
     */
    private boolean menuIsDragged;
    private boolean menuIsOpen;
    /**
     * True from the start of a show or hide animation until its end listener runs; showMenu and
     * hideMenu both refuse to start while it is set.
     */
    private boolean menuIsAnimating;
    /**
     * Last translationX written to menuContainer, in pixels, by either a drag or an animation
     * frame; showMenu and hideMenu use it as their start value when a drag came before them.
     */
    private float draggedMenuPos;
    /**
     * Display density, used by dragMenu so calcResistance works in dp rather than pixels.
     */
    private float density;
    private ValueAnimator menuAnim;
    /**
     * With factor 2 the curve is t to the fourth power, so the menu items fade much faster than
     * the content shade as the menu closes.
     */
    private Interpolator accelerateInterpolator = new AccelerateInterpolator(2);
    public View menuContainer;
    private MenuBackgroundView menuBackgroundView;
    public ContentRelativeLayout cfl;
    /**
     * setMenuHidden clears scrollingBlockedByMenu on it once the menu is gone; null is allowed.
     */
    public ScreenScrollView currentScrollView; // Keep a reference to the currently visible ScreenScrollView
    public ViewGroup menuContentContainer; // Container holding menu-items
    /**
     * Stays null until setMenuController is called; handleMenuButtons and onConfigurationChanged
     * do nothing while it is null.
     */
    private MenuViewController menuVC;

    /**
     * Parks the menu at the fully hidden position at once, so it starts off screen. cfl is looked
     * up in the navigation controller's root view rather than in v, and it is given the background
     * view to render.
     */
    public MenuHandler(MainActivity mainAct, ViewGroup v) {
        this.mainAct = mainAct;
        density = mainAct.getResources().getDisplayMetrics().density;
        menuContainer = v.findViewById(R.id.main_menu);
        menuContainer.setTranslationX(-mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot));
        menuBackgroundView = v.findViewById(R.id.main_menu_background);
        cfl = mainAct.navigationController.getRootView().findViewById(R.id.gardafen_id_root_content_relative_layout);
        cfl.setContentRendererView(menuBackgroundView, mainAct);
        menuContentContainer = (ViewGroup) v.findViewById(R.id.menu_content_container);
    }

    public void setMenuDragged(boolean dragged) {
        menuIsDragged = dragged;
    }

    public boolean isMenuAnimating() {
        return menuIsAnimating;
    }

    public boolean isMenuDragged() {
        return menuIsDragged;
    }

    public boolean isMenuOpen() {
        return menuIsOpen;
    }

    /**
     * Animates from the drag position, or from the open rest position, to the hidden position,
     * then calls setMenuHidden followed by action. If an animation is running, or the menu is
     * neither dragged nor open, it returns without ever running action.
     */
    public void hideMenu(final MainActivity.MenuPostAction action) {
        int menuWidth = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot);

        if (menuIsAnimating)
            return;

        float startPos;

        if (menuIsDragged) {
            startPos = draggedMenuPos;
        } else if (menuIsOpen) {
            startPos = -mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_overshoot);
        } else {
            return;
        }

        menuIsDragged = false;

        if (menuAnim != null && menuAnim.isRunning()) {
            menuAnim.cancel();
            menuAnim = null;
        }

        // Ends at minus width-plus-overshoot, the same position setMenuHidden applies afterwards,
        // so the last frame and the reset agree.
        menuAnim = ValueAnimator.ofFloat(startPos, -menuWidth);
        menuAnim.setDuration(250);

        menuAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                draggedMenuPos = (float) animation.getAnimatedValue();

                setContentShadeAlpha();
                menuContainer.setTranslationX(draggedMenuPos);
                // The background moves by the opposite amount, so it stays fixed on screen while
                // the container slides.
                menuBackgroundView.setTranslationX(-draggedMenuPos);
            }
        });
        menuAnim.start();
        // The end listener is attached after start(); this works because the animation can only
        // end on a later frame.
        menuIsAnimating = true;
        // Blocks input handling across the app until setMenuHidden restores it.
        ApiInstance.userInteractionEnabled = false;

        menuAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setMenuHidden runs before action, so action sees the menu closed and input
                // enabled again.
                setMenuHidden();

                // Run the post animation action, if any
                if (action != null)
                    action.run();
            }
			@Override public void onAnimationCancel(Animator animation) { }
			@Override public void onAnimationRepeat(Animator animation) { }
			@Override public void onAnimationStart(Animator animation) { }
        });
    }

    /**
     * Returns true only when an open animation was started. It returns false while a menu or
     * navigation animation runs, while the activity is not resumed, or when the menu is already
     * open and not being dragged.
     */
    public boolean showMenu() {
        if (menuIsAnimating || mainAct.navigationController.isAnimating || !MainActivity.isMainActResumed) {
            return false;
        }

        float startPos;
        int menuWidth = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width);

        if (menuIsDragged) {
            startPos = draggedMenuPos;
        } else if (menuIsOpen) {
            return false;
        } else {
            // Without a drag it starts from minus the menu width alone, which is one overshoot
            // closer to open than the hidden position.
            startPos = -menuWidth;
        }

        menuIsDragged = false;
        menuContainer.setTranslationX(-menuWidth);
        menuContainer.setVisibility(View.VISIBLE);
        // The menu and shade are made visible first, since setMenuHidden left them INVISIBLE and
        // GONE.
        mainAct.navigationController.getContentShade().setVisibility(View.VISIBLE);
        // Stops any fling in the top screen's scroll view so it does not keep moving under the
        // opening menu.
        mainAct.navigationController.getTopController().getRootScrollView().stopScroll();

        if (menuAnim != null && menuAnim.isRunning()) {
            menuAnim.cancel();
            menuAnim = null;
        }

        // Targets minus the overshoot, the open rest position, and decelerates as it settles
        // there.
        menuAnim = ValueAnimator.ofFloat(startPos, -mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_overshoot));
        menuAnim.setInterpolator(new DecelerateInterpolator());
        menuAnim.setDuration(250);

        menuAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                draggedMenuPos = (float) animation.getAnimatedValue();

                setContentShadeAlpha();
                menuContainer.setTranslationX(draggedMenuPos);
                menuBackgroundView.setTranslationX(-draggedMenuPos);

            }
        });
        menuAnim.start();
        menuIsAnimating = true;
        ApiInstance.userInteractionEnabled = false;

        menuAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

                menuIsAnimating = false;
                ApiInstance.userInteractionEnabled = true;
                menuIsOpen = true;

                // The gesture overlay is widened only once the menu is fully open; setMenuHidden
                // contracts it again.
                mainAct.navigationController.expandGestureOverlay();

                // Announces the open menu and moves accessibility focus to the first button; this
                // is skipped during automated tests.
                if (!ApiInstance.isAutomatedTesting && ApiInstance.isTalkbackEnabled()) {
                    menuContainer.announceForAccessibility("Menu Open");
                    menuVC.focusFirstMenuButton();

                    // Focus the first menu button once more after a delay
                    mainAct.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menuVC.focusFirstMenuButton();
                        }
                    }, 700);
                }
            }
			@Override public void onAnimationCancel(Animator animation) { }
			@Override public void onAnimationRepeat(Animator animation) { }
			@Override public void onAnimationStart(Animator animation) { }
        });

        // Opening the menu hides the new-message indicator; the helper may be null.
        MCIndicatorsHelper messageCenterHelper = mainAct.mcIndicatorsHelper;
        if (messageCenterHelper != null && messageCenterHelper.isNewMessageIndicatorShowing()) {
            mainAct.mcIndicatorsHelper.hideNewMessageMenuIndicator();
        }
        return true;
    }

    public float getDraggedMenuPos() {
        return draggedMenuPos;
    }

    /**
     * percent is how far the menu has moved from the open rest position, as a share of
     * width-plus-overshoot, clamped at 0 for drags past open. Example with a 40 px overshoot and
     * 340 px width-plus-overshoot: at -40, percent is 0, so the shade and the items both get alpha
     * 1. At -190, percent is 150/340, about 0.44, so the shade gets 0.56 and the items about 0.10.
     * At -340 the shade is still about 0.12 until setMenuHidden sets 0.
     */
    private void setContentShadeAlpha() {
        int contentShadeMaxPos = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot);
        int contentShadeMinPos = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_overshoot);

        float unalteredPercent = (-draggedMenuPos - contentShadeMinPos) / (float) contentShadeMaxPos;
        float percent = (unalteredPercent < 0) ? 0 : unalteredPercent;

        float menuContainerPercent = accelerateInterpolator.getInterpolation((float) 1.0 - percent);

        menuContentContainer.setAlpha(menuContainerPercent);
        mainAct.navigationController.getContentShade().setAlpha((float) 1.0 - percent);
    }

    /**
     * Resets every state flag and moves all views to the hidden position without animating;
     * hideMenu calls it when its animation ends.
     */
    public void setMenuHidden() {
        menuIsAnimating = false;
        menuIsDragged = false;
        ApiInstance.userInteractionEnabled = true;
        menuIsOpen = false;
        int menuWidth = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot);
        menuContainer.setTranslationX(-menuWidth);
        menuBackgroundView.setTranslationX(menuWidth);
        mainAct.navigationController.getContentShade().setAlpha(0.0f);
        // showMenu and dragMenu undo these visibilities before moving the views again.
        menuContainer.setVisibility(View.INVISIBLE);
        mainAct.navigationController.getContentShade().setVisibility(View.GONE);
        mainAct.navigationController.contractGestureOverlay();

        if (currentScrollView != null) {
            currentScrollView.scrollingBlockedByMenu = false;
        }
    }

    /**
     * dragX is the offset from the open rest position. At 0 the menu is open, negative values
     * slide it toward hidden, and positive values pull it past open against resistance. Each call
     * sets menuIsDragged, so the gesture must be finished with showMenu or hideMenu, which then
     * animate from draggedMenuPos.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public void dragMenu(float dragX) {
        if (!MainActivity.isMainActResumed)
            return;

        int menuOvershootWidth = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_overshoot);
        float overshootWidth = menuOvershootWidth;
        float newX = dragX - overshootWidth;

        menuIsDragged = true;
        menuContainer.setVisibility(View.VISIBLE);
        mainAct.navigationController.getContentShade().setVisibility(View.VISIBLE);

        float minOvershootPos = -menuOvershootWidth;
        // Past open, the menu moves only by calcResistance, which stays below 30 dp. At density 2,
        // a dragX of 60 px is 30 dp and yields about 14.6 dp, which puts the menu about 29 px
        // right of open.
        if (newX > minOvershootPos) {
            float resistance = calcResistance((newX + overshootWidth) / density) * density;
            draggedMenuPos = minOvershootPos + resistance;
            menuContainer.setTranslationX(draggedMenuPos);

            // Equals minus draggedMenuPos, the same mirror used by the other two branches.
            float splitMenuX = overshootWidth - resistance;
            menuBackgroundView.setTranslationX(splitMenuX);

        } else if (-newX >= mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot)) {
            draggedMenuPos = -mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot);
            menuContainer.setTranslationX(draggedMenuPos);
            menuBackgroundView.setTranslationX(-draggedMenuPos);
        } else {
            draggedMenuPos = newX;
            menuContainer.setTranslationX(draggedMenuPos);
            menuBackgroundView.setTranslationX(-draggedMenuPos);
        }

        setContentShadeAlpha();
    }

    /**
     * Returns 30 times (1 - 1/(0.95x/30 + 1)), in dp. It is 0 at x = 0 and approaches but never
     * reaches 30: x = 30 gives about 14.6, and x = 300 gives about 27.1.
     */
    private float calcResistance(float x) {
        double f = 30.0f;
        double a = .95;
        return (float) ((1 - (1 / ((x * a / f) + 1))) * f);
    }

    /**
     * Searches only when the first child of menuContentContainer is the items container, and
     * returns the indicator of the first MenuButton that has one, otherwise null.
     */
    public FormTextLabelTextView getNewMessagesLabel() {
        if (menuContentContainer.getChildCount() != 0) {
            if (menuContentContainer.getChildAt(0).getId() == R.id.gardafen_screen_items_container) {
                ViewGroup menuItemsContainer = (ViewGroup) menuContentContainer.getChildAt(0);
                for (int i = 0; i < menuItemsContainer.getChildCount(); i++) {
                    View currentChild = menuItemsContainer.getChildAt(i);
                    if (currentChild instanceof MenuButton) {
                        FormTextLabelTextView newMessagesLabel = ((MenuButton) currentChild).getNewMessageIndicator();
                        if (newMessagesLabel != null) {
                            return newMessagesLabel;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks the first MenuButton whose field has a screen action with a value equal to action as
     * active. Buttons without a field or action, or with another action type, are skipped, and
     * nothing changes when none matches.
     */
    public void handleMenuButtons(String action) {
        if (menuVC == null)
            return;

        ViewGroup menuItemsContainer = menuContentContainer.findViewById(R.id.gardafen_screen_items_container);
        for (int i = 0; i < menuItemsContainer.getChildCount(); i++) {
            View currentChild = menuItemsContainer.getChildAt(i);
            if (currentChild instanceof MenuButton) {
                Field buttonField = ((MenuButton) currentChild).getField();

                if (buttonField == null || buttonField.action == null || !buttonField.action.type.equals("screen"))
                    continue;

                if (buttonField.action.value.equals(action)) {
                    menuVC.setMenuButtonActive(currentChild);
                    return;
                }
            }
        }
    }

    public void setMenuController(MenuViewController menuViewController) {
        menuVC = menuViewController;
    }

    /**
     * Forwards to the menu controller only when one is set.
     */
    public void onConfigurationChanged() {
        if (menuVC == null)
            return;

        menuVC.onConfigurationChanged();
    }
}
