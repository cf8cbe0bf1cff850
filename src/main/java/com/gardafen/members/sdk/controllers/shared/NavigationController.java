package com.gardafen.members.sdk.controllers.shared;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.Gardafen;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.AgreementViewController;
import com.gardafen.members.sdk.controllers.MessageCenterDetailViewController;
import com.gardafen.members.sdk.controllers.MessageCenterListViewController;
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.controllers.VideoRoomViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.OAuthWebView;
import com.gardafen.members.sdk.utils.TDAccessibilityDelegate;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.TouchEvent;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.NavBarOverlayLayout;
import com.gardafen.members.sdk.views.TDImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;

/**
 * Navigation controller implementation.
 * 
 * Handles both activity level navigation using stack of view controllers and
 * modal screens (shown all on top of each other) both managed by children of
 * {@link BaseViewController}, including appearing views, hiding views and
 * animations between them.
 * 
 */
public final class NavigationController implements TouchEvent.TouchEventHandler {

    /**
     * Implement to handle WebView hosted in modal screen.
     */
    public interface WebViewHandler {
        /**
         * Called after WebView's inflation at runtime.
         * 
         * @param wvRoot
         *            root view of inflated layout for
         *            {@link R.layout.gardafen_webview_modal}
         */
        void onViewInflated(View wvRoot);

        void onPageStarted(View wvRoot, WebView wv, String url);

        void onPageFinished(View wvRoot, WebView wv, String url);

        /**
         * Same usage as
         * {@link WebViewClient#shouldOverrideUrlLoading(WebView, String)}
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }


    /**
     * Keeps values used to predict where to draw the view during animations.
     *
     */
    public class ViewTransition {
        /**
         * Transition direction (from,to) + (right,left,bottom)
         */
        TransitionDirection direction;
        /**
         * Value of transition animation at which the view animation starts
         */
        public float start;
        /**
         * Value of transition animation at which the view animation ends
         */
        public float end;


        private ViewTransition(final float start, final float end, TransitionDirection direction) {
            this.start = start;
            this.end = end;
            this.direction = direction;
        }
    }

    /**
     * All possible transition directions for generated animations
     *
     */
    enum TransitionDirection {
        ANIM_FROM_RIGHT, ANIM_TO_LEFT, ANIM_TO_RIGHT, ANIM_FROM_LEFT, ANIM_TO_BOTTOM, ANIM_FROM_BOTTOM
    };
    private NavigationController thisNavController = this;

    /**
     * Pointer to main activity.
     *
     * Might to be null depending on navigation controller presentation
     * (modal or not) and on library operating mode (SDK or standalone).
     * After successful login and in SDK, it should be normally non-null.
     */
    private MainActivity mainAct;
    public ActivityBase activity;
    public String instanceHexId;
    private View rootView;
    /**
     * Container for stack of current screens.
     */
    private FrameLayout screenPlaceholder;

    /**
     * Container for modal screens
     */
    private FrameLayout modalScreenPlaceholder;
    private View contentShade;
    private NavigationController parentNavController;
    public BaseViewController presentedViewController;
    private RelativeLayout progressBar;
    /**
     * Indicator of new messages shown on the menu button
     */
    public ImageView menuButtonNewMessagesIndicator;
    /**
     * Shade at the bottom of navigation bar
     */
    public ImageView progressBarShade;
    /**
     * The menu overlay button located at the top left of the navigation bar
     */
    private TDImageButton menuButton;
    /**
     * The back overlay button located at the top left of the navigation bar
     */
    private TDImageButton backButton;
    /**
     * The close overlay button located at the top right of the navigation bar
     */
    private TDImageButton closeButton;
    /**
     * Indicator of progress within current flow
     */
    private View progressBarIndicator;
    private LinearLayout progressBarIndicatorContainer;
    /**
     * Screen title to be show in progress bar
     */
    public TextView progressBarTitle;
    private NavBarOverlayLayout navBarOverlayLayout;
    private int totalFrames;
    long transitionDuration;
    float transitionAnimValue = 100;
    private ValueAnimator progressBarTitleAnim;
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator progressBarInterpolator = new AccelerateDecelerateInterpolator();
    private int progressBarActiveMargin;
    private int normalHorizontalMargin;
    private float progressBarIndicatorWeight;
    public View gestureOverlay;
    private LinkedList<TouchEvent> touchEvents = new LinkedList<TouchEvent>();
    private boolean isDragged;
    private float menuWidthPlusOvershoot;
    private float animDistance;
    private float velocity;
    private int menuWidth;
    private float menuDragStartPos;
    private int buttonOffScreenTranslateDistance;
    private float lastDelayPlusDuration;
    private boolean exitingTransitionsCompleted;
    private float lastExitingViewTransitionEnd;
    private ArrayList<View> viewsInTransition = new ArrayList<>();
    ArrayList<View> enteringViews;
    ArrayList<View> exitingViews;
    public OAuthWebView oAuthWebView;
    public boolean isAnimating;

    private int screenPlaceholderHeight;

    /**
     * Stack of view controllers currently shown to user.
     *
     * First/root item is at the bottom and last (on top) is last appearing view.
     */
    public Stack<BaseViewController> controllers = new Stack<BaseViewController>();

    public HashMap<String, HashMap> savedFieldValues = new HashMap<>();
    private float[] status = new float[4];
    private float lastBackButtonPosition = -1;
    private float lastCloseButtonPosition = -1;
    private float lastProgressBarIndicatorWeight = -1;

    @SuppressWarnings("deprecation")
    public NavigationController(final ActivityBase activity, final ViewGroup parent) {
        if (activity instanceof MainActivity) {
            this.mainAct = (MainActivity) activity;
        }
        this.activity = activity;
        instanceHexId = Integer.toHexString(hashCode());

        rootView = activity.getLayoutInflater().inflate(R.layout.gardafen_navigation_controller, parent, false);
        if (ApiInstance.isAutomatedTesting) {
            if (rootView.findViewById(R.id.gardafen_id_root_content_relative_layout) != null) {
                rootView.findViewById(R.id.gardafen_id_root_content_relative_layout).setContentDescription(
                        mainAct.getResources().getString(R.string.testing_root_content_frame_layout));
            }
        }
        screenPlaceholder = (FrameLayout) rootView.findViewById(R.id.screen_placeholder);
        modalScreenPlaceholder = (FrameLayout) rootView.findViewById(R.id.modal_screen_placeholder);
        contentShade = rootView.findViewById(R.id.content_shade);
        // Prevent click of content shade
        contentShade.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        contentShade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentShade.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        progressBar = (RelativeLayout) rootView.findViewById(R.id.progress_bar);
        if (Gardafen.hideGardafenHeader()) {
            progressBar.getLayoutParams().height = 0;
            progressBar.setVisibility(View.GONE);
        }

        if (ApiInstance.isAutomatedTesting) {
            progressBar.setContentDescription(mainAct.getString(R.string.testing_progress_bar));
        }
        progressBarShade = (ImageView) rootView.findViewById(R.id.progress_bar_shade);
        menuButton = (TDImageButton) rootView.findViewById(R.id.progress_bar_menu_button);
        backButton = (TDImageButton) rootView.findViewById(R.id.progress_bar_back_button);
        closeButton = (TDImageButton) rootView.findViewById(R.id.progress_bar_close_button);
        progressBarIndicator = rootView.findViewById(R.id.progress_bar_indicator);
        progressBarIndicatorContainer = (LinearLayout) rootView.findViewById(R.id.progress_bar_indicator_container);
        menuButtonNewMessagesIndicator = (ImageView) rootView.findViewById(R.id.menu_button_new_message_indicator);
        progressBarTitle = (TextView) rootView.findViewById(R.id.progress_bar_title);
        navBarOverlayLayout = (NavBarOverlayLayout) rootView.findViewById(R.id.gardafen_id_nav_bar_overlay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBarTitle.setLetterSpacing(Misc.getDefaultLetterSpacing(activity));
        }

        parent.addView(rootView);
        setGestureOverlay();

        setDimensionValues();

        if (ApiInstance.isAutomatedTesting && menuButton != null) {
            menuButton.setContentDescription("_button_menu");
        } else if (menuButton != null) {
            menuButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString( "Menu Button. Double tap to open menu."));
            menuButton.setAccessibilityDelegate(new TDAccessibilityDelegate());
        }
        if (!Misc.isSdk()) {
            menuButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mainAct.menuHandler.isMenuDragged()) {
                        return;
                    }

                    if (mainAct.menuHandler.isMenuOpen()) {
                        mainAct.menuHandler.hideMenu(null);
                    } else {
                        if (mainAct.menuHandler.showMenu()) {
                            mainAct.updateMenuBackground();
                        }
                    }
                }
            });
        } else {
            menuButton.setVisibility(View.GONE);
        }

        if (ApiInstance.isAutomatedTesting && backButton != null) {
            backButton.setContentDescription("_button_back");
        } else if (backButton != null) {
            backButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString( "Back Button. Double tap to go back. Double tap and hold to return to start."));
        }
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Check if we should dismiss keyboard instead of navigating back
                if (Misc.hideSoftKeyboard(mainAct)) {
                    return;
                }

                if (controllers.size() > 1 && !controllers.peek().backNavigationAllowed()) {
                    return;
                }

                // Dismiss error is showing if it's a general error.
                if (mainAct.errorViewShowing) {
                    mainAct.hideError();
                }

                // Show alert view when pressing back button for the first time
                if (Misc.isSdk() || ApiInstance.getPref("pref_alert_view", false)) {
                    popScreen(true /* animated */, false, null);
                } else {
                    promptBackButtonTip();
                }
            }
        });

        backButton.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Dismiss error view
                if (mainAct.errorViewShowing) {
                    mainAct.hideError();
                }
                return showStartOverPrompt();
            }
        });

        if (ApiInstance.isAutomatedTesting && closeButton != null) {
            closeButton.setContentDescription("_button_close");
        } else if (closeButton != null) {
            closeButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString( "Close Button. Double tap to dismiss current screen."));
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                Logger.TDLogI(this, " " + instanceHexId + " close button tapped");
                // Check if there is a parent controller containing a modal screen and dismiss it
                if (parentNavController != null && parentNavController.showingModalScreen()) {
                    if (controllers.size() > 0 && controllers.peek() != null) {
                        // Let the top controller handle the close and dismiss the modal afterwards
                        controllers.peek().onCloseButtonPressed(() -> parentNavController.hideModalScreen());
                    }
                } else {
                    if (Misc.isSdk()) {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.gardafen_fade_in, R.anim.gardafen_still);
                    } else {
                        activity.onBackPressed();
                    }
                }
            }
        });
    }

    private void setDimensionValues() {
        menuWidth = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width);
        menuWidthPlusOvershoot = activity.getResources().getDimension(R.dimen.gardafen_menu_width_plus_overshoot);
        animDistance = activity.getResources().getDimension(R.dimen.gardafen_transition_distance);
        normalHorizontalMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        progressBarActiveMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_progress_bar_active_margin);
        buttonOffScreenTranslateDistance = -activity.getResources().getDimensionPixelSize(R.dimen.gardafen_button_off_screen_translate_distance);

    }

    /**
     * @return Root view of navigation controller.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Updates the top title of the current view controller.
     * @param title
     * @param color
     */
    public void setTitleText(String title, String color) {
        progressBarTitle.setText(title);
        progressBarTitle.setTextColor(ColorUtils.colorForColorString(activity, color));
    }

    /**
     * Show confirmation prompt to user to cancel current flow data.
     */
    public boolean showStartOverPrompt() {
        if (Misc.hideSoftKeyboard(mainAct)) {
            // When keyboard was dismissed, return immediately as no navigation back is needed
            return false;
        }

        ArrayList<Field> alertFields = new ArrayList<Field>();
        Field fld = new Field();
        fld.title = ApiInstance.activityHelper.getLocalizedString( "Okay");
        fld.color = controllers.peek().screenData.barColor;
        if (fld.color.isEmpty() || fld.color.equals("white")) {
            fld.color = "lightBlue";
        }

        fld.image = "icn-ok";
        fld.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(final Field field) {
                mainAct.dismissAlertView(true);
                popScreen(true, true, null);
            }
        };
        alertFields.add(fld);

        // Invoke main activity dialog helper
        mainAct.showAlertView(
            ApiInstance.activityHelper.getLocalizedString( "Start over?"),
            null,
            ApiInstance.activityHelper.getLocalizedString( "You will be sent all the way back to the start and all your changes will be discarded"),
            activity.getString(android.R.string.cancel),
            alertFields,
            false,
            null
        );
        return true;
    }

    /**
     * Shows tip that user can hold down back button to go back to main navigation.
     */
    private void promptBackButtonTip() {
        ArrayList<Field> alertFields = new ArrayList<Field>();

        Field fld = new Field();
        fld.title = ApiInstance.activityHelper.getLocalizedString( "Okay");
        fld.color = controllers.peek().screenData.barColor;
        if (fld.color.isEmpty() || fld.color.equals("white")) {
            fld.color = "lightBlue";
        }

        fld.image = "icn-ok";
        fld.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(final Field field) {
                mainAct.dismissAlertView(true);
                ApiInstance.setPref("pref_alert_view", true);
                popScreen(true /* animated */, false, null);
            }
        };
        alertFields.add(fld);

        // Invoke main activity dialog helper
        mainAct.showAlertView(
            ApiInstance.activityHelper.getLocalizedString( "Hold down the back button to start over"),
            ApiInstance.activityHelper.getLocalizedString( "HERE'S A TIP"),
            ApiInstance.activityHelper.getLocalizedString( "It's just that simple."),
            null,
            alertFields,
            false,
            null
        );
    }

    public int getScreenPlaceholderHeight() {
        // cache height value if it's bigger in order to re-use when switching back to previously shown screen
        if (screenPlaceholder.getHeight() > screenPlaceholderHeight) {
            screenPlaceholderHeight = screenPlaceholder.getHeight();
        }
        return screenPlaceholderHeight;
    }

    /**
     * @return true when no action should be taked by navigation controller.
     */
    public boolean isActionDisallowed() {
        return isDragged || isAnimating || mainAct.menuHandler.isMenuDragged();
    }

    /**
     * @return whether this is main/top navigation controller or modally presented.
     */
    public boolean isTopNavController() {
        return this == mainAct.navigationController;
    }

    /**
     * @return top view controller or null when stack is empty.
     */
    public BaseViewController getTopController() {
        return controllers.isEmpty()? null : controllers.peek();
    }

    /**
     * Sets listener for pop gesture detection.
     */
    private void setGestureOverlay() {
        gestureOverlay = (View) rootView.findViewById(R.id.gesture_overlay);
        gestureOverlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent ev) {
                if (ApiInstance.videoConsultRunning && mainAct.videoRoomViewController != null) {
                    return false;
                } else if (navBarOverlayLayout.isBubbleOpen()) {
                    return false;
                }
                // Check whether to handle menu gesture or back gesture
                if (!isHome() || Misc.isSdk()) {
                    // Check if operation allowed
                    // All gesture back action should not work if animating
                    if (isAnimating || controllers.size() < 2 || presentedViewController != null) {
                        return false;
                    }

                    BaseViewController prevController = controllers.get(controllers.size() - 2);
                    BaseViewController currentController = controllers.peek();

                    // Check which action to take
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Misc.hideSoftKeyboard(activity)) {
                            return false;
                        }
                        // Record self dragged
                        isDragged = true;

                        // Start the transition
                        enteringViews = prevController.getOrderedViews();
                        exitingViews = currentController.getOrderedViews();
                        calcTransitionDuration();
                        setExitingViews(false);
                        setEnteringViews(false);
                        // Add the appropriate views to the view in transition list
                        setViewsInTransition(currentController, prevController);
                        // Disable scrolling for screen scroll views during animation
                        prevController.getRootScrollView().disableScroll();
                        currentController.getRootScrollView().disableScroll();
                        // Make sure the previous view is visible
                        prevController.getRootView().setVisibility(View.VISIBLE);
                        transitionAnimValue = getAnimValueFromTouch(ev.getRawX());
                        setNavigationBarColor(prevController);
                        // Call the refresh method to show proper view translations
                        refreshViewsInPopTransition();
                        // Make sure current screen is transparent to see through
                        currentController.rootView.setBackgroundColor(Color.TRANSPARENT);
                        refreshScreenBackgroundInTransition(prevController, currentController);
                        currentController.onStartPopTransition();

                    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

                        if (controllers.size() > 1 && controllers.peek().backNavigationAllowed()) {
                            isDragged = true;
                            transitionAnimValue = getAnimValueFromTouch(ev.getRawX());
                            // Make sure error is hidden
                            activity.hideError();
                            // Call the refresh method to show proper view translations
                            refreshViewsInPopTransition();
                            refreshScreenBackgroundInTransition(prevController, currentController);
                        }
                    } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (transitionAnimValue < 50) {
                            completeDraggedPopTransition();
                        } else {
                            releaseDraggedPopTransition();
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (isAnimating || mainAct.menuHandler.isMenuAnimating() || presentedViewController != null) {
                        return false;
                    }

                    // Calculate the latest velocity if available
                    Float vel = TouchEvent.calculateGestureVelocity(ev, touchEvents, thisNavController, ApiInstance.density);
                    if (vel != null) {
                        velocity = vel;
                    }

                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        // Reset the starting position
                        menuDragStartPos = ev.getX();
                        // Show the background views to see what's underneath
                        if (!mainAct.menuHandler.isMenuOpen()) {
                            mainAct.updateMenuBackground();
                        }
                        // Stop any scroll in the scroll views
                        controllers.peek().getRootScrollView().stopScroll();
                    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        // Ignore the gesture if it was already processed by the menu (and not dragged yet)
                        if (mainAct.menuHandler.menuWasReset) {
                            return false;
                        }
                        // Set correct position to be added to menu
                        float posToAdd;
                        if (menuDragStartPos < menuWidth && !mainAct.menuHandler.isMenuOpen()) {
                            posToAdd = ev.getRawX() - menuDragStartPos - menuWidth;
                        } else {
                            posToAdd = ev.getRawX() - menuDragStartPos;
                        }
                        // Perform the drag transition
                        mainAct.menuHandler.dragMenu(posToAdd);
                        // Stop any scroll in the scroll views
                        controllers.peek().getRootScrollView().stopScroll();
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        // Reset the visibility
                        if (mainAct.menuHandler.menuWasReset) {
                            mainAct.menuHandler.menuWasReset = false;
                            return false;
                        }
                        // Perform the necessary transition based on velocity & position
                        if (velocity > 10.0f) {
                            // Moving fast towards the right, should show the menu
                            mainAct.menuHandler.showMenu();
                        } else if (velocity < -10.0f) {
                            // Moving fast towards the left, should hide the menu
                            mainAct.menuHandler.hideMenu(null);
                        } else {
                            // Check position and base action on that
                            if (-mainAct.menuHandler.getDraggedMenuPos() > Math.round(menuWidthPlusOvershoot / 2)) {
                                mainAct.menuHandler.hideMenu(null);
                            } else {
                                mainAct.menuHandler.showMenu();
                            }
                        }
                        // Perform gesture operation complete for the menu
                        mainAct.menuHandler.setMenuDragged(false);
                    } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Hide the menu if for some reason the gesture was cancelled
                        mainAct.menuHandler.setMenuHidden();
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private void completeDraggedPopTransition() {
        // Use animation value to calculate remaining duration to complete the transition
        if (transitionAnimValue < 0) {
            transitionAnimValue = 0;
        }
        final BaseViewController toController = controllers.get(controllers.size() - 2);
        final BaseViewController fromController = controllers.peek();
        fromController.onStop();

        long duration = (long) ((transitionDuration / 100.0f) * transitionAnimValue);
        ValueAnimator va = ValueAnimator.ofFloat(transitionAnimValue, 0f);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(duration);

        va.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                transitionAnimValue = (Float) animation.getAnimatedValue();
                refreshViewsInPopTransition();
                refreshScreenBackgroundInTransition(toController, fromController);
            }
        });
        va.start();
        isAnimating = true;

        // reset the state (and progress if pop transition completed)
        va.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                isAnimating = false;
                for (View clipedChild : enteringViews) {
                    clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                for (View clipedChild : exitingViews) {
                    clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                final View v = screenPlaceholder.getChildAt(getScreensCount() - 1);
                screenPlaceholder.removeView(v);

                checkAndSaveFieldValues(fromController);
                controllers.pop();

                setDefaultViewsState();

                setViewsFocusable(controllers.peek().fields, true);

                controllers.peek().onStart();
                controllers.peek().getRootScrollView().enableScroll();
                if (parentNavController == null && controllers.peek().rootScrollView != null) {
                    // Update current scroll view for menu
                    mainAct.menuHandler.currentScrollView = controllers.peek().rootScrollView;
                    mainAct.updateMenuBackground();
                }
                isDragged = false;
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }
        });
    }

    /**
     * Resets the visibility and alpha values of all views in the top controller back to default (visible)
     */
    private void setDefaultViewsState() {
        // Enable all views to be visible
        for (int i = 0; i < controllers.peek().screenItemsContainer.getChildCount(); i++) {
            View v = controllers.peek().screenItemsContainer.getChildAt(i);
            v.setAlpha(1.0f);
            v.setTranslationX(0);
        }
        // Enable all footer views to be visible
        for (int i = 0; i < controllers.peek().footerItemsContainer.getChildCount(); i++) {
            View v = controllers.peek().footerItemsContainer.getChildAt(i);
            v.setAlpha(1.0f);
            v.setTranslationX(0);
        }
    }

    private void releaseDraggedPopTransition() {
        // Use animation value to calculate remaining duration to complete the transition
        final BaseViewController toController = controllers.get(controllers.size() - 2);
        final BaseViewController fromController = controllers.peek();

        long duration = (long) ((transitionDuration / 100.0f) * (100 - transitionAnimValue));
        if (duration <= 0) {
            releaseDraggedPopTransitionEnd();
            return;
        }

        ValueAnimator va = ValueAnimator.ofFloat(transitionAnimValue, 100f);
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(duration);

        va.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                transitionAnimValue = (Float) animation.getAnimatedValue();
                refreshViewsInPopTransition();
                refreshScreenBackgroundInTransition(toController, fromController);
            }
        });
        va.start();
        isAnimating = true;

        // reset the state
        va.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                releaseDraggedPopTransitionEnd();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }
        });
    }

    private void releaseDraggedPopTransitionEnd() {
        isAnimating = false;
        for (View clipedChild : enteringViews) {
            clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        for (View clipedChild : exitingViews) {
            clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // Now reset the view to it's predrag params without any animation
        final BaseViewController currentController = controllers.peek();
        // Enable scroll view scrolling
        currentController.getRootScrollView().enableScroll();

        currentController.onCancelTransition();
        // Restore the background of the controller
        currentController.rootView.setBackgroundColor(currentController.backgroundColor);
        // Make sure to display the image if there is one
        if (currentController.backgroundImage != null) {
            currentController.backgroundImage.setVisibility(View.VISIBLE);
        }
        isDragged = false;
        controllers.get(controllers.size() - 2).getRootView().setVisibility(View.GONE);
    }

    private float getAnimValueFromTouch(final float x) {
        float width = rootView.getWidth();
        return 100 - (x / (width / 100.0f));
    }

    /**
     * Removes touch event entries over limit.
     */
    @Override
    public void removeEventsOverLimit() {
        TouchEvent.removeEventsOverLimit(touchEvents);
    }

    public void expandGestureOverlay() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gestureOverlay.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        gestureOverlay.setLayoutParams(params);
    }

    public void contractGestureOverlay() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gestureOverlay.getLayoutParams();
        params.width = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_gesture_overlay_width);
        gestureOverlay.setLayoutParams(params);
    }


    public void onKeyboardHidden() {
        controllers.peek().onKeyboardHidden();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (presentedViewController != null) {
            if (presentedViewController.navigationController != null) {
                presentedViewController.navigationController.onWindowFocusChanged(hasFocus);
            }
            return;
        } else if (controllers.size() == 0) {
            // Invalid state.
            return;
        }

        for (Field f : controllers.peek().screenData.fields) {
            if (f.view != null && (f.view instanceof FormTextFieldContainer)) {
                ((FormTextFieldContainer) f.view).onRootWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Make sure all FormTextFieldContainers in the navigation controller are closed.
     */
    public void closeAllDropDowns() {
        if (presentedViewController != null) {
            if (presentedViewController.navigationController != null) {
                presentedViewController.navigationController.closeAllDropDowns();
            }
            return;
        } else if (controllers.size() == 0) {
            // Invalid state.
            return;
        }

        for (Field f : controllers.peek().screenData.fields) {
            if (f.view != null && (f.view instanceof FormTextFieldContainer)) {
                ((FormTextFieldContainer)f.view).forceCloseDropDown();
            }
        }
    }

    public void disableAllFormTextFieldContainers() {
        for (Field f : controllers.peek().screenData.fields) {
            if(f.view != null && (f.view instanceof FormTextFieldContainer)) {
                f.view.setEnabled(false);
            }
        }
    }

    public void enableAllFormTextFieldContainers() {
        for(Field f : controllers.peek().screenData.fields) {
            if (f.view != null && (f.view instanceof FormTextFieldContainer)) {
                f.view.setEnabled(true);
            }
        }
    }

    public View getContentShade() {
        if (!showingModalScreen()) {
            return contentShade;
        }

        // Allow nested navigation controllers
        if (presentedViewController.navigationController != null) {
            return presentedViewController.navigationController.getContentShade();
        }

        return contentShade;
    }

    /**
     * Hide the progress bar title
     * @param animated
     */
    public void hideTitle(boolean animated) {
        // Not all screens have title so handle if it was already hidden/gone
        if (!animated) {
            progressBarTitle.setVisibility(View.GONE);
            return;
        } else if (progressBarTitleAnim != null && progressBarTitleAnim.isRunning()) {
            progressBarTitleAnim.cancel();
        }

        progressBarTitleAnim = ValueAnimator.ofFloat(1, 0);
        progressBarTitleAnim.setDuration(250);
        progressBarTitleAnim.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBarTitle.setAlpha((float) animation.getAnimatedValue());
            }
        });
        progressBarTitleAnim.start();
        progressBarTitleAnim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                progressBarTitle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }
        });
    }

    /**
     * Show the progress bar title
     * @param animated
     */
    public void showTitle(boolean animated) {
        if (progressBarTitleAnim != null && progressBarTitleAnim.isRunning()) {
            progressBarTitleAnim.cancel();
        }
        // Make sure it starts from visible state
        progressBarTitle.setVisibility(View.VISIBLE);
        progressBarTitle.setAlpha(1.0f);
        // Not all screens have title so handle if it was already hidden/gone
        if (!animated) {
            return;
        }
        progressBarTitleAnim = ValueAnimator.ofFloat(0, 1);
        progressBarTitleAnim.setDuration(250);
        progressBarTitleAnim.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBarTitle.setAlpha((float) animation.getAnimatedValue());
            }
        });
        progressBarTitleAnim.start();
    }

    public void setNavigationBarBackground(Screen screenData) {
        // Update navigation bar image
        if (!screenData.backgroundColor.isEmpty()) {
            int bgColor = ColorUtils.colorForColorString(activity, screenData.backgroundColor);
            setProgressBarBackground(bgColor, screenData.backgroundImage);
        } else {
            setProgressBarBackground(Color.WHITE, screenData.backgroundImage);
        }
    }

    public void onBackPressed() {

        NavigationController parentNavController = this.presentedViewController.navigationController;
        if (parentNavController ==  null) {
            hideModalScreen();
            return;
        }

        if (parentNavController.presentedViewController != null) {
            parentNavController.onBackPressed();
        } else if (parentNavController.getScreensCount() > 1) {
            this.presentedViewController.navigationController.popScreen(true, false, null);
        } else {
            presentedViewController.onBackButtonPressed(() -> hideModalScreen());
        }
    }

    public void initWithRootViewController(final BaseViewController rootController) {
        // Add root view controller as the first screen item
        final int screenResource = getScreenResource(rootController);

        final View screenRootView = activity.getLayoutInflater().inflate(screenResource, null);
        screenPlaceholder.addView(screenRootView);
        rootController.setNavigationController(this, screenRootView);

        // Send the views to the controller to create the UI
        if (ApiInstance.isAutomatedTesting && screenResource != R.layout.gardafen_screen_sticky_footer &&
                screenRootView != null) {
            screenRootView.setContentDescription(activity.getResources().getString(R.string.testing_root_view));
        }

        // Add it to the controllers stack
        controllers.add(rootController);
    }

    public static int getScreenResource(BaseViewController rootController) {
        final boolean isStickyFooter = rootController.screenData != null &&
                rootController.screenData.params.contains("TDScreenOptionStickyFooter");

        final int defaultResource = Misc.isSdk() ? R.layout.gardafen_sdk_screen : R.layout.gardafen_screen;

        return isStickyFooter ? R.layout.gardafen_screen_sticky_footer : defaultResource;
    }

    private void resetSwipeRefreshIfNeeded(final BaseViewController vc) {
        if (vc.swipeRefresh != null) {
            if (vc.swipeRefresh.isRefreshing()) {
                vc.swipeRefresh.setRefreshing(false);
            }
            vc.swipeRefresh.setRefreshEnabled(false);
        }
    }

    public void pushViewController(final BaseViewController destinationController, final boolean animated) {
        pushViewController(destinationController, animated, null);
    }

    public void pushViewController(final BaseViewController destinationController, final boolean animated,
            final Runnable completion) {
        // Reject the action if animating or can go to next screen
        if (isAnimating || isDragged || destinationController == null) {
            return;
        }
        // Makes sure to reset the menu before pushing a new controller
        mainAct.menuHandler.setMenuHidden();
        // Mark the menu as reset
        mainAct.menuHandler.menuWasReset = true;

        Logger.TDLogI(this, " " + instanceHexId + " pushViewController: " + destinationController.screenData.name + " | " + destinationController.screenData.osController + " | " + this.controllers.size());

        final IndicatorViewActions sender;
        if (destinationController.urlResponse != null) {
            sender = (IndicatorViewActions) destinationController.urlResponse.sender.get();
        } else {
            sender = null;
        }

        if (mainAct != null) {
            mainAct.menuHandler.handleMenuButtons(destinationController.screenData.name);
        }

        // Handle video room specially.
        if (destinationController instanceof VideoRoomViewController) {
            loadVideoRoomViewController(destinationController, sender);
            return;
        }

        isAnimating = true;
        ApiInstance.userInteractionEnabled = false;

        final int screenResource = getScreenResource(destinationController);
        final View newScreenRootView = activity.getLayoutInflater().inflate(
                screenResource, screenPlaceholder, false);
        // Send the views to the controller to create the UI
        if (ApiInstance.isAutomatedTesting && screenResource != R.layout.gardafen_screen_sticky_footer && newScreenRootView != null) {
            newScreenRootView.setContentDescription(activity.getResources().getString(R.string.testing_root_view));
        }
        screenPlaceholder.addView(newScreenRootView);

        final BaseViewController currentController = controllers.peek();

        // Make sure swipe to refresh is hidden
        resetSwipeRefreshIfNeeded(currentController);

        // Make sure navigation bar overlay menu is hidden
        closeBubbleOverlayIfNeeded(currentController);

        destinationController.setNavigationController(NavigationController.this, newScreenRootView);
        // Set up the screen before the url request is built
        destinationController.setupScreenWithData(destinationController.screenData);
        // Check if flag is checked to not pass the current URLRequest info to the next request
        boolean isNewFlow = destinationController.screenData.params.contains("TDScreenOptionStartNewFlow");
        if (isNewFlow) {
            destinationController.urlRequest = new URLRequest();
            destinationController.urlResponse = null;
        } else {
            // Pass on fields from previous URL request
            destinationController.urlRequest = currentController.buildURLRequest();
            destinationController.urlResponse = currentController.urlResponse;
            if (currentController.responseHiddenFields != null) {
                destinationController.urlRequest.populateParams(controllers.peek().responseHiddenFields);
            }
        }

        // Check if this screen should reset flow
        if (destinationController.screenData.progress == 0) {
            destinationController.urlRequest = new URLRequest();
            // Skip clearing url response if either screen is a pin screen
            if (destinationController instanceof PinScreenViewController ||
                 currentController instanceof PinScreenViewController) {
                // Keep url response to have a reusable instance of urlinfo
            } else {
                destinationController.urlResponse = null;
            }
        }

        controllers.add(destinationController);

        // Allow the pin prompt again
        if (mainAct != null) {
            mainAct.doNotShowPinPrompt = false;
        }

        exitingTransitionsCompleted = false;
        if (animated) {
            // Execute only after first layout pass
            newScreenRootView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View view, final int left, final int top, final int right,
                        final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {

                    // Finished using the listener
                    newScreenRootView.removeOnLayoutChangeListener(this);

                    // Set up the views taking part in the transition
                    enteringViews = destinationController.getOrderedViews();
                    exitingViews = currentController.getOrderedViews();
                    calcTransitionDuration();
                    setExitingViews(true);
                    setEnteringViews(true);
                    setViewsInTransition(currentController, destinationController);

                    // Disable scrolling for screen scroll views during animation
                    currentController.getRootScrollView().disableScroll();
                    destinationController.getRootScrollView().disableScroll();
                    // Make sure the new screen is transparent to see through
                    destinationController.rootView.setBackgroundColor(Color.TRANSPARENT);
                    currentController.onStartPopTransition();
                    destinationController.onStartPushTransition();

                    ValueAnimator va = ValueAnimator.ofFloat(0f, 100f);
                    va.setInterpolator(new LinearInterpolator());
                    va.setDuration(transitionDuration);
                    va.addUpdateListener(new AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            transitionAnimValue = (Float) animation.getAnimatedValue();
                            refreshViewsInPushTransition();
                            refreshScreenBackgroundInTransition(currentController, destinationController);
                        }
                    });
                    va.addListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(final Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(final Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            completePushScreen(currentController, completion);
                            if (sender != null) {
                                sender.stopActivityIndicatorView();
                            }
                        }

                        @Override
                        public void onAnimationCancel(final Animator animation) {
                        }
                    });
                    va.start();
                }
            });
        } else {
            // No animation needed, just remove the view and update progress bar
            transitionAnimValue = 100;
            refreshViewsInPushTransition();
            currentController.onStartPopTransition();
            destinationController.onStartPushTransition();
            completePushScreen(currentController, completion);
            if (sender != null) {
                sender.stopActivityIndicatorView();
            }
        }
    }

    private void closeBubbleOverlayIfNeeded(final BaseViewController currentController) {
        if (currentController.screenData != null &&
                currentController.screenData.params.contains("TDScreenOptionNavBarOverlay")) {
            navBarOverlayLayout.hideIntroBubble();
        }
    }

    void refreshScreenBackgroundInTransition(BaseViewController fromController, BaseViewController toController) {
        String fromScreenIcon = fromController.screenData.backgroundImage;
        String toScreenIcon = toController.screenData.backgroundImage;
        if ((fromScreenIcon.isEmpty() && toScreenIcon.isEmpty()) || fromScreenIcon.equalsIgnoreCase(toScreenIcon)) {
            // Both controllers don't have background icons or both same logos, skip this section

        } else {
            // Different images for the two screens
            if (fromController.backgroundImage != null) {
                // Fade the image in while the animation value is below 45
                if (!fromScreenIcon.isEmpty() && transitionAnimValue < 45) {
                    float alpha = transitionAnimValue * 5.6f;
                    int argb = Color.argb(Math.round(alpha), 255, 255, 255);
                    fromController.backgroundImage.setColorFilter(argb);
                } else {
                    // Set opacity to full to remove filter
                    fromController.backgroundImage.setColorFilter(0xffffffff);
                }
            }
            if (toController.backgroundImage != null) {
                // The new image is filtered and shown while the animation value is above 55
                if (!toScreenIcon.isEmpty() && transitionAnimValue > 55) {
                    float alpha = ((55 - transitionAnimValue) * 5.6f);
                    int argb = Color.argb(Math.round(alpha), 255, 255, 255);
                    toController.backgroundImage.setColorFilter(argb);
                    // Make sure the image resource is set and visible
                    if (toController.backgroundImage.getVisibility() != View.VISIBLE) {
                        final BaseViewController toControllerFinal = toController;
                        toController.backgroundImage.post(new Runnable() {
                            @Override
                            public void run() {
                                toControllerFinal.backgroundImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    // The image needs to be hidden
                    toController.backgroundImage.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Blend two background colors
        if (fromController.backgroundColor != toController.backgroundColor) {
            int newBackgroundColor = ColorUtils.blendColor(fromController.backgroundColor, toController.backgroundColor, transitionAnimValue / 100);
            fromController.rootView.setBackgroundColor(newBackgroundColor);
        }
    }

    void completePushScreen(final BaseViewController currentController, final Runnable completion) {
        // Reset animating state
        isAnimating = false;

        // Re-enable user interaction
        ApiInstance.userInteractionEnabled = true;

        // Reset flags for animation
        if (enteringViews != null) {
            for (View clipedChild : enteringViews) {
                clipedChild.setTranslationX(0);
                clipedChild.setTranslationY(0);
                clipedChild.setAlpha(1);
                clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        if (exitingViews != null) {
            for (View clipedChild : exitingViews) {
                clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        // Check if this screen should reset flow
        final BaseViewController newController = controllers.peek();
        if (newController.screenData.progress == 0) {
            newController.urlRequest = new URLRequest();
            // Skip clearing url response if either screen is a pin screen
            if (newController instanceof PinScreenViewController || currentController instanceof PinScreenViewController) {
                // Keep url response to have a reusable instance of urlinfo
            } else {
                // new flow, clear url response
                newController.urlResponse = null;
            }
            controllers.clear();
            controllers.add(newController);
            if (screenPlaceholder.getChildCount() > 1) {
                screenPlaceholder.removeViews(0, screenPlaceholder.getChildCount() - 1);
            }
        }

        // start updating screen data
        setScreenBackground(newController);
        newController.onStart();

        // Disable focus of the previous screen's fields unless the new screen is the video consult room
        if (newController.screenData != null && newController.screenData.name != null
                && !newController.screenData.name.equals("VideoConsultRoom")) {
            setViewsFocusable(currentController.fields, false);
        }

        currentController.onPause();

        // Enable scroll view scrolling
        newController.getRootScrollView().enableScroll();
        // Enable scroll view scroll also on old screen
        currentController.getRootScrollView().enableScroll();

        if (parentNavController == null && newController.rootScrollView != null) {
            // Update current scroll view for menu
            mainAct.menuHandler.currentScrollView = newController.rootScrollView;
            mainAct.updateMenuBackground();
        }

        int i = 0;
        while (i < screenPlaceholder.getChildCount() - 1) {
            // Hide any screen other than the new controller
            screenPlaceholder.getChildAt(i).setVisibility(View.GONE);
            i++;
        }
        // Make sure push transition is reset
        mainAct.menuHandler.menuWasReset = false;

        // Execute completion callback if passed
        if (completion != null) {
            mainAct.getHandler().post(completion);
        }
    }

    /**
     * Sets screen background based on screen data from controller
     * @param newController
     */
    public void setScreenBackground(BaseViewController newController) {
        // Set background for this controller
        newController.rootView.setBackgroundColor(newController.backgroundColor);
        if (newController.backgroundImage != null) {
            newController.backgroundImage.setVisibility(View.VISIBLE);
        }
        // Make sure the screen color filter is set to include all colors
        if (newController.backgroundImage != null) {
            newController.backgroundImage.setColorFilter(0);
        }
    }

    private void setViewsFocusable(HashMap<String, View> fields, boolean isFocusable)  {
        for (Map.Entry<String, View> entry : fields.entrySet()) {
            if (entry.getValue() instanceof FormTextFieldContainer) {
                entry.getValue().setFocusable(isFocusable);
                entry.getValue().setFocusableInTouchMode(isFocusable);
            }
        }
    }


    @SuppressWarnings("deprecation")
    public void resizeProgressBarIndicatorContainer() {
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) this.progressBarIndicatorContainer.getLayoutParams();

        if (indicatorParams.width != RelativeLayout.LayoutParams.MATCH_PARENT &&
            indicatorParams.width != RelativeLayout.LayoutParams.FILL_PARENT &&
            indicatorParams.width != 0) {

            indicatorParams.width = Math.round((this.rootView.getWidth() - (indicatorParams.leftMargin + indicatorParams.rightMargin)) *
                this.controllers.peek().progressBar);
            progressBarIndicatorContainer.getParent().requestLayout();
        }

        if (presentedViewController != null) {
            if (presentedViewController.navigationController != null) {
                presentedViewController.navigationController.resizeProgressBarIndicatorContainer();
            }
        }
    }

    public void setNavBarOverlayFields(ArrayList<Field> fields, BaseViewController controller) {
        navBarOverlayLayout.setFields(mainAct, fields, controller);
    }

    public void setNavBarGlobalAction(Action globalAction) {
        navBarOverlayLayout.setGlobalAction(globalAction);
    }

    public NavBarOverlayLayout getNavBarOverlayLayout() {
        return this.navBarOverlayLayout;
    }

    public void setNavBarIconResource(int resId) {
        navBarOverlayLayout.setIconResource(resId);
    }

    public void setNavBarIconColor(int color) {
        navBarOverlayLayout.setIconColor(color);
    }

    public void onActivityPaused() {
        // Allow nested navigation controllers
        if (presentedViewController != null && presentedViewController.screenData != null && !(presentedViewController instanceof VideoRoomViewController)) {
            presentedViewController.onActivityPaused();
        } else if (getTopController() != null && !(getTopController() instanceof VideoRoomViewController)){
            getTopController().onActivityPaused();
        }
    }

    public void onActivityResumed() {
        // Allow nested navigation controllers
        if (presentedViewController != null && presentedViewController.screenData != null && !(presentedViewController instanceof VideoRoomViewController)) {
            presentedViewController.onActivityResumed();
        } else if (getTopController() != null && !(getTopController() instanceof VideoRoomViewController)) {
            getTopController().onActivityResumed();
        }
    }

    /**
     * Initial setup of what will be shown on the top of the screen
     * @param isPushing
     */
    void setEnteringViews(final boolean isPushing) {
        // Initial setup of what will be shown on the top of the screen
        if (isPushing) {
            // Start by hiding the root view for performance reasons
            controllers.peek().getRootScrollView().getChildAt(0).setVisibility(View.INVISIBLE);
        }

        // Set initial view state
        float currentDurationValue = lastDelayPlusDuration;
        float currentDelayValue;
        float currentDelayPlusDurationValue = 0;

        float deltaDelay = (5.0f / totalFrames);
        float deltaDuration = (12.0f / totalFrames);
        currentDurationValue += (2 * deltaDelay);

        for (int j = 0; j < enteringViews.size(); j++) {
            // Make sure it's visible for hardware layering
            final View clipedChild = enteringViews.get(j);
            clipedChild.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            clipedChild.setAlpha(0f);
            if (isPushing) {
                if (controllers.peek().getScreen().progress == 0) {
                    clipedChild.setTranslationY(animDistance); // Translate these views down
                } else {
                    clipedChild.setTranslationX(animDistance); // Otherwise translate X
                }
            }

            // Calculate the start and end points
            currentDelayValue = currentDurationValue;
            currentDelayPlusDurationValue = currentDelayValue + deltaDuration;
            currentDelayValue *= 100;
            currentDelayPlusDurationValue *= 100;

            // Handle animation based on push or pop action
            if (isPushing) {
                TransitionDirection direction = TransitionDirection.ANIM_FROM_RIGHT;
                if (controllers.peek().getScreen().progress == 0) {
                    direction = TransitionDirection.ANIM_FROM_BOTTOM;
                }
                clipedChild.setTag(new ViewTransition(currentDelayValue, currentDelayPlusDurationValue, direction));
            } else {
                clipedChild.setTag(new ViewTransition(100 - currentDelayValue, 100 - currentDelayPlusDurationValue, TransitionDirection.ANIM_FROM_LEFT));
            }
            currentDurationValue += deltaDelay;
        }

        // Normalize the entering views to start at the 0 value for a proper pop animation
        // or end at 100 for a proper push animation - this helps with cases when there is
        // many fields on the screen and would take longer time than the maximum allowed
        if (isPushing) {
            float difference = currentDelayPlusDurationValue - 100;
            if (difference > 0) {
                for (int i = 0; i < enteringViews.size(); i++) {
                    ViewTransition vt = (ViewTransition) enteringViews.get(i).getTag();
                    vt.start -= difference;
                    vt.end -= difference;
                }
            }

        } else {
            float difference = -(100 - currentDelayPlusDurationValue);
            if (difference > 0) {
                for (int i = 0; i < enteringViews.size(); i++) {
                    ViewTransition vt = (ViewTransition) enteringViews.get(i).getTag();
                    vt.start += difference;
                    vt.end += difference;
                }
            }
        }
    }

    // Initial setup of what will be hidden from the screen
    void setExitingViews(final boolean isPushing) {
        float currentDurationValue = 0;// Set initial view state
        float currentDelayValue;
        float currentDelayPlusDurationValue = 0;

        // Reverse the order when the top screen has no progress
        if (controllers.peek().getScreen().progress == 0) {
            Collections.reverse(exitingViews);
        }

        float deltaDelay = (2.0f / totalFrames);
        float deltaDuration = (6.0f / totalFrames);
        currentDurationValue += 2 * deltaDelay;

        for (int i = 0; i < exitingViews.size(); i++) {

            final View v = exitingViews.get(i);
            // Calculate the start and end points
            currentDelayValue = currentDurationValue;
            currentDelayPlusDurationValue = currentDelayValue + deltaDuration;
            currentDelayValue *= 100;
            currentDelayPlusDurationValue *= 100;

            // Handle animation based on push or pop action
            if (isPushing) {
                TransitionDirection direction = TransitionDirection.ANIM_TO_LEFT;
                if (controllers.peek().getScreen().progress == 0) {
                    direction = TransitionDirection.ANIM_TO_BOTTOM;
                }
                v.setTag(new ViewTransition(currentDelayValue, currentDelayPlusDurationValue, direction));
            } else {
                currentDelayPlusDurationValue = 100 - currentDelayPlusDurationValue;
                v.setTag(new ViewTransition(100 - currentDelayValue, currentDelayPlusDurationValue, TransitionDirection.ANIM_TO_RIGHT));
            }
            currentDurationValue += deltaDelay;
        }
        lastExitingViewTransitionEnd = currentDelayPlusDurationValue;
        lastDelayPlusDuration = currentDurationValue + deltaDuration - 2 * deltaDelay;
    }

    // This adds a new viewTransition tag if it is both exiting and entering (i.e. companion view that stays on home screen)
    void setViewsInTransition(final BaseViewController currentController, final BaseViewController prevController) {
        viewsInTransition.clear();

        // For the companion view to appear
        if (prevController instanceof MyGardafenViewController) {
            addHomeScreenCompanionView(prevController.screenItemsContainer, ((MyGardafenViewController) prevController).companionContainer);
        }

        // for the companion view to disappear shrink
        if (currentController instanceof MyGardafenViewController) {
            addHomeScreenCompanionView(currentController.screenItemsContainer, ((MyGardafenViewController) currentController).companionContainer);
        }

        viewsInTransition.addAll(enteringViews);
        viewsInTransition.addAll(exitingViews);
    }

    /**
     * Sets the companion view to be transitioned with the other views if it exists
     * @param screenItemsContainer
     * @param companionContainer
     */
    private void addHomeScreenCompanionView(ViewGroup screenItemsContainer, View companionContainer) {
        if (companionContainer == null || screenItemsContainer == null || screenItemsContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View v = screenItemsContainer.getChildAt(i);
            Object vt = v.getTag();
            // Looping until it hits a view that is in transition and that needs to match the companion view
            if (vt != null && enteringViews.contains(v) || exitingViews.contains(v)) {
                companionContainer.setTag(vt);
                // Add the companion container to entering or exiting views based on the view match
                if (enteringViews.contains(v)) {
                    enteringViews.add(companionContainer);
                } else if (exitingViews.contains(v)) {
                    exitingViews.add(companionContainer);
                }
                return;
            }
        }
    }

    /**
     * Updates the progress bar indicator and back/close button at each animation frame when pushing a view.
     * 1. Sets add the appropriate alpha/translation values to each of the views in transition according to
     *    current state (transition direction) of each view.
     * 2. Updates the navigation bar progress bar and back/close buttons accordingly.
     */
    void refreshViewsInPushTransition() {
        if (controllers.size() < 2) {
            return;
        }

        final BaseViewController controller = controllers.peek();
        refreshProgressBar();

        boolean isNavBarUpdated = false;
        for (int i = 0; i < viewsInTransition.size(); i++) {
            final View v = viewsInTransition.get(i);
            ViewTransition viewTransition = (ViewTransition) v.getTag();
            if (transitionAnimValue >= viewTransition.start - 1.5f && transitionAnimValue <= viewTransition.end + 1.5f) {
                if (!isNavBarUpdated && enteringViews.contains(v)) {
                    // Update navigation bar
                    setNavigationBar(controller);
                    isNavBarUpdated = true;
                }
                // Perform animation on views in transition as needed
                float scaleFactor = (viewTransition.end - viewTransition.start) / 100;
                float delta = transitionAnimValue - viewTransition.start;
                if (delta < 0) {
                    delta = 0;
                }
                float animPercentValue = delta / scaleFactor;
                switch (viewTransition.direction) {
                    case ANIM_FROM_RIGHT:// Transition direction of entering views when navigating forward
                        animPercentValue = decelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationX(animDistance - getInterpolatedValue(0, animDistance, animPercentValue));
                        v.setAlpha(getInterpolatedValue(0, 1, animPercentValue));
                        break;
                    case ANIM_FROM_BOTTOM: // Transition direction of entering views when the new screen has no progress
                        animPercentValue = decelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationY(animDistance + controller.topMarginOffset - getInterpolatedValue(0, animDistance + controller.topMarginOffset, animPercentValue));
                        v.setAlpha(getInterpolatedValue(0, 1, animPercentValue));
                        break;
                    case ANIM_TO_LEFT:// Transition direction of exiting views when navigating forward
                        animPercentValue = accelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationX(-getInterpolatedValue(0, animDistance, animPercentValue));
                        v.setAlpha(getInterpolatedValue(1, 0, animPercentValue));
                        break;
                    case ANIM_TO_BOTTOM: // Transition direction of exiting views when the new screen has no progress
                        animPercentValue = accelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationY(getInterpolatedValue(0, animDistance, animPercentValue));
                        v.setAlpha(getInterpolatedValue(1, 0, animPercentValue));
                        break;
                    default:
                        break;
                }
            } else if (exitingViews.contains(v) && transitionAnimValue >= viewTransition.end) {
                // This view is off to the left and should be hidden
                v.setAlpha(0);
            }
        }

        // Show root view only when entering views have started showing

        if (enteringViews != null && enteringViews.size() > 0 &&
                transitionAnimValue > ((ViewTransition) enteringViews.get(0).getTag()).start &&
                controller.getRootScrollView().getChildAt(0).getVisibility() == View.INVISIBLE) {
            controller.getRootScrollView().getChildAt(0).setVisibility(View.VISIBLE);
        }

        if (transitionAnimValue > lastExitingViewTransitionEnd && !exitingTransitionsCompleted) {
            final BaseViewController oldController = controllers.get(controllers.size() - 2);
            for (int k = 0; k < oldController.screenItemsContainer.getChildCount(); k++) {
                oldController.screenItemsContainer.getChildAt(k).setAlpha(0);
            }
            exitingTransitionsCompleted = true;
        }

        // Do the view transitior update if needed
        controller.onRefreshViewsInPushTransition(transitionAnimValue);
    }

    /**
     * Updates the navigation bar offset and color for the given controller
     * @param controller
     */
    public void setNavigationBar (BaseViewController controller) {
        // Update navigate bar size - grow the margin top value to a value of the size of the bar.
        int navBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_navigation_bar_height);
        ViewGroup.MarginLayoutParams swipeParams = controller.swipeRefresh.getMarginLayoutParams();

        // Update the background color of navigation view
        setNavigationBarColor(controller);
        if (Gardafen.hideGardafenHeader()) {
            return;
        }
        if (controller instanceof MyGardafenViewController || controller.screenData.params.contains("TDScreenOptionNoBar")) {
            controller.topMarginOffset = ((100 - transitionAnimValue) / 100) * navBarHeight;
            swipeParams.topMargin = Math.round(controller.topMarginOffset);
        } else {
            controller.topMarginOffset = 0;
            swipeParams.topMargin = navBarHeight;
        }

        controller.swipeRefresh.setMarginLayoutParams(swipeParams);
    }

    public void setNavigationBarColor(BaseViewController controller) {
        // Set up navigation bar depending on the controller having a background image (or having color as default)
        if (controller instanceof MyGardafenViewController || controller.screenData.params.contains("TDScreenOptionNoBar")) {
            progressBarShade.setVisibility(View.INVISIBLE);
            setProgressBarBackground(Color.TRANSPARENT, null);
        } else if (controller.backgroundImageResource != 0) {
            setProgressBarBackground(Color.TRANSPARENT, null);
            progressBarShade.setVisibility(View.INVISIBLE);
        } else {
            setProgressBarBackground(controller.backgroundColor, null);
            progressBarShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the Navigation Bar so it can be properly setup while transitioning between screens
     */
    private void refreshProgressBar() {
        final BaseViewController controller = controllers.peek();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBarIndicator.getLayoutParams();
        if (controllers.size() < 2) {
            // There is no old controller, update the UI to what the main controller has
            backButton.setTranslationX(controller.backButtonPos);
            closeButton.setTranslationX(controller.closeButtonPos);
            menuButton.setTranslationX(controller.menuButtonPos);
            if (mainAct != null && mainAct.mcIndicatorsHelper != null) {
                menuButtonNewMessagesIndicator.setTranslationX(controller.menuButtonPos);
            }
            progressBarIndicatorWeight = controller.progressBarIndicator;
            params.weight = progressBarIndicatorWeight;
            progressBarIndicator.setLayoutParams(params);
            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressBarIndicatorContainer.getLayoutParams();
            progressParams.setMargins(controller.progressBarLeft, 0, controller.progressBarRight, 0);

            if (controller.progressBar == 0) {
                progressParams.width = 0;

            } else {
                progressParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            progressBarIndicatorContainer.setLayoutParams(progressParams);

            if (controller.chatButtonAlpha() > 0.0f) {
                navBarOverlayLayout.setVisibility(View.VISIBLE);
                navBarOverlayLayout.setAlpha(controller.chatButtonAlpha());
            } else {
                navBarOverlayLayout.setVisibility(View.GONE);
            }

            // Set the new progress color
            this.setProgressBarColor(controller.barColor);
        } else {
            // Get the last controller
            final BaseViewController oldController = controllers.get(controllers.size() - 2);
            // Some calculations should consider the fact that the back/close button use different interpolators
            float animPercentValue = progressBarInterpolator.getInterpolation(transitionAnimValue / 100) * 100;

            // Update the back button position
            float buttonPosition = getInterpolatedValue(oldController.backButtonPos, controller.backButtonPos, animPercentValue);
            backButton.setTranslationX(buttonPosition);
            buttonPosition = getInterpolatedValue(oldController.closeButtonPos, controller.closeButtonPos, animPercentValue);
            closeButton.setTranslationX(buttonPosition);

            buttonPosition = getInterpolatedValue(oldController.menuButtonPos, controller.menuButtonPos, animPercentValue);
            menuButton.setTranslationX(buttonPosition);
            if (mainAct != null && mainAct.mcIndicatorsHelper != null) {
                menuButtonNewMessagesIndicator.setTranslationX(buttonPosition);
            }

            progressBarIndicatorWeight = getInterpolatedValue(oldController.progressBarIndicator, controller.progressBarIndicator, animPercentValue);

            params.weight = progressBarIndicatorWeight;
            progressBarIndicator.setLayoutParams(params);
            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressBarIndicatorContainer.getLayoutParams();

            int progressLeftMargin = Math.round(getInterpolatedValue(oldController.progressBarLeft, controller.progressBarLeft, animPercentValue));
            int progressRightMargin = Math.round(getInterpolatedValue(oldController.progressBarRight, controller.progressBarRight, animPercentValue));
            float availableWidth = rootView.getWidth() - progressLeftMargin - progressRightMargin;
            int containerWidth = Math.round(getInterpolatedValue(availableWidth * oldController.progressBar,
                    availableWidth * controller.progressBar, animPercentValue));
            progressParams.width = containerWidth;
            progressParams.setMargins(progressLeftMargin, 0, progressRightMargin, 0);
            progressBarIndicatorContainer.getParent().requestLayout();

            refreshChatOverlayLayout(oldController.chatButtonAlpha(), controller.chatButtonAlpha());

            // Blend the progress bar colors based on view options
            int newProgressColor = ColorUtils.blendColor(oldController.barColor, controller.barColor, animPercentValue / 100);

            setProgressBarColor(newProgressColor);
        }

        updateSDKProgressStatusListener();
    }

    /**
     * Updates the alpha value of the indicator overlay menu button.
     *
     * @param fromAlpha alpha of current screen.
     * @param toAlpha alpha of screen being pushed.
     */
    private void refreshChatOverlayLayout(float fromAlpha, float toAlpha) {
        // Update menu button alpha depending on state
        if ((fromAlpha > 0.0f) || toAlpha > 0.0f) {
            navBarOverlayLayout.setVisibility(View.VISIBLE);
            navBarOverlayLayout.setAlpha(getInterpolatedValue(fromAlpha, toAlpha, transitionAnimValue));
        } else {
            navBarOverlayLayout.setVisibility (View.GONE);
        }
    }

    /**
     * Updates SDK progress status listener.
     *
     * It provide SDK user the status of UI progress in an array
     * consisting out of values between 0 and 1.
     * The values indicate the progress from the following 4 values in
     * in the given order:
     *      1) The navigation level (How many modal levels deep we are in)
     *      2) The progress within current flow
     *      3) Back button visibility (0=invisible, 1=visible). Should be detected using the X position
     *      4) Close button visibility (0=invisible, 1=visible). Should be detected using the X position
     */
    private void updateSDKProgressStatusListener() {
        // Check if we have a progress status listener
        if (Gardafen.getProgressStatusListener() == null) {
            return;
        }

        // Update the status array with any new values
        boolean anyUpdates = false;
        float currentNavLevel = getNavigationLevel(0);
        if (currentNavLevel != ApiInstance.lastNavLevel) {
            ApiInstance.lastNavLevel = currentNavLevel;
            status[0] = ApiInstance.lastNavLevel;
            anyUpdates = true;
        }
        if (progressBarIndicatorWeight != lastProgressBarIndicatorWeight) {
            lastProgressBarIndicatorWeight = progressBarIndicatorWeight;
            status[1] = 1.0f - lastProgressBarIndicatorWeight;
            anyUpdates = true;
        }
        if (backButton.getTranslationX() != lastBackButtonPosition) {
            lastBackButtonPosition = backButton.getTranslationX();
            status[2] = 1 - (lastBackButtonPosition / buttonOffScreenTranslateDistance);
            anyUpdates = true;

        }
        if (closeButton.getTranslationX() != lastCloseButtonPosition) {
            lastCloseButtonPosition = closeButton.getTranslationX();
            status[3] = 1 + (lastCloseButtonPosition / buttonOffScreenTranslateDistance);
            anyUpdates = true;
        }

        // Notify listener
        if (anyUpdates) {
            // Clear any overshooting numbers before notifying the listener
            for (int i = 0; i < status.length; i++) {
                if (status[i] > 1) {
                    status[i] = 1;
                } else if (status[i] < 0) {
                    status[i] = 0;
                }
            }
            Gardafen.getProgressStatusListener().onChange(ApiInstance.headerView, status);
        }
    }

    /**
     * Gets the navigation level regardless whether we are in modal flow or in flow
     * @param level
     * @return
     */
    private int getNavigationLevel(int level) {
        if (parentNavController == null) {
            return level;
        } else {
            return parentNavController.getNavigationLevel(level+1);
        }
    }

    /**
     * Uses the current 'pop' animation value to update the properties of all elements in transition.
     * Handles 'last screen reached' state in addition to 'normal' transition.
     */
    private void refreshViewsInPopTransition() {
        if (controllers.size() < 2) {
            return;
        }

        final BaseViewController controller = controllers.peek();
        refreshProgressBar();
        // Handle dragging
        for (int i = 0; i < viewsInTransition.size(); i++) {
            final View v = viewsInTransition.get(i);
            ViewTransition viewTransition = (ViewTransition) v.getTag();
            // Perform different calculation based on animation - very similar to push refresh action.
            if (transitionAnimValue <= viewTransition.start && transitionAnimValue >= viewTransition.end) {
                float scaleFactor = (viewTransition.start - viewTransition.end) / 100;
                float delta = viewTransition.start - transitionAnimValue;
                if (delta < 0) {
                    delta = 0;
                }
                float animPercentValue = delta / scaleFactor;
                switch (viewTransition.direction) {
                    case ANIM_FROM_LEFT:// Transition direction of entering views when navigating backwards
                        animPercentValue = decelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationX(-animDistance + getInterpolatedValue(0, animDistance, animPercentValue));
                        v.setAlpha(getInterpolatedValue(0, 1, animPercentValue));
                        break;
                    case ANIM_TO_RIGHT:// Transition direction of exiting views when navigating backwards
                        animPercentValue = accelerateInterpolator.getInterpolation(animPercentValue / 100) * 100;
                        v.setTranslationX(getInterpolatedValue(0, animDistance, animPercentValue));
                        v.setAlpha(getInterpolatedValue(1, 0, animPercentValue));
                        break;
                    default:
                        break;
                }
            } else if (exitingViews.contains(v) && transitionAnimValue < viewTransition.start) {
                v.setAlpha(0);
            } else if (enteringViews.contains(v) && transitionAnimValue > viewTransition.end) {
                // This view should not be visible yet
                v.setAlpha(0);
            } else if (enteringViews.contains(v) && transitionAnimValue <= viewTransition.end) {
                // Make sure all visibility is restored
                v.setTranslationX(0);
                v.setAlpha(1);
            } else if (exitingViews.contains(v) && transitionAnimValue >= viewTransition.start) {
                v.setAlpha(1);
                v.setTranslationX(0);
            }
        }

        float exitingEnd = 100;
        if (exitingViews.size() > 0) {
            exitingEnd = ((ViewTransition) exitingViews.get(exitingViews.size() - 1).getTag()).end;
        }
        if (transitionAnimValue < exitingEnd) {
            controller.getRootScrollView().getChildAt(0).setVisibility(View.INVISIBLE);
        } else {
            controller.getRootScrollView().getChildAt(0).setVisibility(View.VISIBLE);
        }

        // Do the view transitior update if needed
        controller.onRefreshViewsInPopTransition(transitionAnimValue);
    }

    public boolean isHome() {
        return (controllers.peek().screenData.params.contains("TDScreenOptionIsHome"));
    }

    public void setProgressBar(BaseViewController controller) {
        // Set the general bar color
        controller.barColor = ColorUtils.colorForColorString(activity, controller.screenData.barColor);

        if (!controller.isHome()) {
            controller.menuButtonPos = buttonOffScreenTranslateDistance;
        }

        // Set its values for properties
        progressBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (controller.screenData.progress == -1 || (Misc.isSdk() && controller.screenData.params.contains("TDScreenOptionIsHome"))) {
            // Hide page indicator and show menu/edit buttons
            controller.backButtonPos = buttonOffScreenTranslateDistance;
            controller.menuButtonPos = buttonOffScreenTranslateDistance;
            controller.closeButtonPos = 0;

            controller.progressBarLeft = normalHorizontalMargin;
            controller.progressBarRight = progressBarActiveMargin;
            controller.progressBarIndicator = 0;
            controller.progressBar = 1.0f;

        } else if (controller.screenData.progress == 0) {
            // This is a clean page after a complete flow, so hide navigation buttons
            // and reset the progress to 0%

            controller.backButtonPos = buttonOffScreenTranslateDistance;
            controller.closeButtonPos = -buttonOffScreenTranslateDistance;
            controller.progressBarIndicator = 0;

            if (controller.isHome()) {
                controller.menuButtonPos = 0;
                if (controller.isBarHidden()) {
                    controller.progressBarLeft = progressBarActiveMargin;
                    controller.progressBarRight = normalHorizontalMargin;
                    controller.progressBarIndicator = 0;
                    controller.progressBar = 0.0f;
                } else {
                    controller.progressBarLeft = progressBarActiveMargin;
                    controller.progressBarRight = normalHorizontalMargin;
                    controller.progressBarIndicator = 0;
                    controller.progressBar = 1.0f;
                }
            } else {
                if (controller.isBarHidden()) {
                    // Empty navigation bar
                    controller.progressBarLeft = normalHorizontalMargin;
                    controller.progressBarRight = normalHorizontalMargin;
                    controller.progressBar = 0;
                } else {
                    controller.progressBarLeft = normalHorizontalMargin;
                    controller.progressBarRight = normalHorizontalMargin;
                    controller.progressBar = 1.0f;
                }
            }


        } else if (controller.screenData.progress > 0) {
            // Update progress bar accessibility description
            progressBar.setContentDescription(ApiInstance.activityHelper.getLocalizedString( "Flow Progress: %s percent", controller.screenData.progress));
            progressBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Show page indicator and update it's width
            controller.backButtonPos = 0;
            controller.closeButtonPos = -buttonOffScreenTranslateDistance;
            controller.progressBarLeft = progressBarActiveMargin;
            controller.progressBarRight = normalHorizontalMargin;
            controller.progressBarIndicator = 1 - ((float) controller.getScreen().progress / 100);
            controller.progressBar = 1.0f;
        }
        if (controllers.size() < 2) {
            refreshProgressBar();
        }
    }

    public void setProgressBarColor(int color) {
        closeButton.setButtonColor(color);
        menuButton.setButtonColor(color);
        backButton.setButtonColor(color);
        progressBarIndicatorContainer.setBackgroundColor(color);
    }

    public void setProgressBarBackground(final int color, final String image) {
        final int resourceId = Misc.getImageResourceId(activity, image);
        if (resourceId == 0) {
            progressBar.setBackgroundColor(color);
        }
        progressBarShade.setColorFilter(color);
    }

    public int getScreensCount() {
        return controllers.size();
    }

    public boolean showingModalScreen() {
        return (presentedViewController != null);
    }

    public void hideModalScreen() {
        hideModalScreen(true);
    }

    public void hideModalScreenAnimated(Runnable completion) {
        hideModalScreen(true, completion);
    }

    public void hideModalScreen(boolean animated) {
        hideModalScreen(animated, null);
    }

    public void hideModalScreen(boolean animated, final Runnable completion) {
        // make sure something is showing
        if (presentedViewController == null) {
            return;
        }

        Logger.TDLogI(this, " " + instanceHexId + " hideModalScreen | " + this.controllers.size());
        final String fModalScreenName = presentedViewController.screenData != null ?
            presentedViewController.screenData.name : null;
        presentedViewController.onStartPopTransition();
        presentedViewController = null;
        // Allow the pin prompt again
        if (mainAct != null) {
            mainAct.doNotShowPinPrompt = false;
        }

        if (animated) {
            modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            ValueAnimator va = ValueAnimator.ofFloat(0f, modalScreenPlaceholder.getHeight());
            va.setDuration(250);

            va.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    modalScreenPlaceholder.setTranslationY((float) animation.getAnimatedValue());
                    contentShade.setAlpha(1.0f - animation.getAnimatedFraction());
                }
            });

            va.start();
            ApiInstance.userInteractionEnabled = false;

            va.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {}

                @Override
                public void onAnimationRepeat(final Animator animation) {}

                @Override
                public void onAnimationEnd(final Animator animation) {
                    modalScreenPlaceholder.removeAllViews(); // makes screen not visible
                    contentShade.setVisibility(View.GONE);
                    modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_NONE, null);
                    if (!ApiInstance.videoConsultRunning && mainAct.videoRoomViewController == null) {
                        setViewsFocusable(controllers.peek().fields, true);
                        controllers.peek().onStart();
                    } else if (mainAct.videoRoomViewController != null) {
                        mainAct.videoRoomViewController.onModalDismissed(fModalScreenName);
                    }

                    updateSDKProgressStatusListener();
                    ApiInstance.userInteractionEnabled = true;
                    if (completion != null) {
                        completion.run();
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {}
            });
        } else {
            modalScreenPlaceholder.setTranslationY(modalScreenPlaceholder.getHeight());
            modalScreenPlaceholder.removeAllViews(); // makes screen not visible
            contentShade.setVisibility(View.GONE);
            controllers.peek().onStart();
            if (completion != null) {
                completion.run();
            }
        }

        // Disable/Enable talkback support
        if (ApiInstance.isTalkbackEnabled()) {
            toggleModalScreenListener(false);
        }
    }

    public void showWebViewModalWithController(final String urlString, final BaseViewController controller, final WebViewHandler wvHandler) {
        if (urlString == null || urlString.isEmpty()) {
            return;
        }

        Logger.TDLogI(this, " " + instanceHexId + " showWebViewModal | " + this.controllers.size());

        // Allow the pin prompt again
        mainAct.doNotShowPinPrompt = false;

        View root = activity.getLayoutInflater().inflate(R.layout.gardafen_webview_modal, modalScreenPlaceholder);

        wvHandler.onViewInflated(root);

        final WebView wv = (WebView) root.findViewById(R.id.modal_webview);
        final TextView wvTv = (TextView) root.findViewById(R.id.modal_webview_title);

        final View wvProg = root.findViewById(R.id.modal_webview_progress);

        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                wvProg.setVisibility(View.GONE);
                if (wvTv.getText().toString().isEmpty()) {
                    wvTv.setText(view.getTitle());
                }
                if (controller instanceof AgreementViewController) {
                    ((AgreementViewController) controller).setDidFinishLoading(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.TDLogI(this, " webView loading url: " + url);
                return wvHandler.shouldOverrideUrlLoading(view, url);
            }
        };

        wv.setWebViewClient(wvc);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(urlString);

        // bail if already showing modal screen
        if (presentedViewController != null) {
            return;
        }

        presentedViewController = controller;

        contentShade.setVisibility(View.VISIBLE);

        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        OnLayoutChangeListener o = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                ValueAnimator va = ValueAnimator.ofFloat(modalScreenPlaceholder.getHeight(), 0f);
                va.setDuration(250);
                va.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        modalScreenPlaceholder.setTranslationY((float) animation.getAnimatedValue());
                        contentShade.setAlpha(animation.getAnimatedFraction());
                    }

                });
                ApiInstance.userInteractionEnabled = false;
                va.start();
                va.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) { }

                    @Override
                    public void onAnimationRepeat(final Animator animation) { }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_NONE, null);
                        ApiInstance.userInteractionEnabled = true;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }
                });
                modalScreenPlaceholder.removeOnLayoutChangeListener(this);
            }
        };

        modalScreenPlaceholder.addOnLayoutChangeListener(o);
    }

    public void showWebViewModal(final String urlString, final WebViewHandler wvHandler) {

        if (urlString == null || urlString.isEmpty()) {
            return;
        }

        Logger.TDLogI(this, " " + instanceHexId + " showWebViewModal | " + this.controllers.size());

        // Allow the pin prompt again
        mainAct.doNotShowPinPrompt = false;

        View root = activity.getLayoutInflater().inflate(R.layout.gardafen_webview_modal, modalScreenPlaceholder);

        wvHandler.onViewInflated(root);

        final WebView wv = (WebView) root.findViewById(R.id.modal_webview);
        final TextView wvTv = (TextView) root.findViewById(R.id.modal_webview_title);
        final View wvProg = root.findViewById(R.id.modal_webview_progress);

        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                wvHandler.onPageStarted(root, view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wvProg.setVisibility(View.GONE);
                if (wvTv.getText().toString().isEmpty()) {
                    wvTv.setText(view.getTitle());
                }
                wvHandler.onPageFinished(root, view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.TDLogI(this, " webView loading url: " + url);
                return wvHandler.shouldOverrideUrlLoading(view, url);
            }
        };

        wv.setWebViewClient(wvc);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(urlString);

        // bail if already showing modal screen
        if (presentedViewController != null) {
            return;
        }

        presentedViewController = new BaseViewController();
        contentShade.setVisibility(View.VISIBLE);
        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        OnLayoutChangeListener o = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                ValueAnimator va = ValueAnimator.ofFloat(modalScreenPlaceholder.getHeight(), 0f);
                va.setDuration(250);
                va.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        modalScreenPlaceholder.setTranslationY((float) animation.getAnimatedValue());
                        contentShade.setAlpha(animation.getAnimatedFraction());
                    }

                });
                ApiInstance.userInteractionEnabled = false;
                va.start();
                va.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) { }

                    @Override
                    public void onAnimationRepeat(final Animator animation) { }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_NONE, null);
                        ApiInstance.userInteractionEnabled = true;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }
                });
                modalScreenPlaceholder.removeOnLayoutChangeListener(this);
            }
        };

        modalScreenPlaceholder.addOnLayoutChangeListener(o);
    }


    public void showModalScreen(final BaseViewController destinationController, final URLResponse urlResponse) {
        if (destinationController == null || presentedViewController != null) {
            return;
        }

        Logger.TDLogI(this, " " + instanceHexId + " showModalScreen: " + destinationController.screenData.name + " | " + destinationController.screenData.osController + " | " + this.controllers.size());
        IndicatorViewActions sender = null;
        if (destinationController.urlResponse != null) {
            sender = (IndicatorViewActions) destinationController.urlResponse.sender.get();
        }

        // Hide the intro bubble of the nav bar overlay
        navBarOverlayLayout.hideIntroBubble();

        // Handle video room specially.
        if (destinationController instanceof VideoRoomViewController) {
            loadVideoRoomViewController(destinationController, sender);
            return;
        }

        // create nested navigation controller
        final NavigationController navController = new NavigationController(activity, modalScreenPlaceholder);
        navController.parentNavController = this;
        navController.initWithRootViewController(destinationController);

        // Set response data in case of fields returned from Server
        if (urlResponse != null) {
            destinationController.responseHiddenFields = urlResponse.responseHiddenFields;
            destinationController.urlResponse = urlResponse;
        }

        // Setup screen now that urlResponse is ready
        destinationController.setupScreenWithData(destinationController.screenData);
        navController.setNavigationBarBackground(destinationController.screenData);
        navController.setScreenBackground(destinationController);
        // Update navigate bar as it might need to remove the header for screens that have navbar disabled.
        navController.setNavigationBar(destinationController);

        presentedViewController = destinationController;
        contentShade.setVisibility(View.VISIBLE);
        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (mainAct != null) {
            mainAct.doNotShowPinPrompt = false;
        }

        final IndicatorViewActions finalSender = sender;

        OnLayoutChangeListener o = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                ValueAnimator va = ValueAnimator.ofFloat(modalScreenPlaceholder.getHeight(), 0f);
                va.setDuration(250);
                va.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        modalScreenPlaceholder.setTranslationY((float) animation.getAnimatedValue());
                        contentShade.setAlpha(animation.getAnimatedFraction());
                    }

                });
                ApiInstance.userInteractionEnabled = false;

                // Let controller know screen will be shown
                destinationController.onStartPushTransition();

                va.start();
                va.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        if (destinationController.screenData != null &&
                                    destinationController.screenData.name != null &&
                                    !destinationController.screenData.name.equals("VideoConsultRoom")) {
                            // Disable focus for text fields in parent screen
                            setViewsFocusable(controllers.peek().fields, false);
                        }

                        modalScreenPlaceholder.setLayerType(View.LAYER_TYPE_NONE, null);
                        destinationController.onStart();

                        if (finalSender != null) {
                            finalSender.stopActivityIndicatorView();
                        }
                        ApiInstance.userInteractionEnabled = true;
                        // Enable talkback listener
                        if (ApiInstance.isTalkbackEnabled()) {
                            toggleModalScreenListener(true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }
                });
                modalScreenPlaceholder.removeOnLayoutChangeListener(this);
            }
        };

        modalScreenPlaceholder.addOnLayoutChangeListener(o);

    }

    private void loadVideoRoomViewController(final BaseViewController destinationController, final IndicatorViewActions sender) {
        final VideoRoomViewController vrController = (VideoRoomViewController) destinationController;
        vrController.activity = vrController.mainAct = mainAct;
        vrController.sender = sender;

        if (activity.videoRoomViewController != null) {
            if (!activity.videoRoomViewController.isLoading) {
                activity.videoRoomViewController.disconnectSession(new Runnable() {
                    @Override
                    public void run() {
                        activity.videoRoomViewController = vrController;
                        destinationController.onStart();
                    }
                });
            }
        } else {
            activity.videoRoomViewController = vrController;
            destinationController.onStart();
        }
    }

    public MainActivity getMainAct() {
        return mainAct;
    }

    public void popScreen(final boolean animated, final boolean popAll, final String targetScreenName) {
        if (isAnimating || isDragged) {
            return;
        } else if (this.controllers.size() < 2) {
            return;
        }

        Misc.hideSoftKeyboard(activity);

        Logger.TDLogI(this, " " + instanceHexId + " popScreen, tooRoot: " + popAll + " ,target: " + targetScreenName + " | " + this.controllers.size());
        this.isAnimating = true;

        ApiInstance.userInteractionEnabled = false;
        // Allow the pin prompt again
        if (mainAct != null) {
            mainAct.doNotShowPinPrompt = false;
        }
        {
            BaseViewController newController;
            if (targetScreenName != null) {
                newController = null;
                Iterator<BaseViewController> it = controllers.iterator();
                boolean targetFound = false;
                while (it.hasNext()) {
                    final BaseViewController controller = it.next();
                    if (!targetFound) {
                        if (controller.screenData.name.equals(targetScreenName)) {
                            newController = controller;
                            targetFound = true;
                        }
                        continue;
                    }
                    if (!controllers.peek().screenData.name.equals(controller.screenData.name)) {
                        // Remove from stack and screen placeholder views
                        it.remove();
                        screenPlaceholder.removeView(controller.getRootView());
                    }
                }

            } else if (popAll) {
                newController = controllers.get(0);

                // Remove every screen between the root and the top one
                while (1 < controllers.size() - 1) {
                    screenPlaceholder.removeView(controllers.get(1).getRootView());
                    // check and save field values if needed
                    checkAndSaveFieldValues(controllers.get(1));
                    controllers.removeElementAt(1);
                }

            } else {
                newController = controllers.get(controllers.size() - 2);
            }

            if (newController == null) {
                // Can't pop because target was not found
                isAnimating = false;
                ApiInstance.userInteractionEnabled = true;
                return;
            }
            // Update the navigation bar color of previous screen
            setNavigationBarColor(newController);
            // Make sure to display the new view
            newController.getRootView().setVisibility(View.VISIBLE);

            // Enable focus of the fields of the screen being shown
            setViewsFocusable(newController.fields, true);
            final BaseViewController toController = newController;

            final BaseViewController fromController = controllers.peek();

            // set up animating view
            enteringViews = newController.getOrderedViews();
            exitingViews = fromController.getOrderedViews();
            controllers.peek().onStop();
            calcTransitionDuration();
            setExitingViews(false);
            setEnteringViews(false);
            setViewsInTransition(fromController, newController);

            // Disable scroll of the screen items containers
            newController.getRootScrollView().disableScroll();
            fromController.getRootScrollView().disableScroll();
            // Make sure the top view has transparent background
            fromController.rootView.setBackgroundColor(Color.TRANSPARENT);
            ValueAnimator va = ValueAnimator.ofFloat(100f, 0f);
            va.setInterpolator(new LinearInterpolator());
            va.setDuration(animated ? transitionDuration : 0);

            va.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    transitionAnimValue = (float) animation.getAnimatedValue();
                    refreshViewsInPopTransition();
                    refreshScreenBackgroundInTransition(toController, fromController);
                }
            });
            va.start();

            va.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {}

                @Override
                public void onAnimationRepeat(final Animator animation) {}

                @Override
                public void onAnimationEnd(final Animator animation) {
                    isAnimating = false;

                    ApiInstance.userInteractionEnabled = true;

                    for (View clipedChild : enteringViews) {
                        clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    for (View clipedChild : exitingViews) {
                        clipedChild.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    // Remove the screen placeholder view to make it invisible when the old controller becomes on top of the stack
                    final View v = screenPlaceholder.getChildAt(getScreensCount() - 1);
                    screenPlaceholder.removeView(v);

                    // check and save field values if needed
                    checkAndSaveFieldValues(fromController);

                    controllers.pop();

                    setDefaultViewsState();

                    // Enable scroll view scrolling
                    toController.getRootScrollView().enableScroll();
                    // Now that screen is shown refresh controller
                    toController.onStart();
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }
            });
        }
    }

    public void calcTransitionDuration() {
        // Total frames of the transition based on the number of animating views
        totalFrames = exitingViews.size() * 2 + 6 + enteringViews.size() * 5 + 12;
        transitionDuration = 1300;
    }

    public void showError(final String errorTitle) {
        activity.showError(errorTitle);
    }

    /**
     * Iterates over the stack and checks if the cached screen data needs to be replaced.
     *
     * Screens on the stack having the same name as a fresh screen but a different
     * hash (or any screen in SDK mode) are refreshed with the new data.
     *
     * @param responseScreens
     *            Fresh screens returned from server in last data request.
     * @param currentVC
     *            the controller currently on top and visible
     * @param pTask
     *            task to perform on last found screen
     */
    public void refreshStack(final ArrayList<Screen> responseScreens, final BaseViewController currentVC,
            final BaseViewController.PostRefreshStackTask pTask) {

        // Tasks should always be processed via handler queue
        activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (parentNavController != null) {
                    parentNavController.refreshStack(responseScreens, currentVC, pTask);
                }
                BaseViewController lastFoundVC = null;
                for (int i = 0; i < controllers.size(); i++) {
                    final BaseViewController baseVC = controllers.get(i);
                    // Iterate stack to find controller that can be replaced
                    for (Screen serverScreen : responseScreens) {
                        Screen newScreenData = serverScreen;
                        // Check if both have same name and different hashes
                        if (!newScreenData.name.equals(baseVC.screenData.name)
                                || (!Misc.isSdk() && newScreenData.hashCode == baseVC.screenData.hashCode)) {
                            continue;
                        }

                        Logger.TDLogI(this, " " + instanceHexId + " refreshing screen on stack: " + baseVC.screenData.name + " | " + baseVC.screenData.osController);

                        // Try to avoid additional disk load by reusing instance in memory
                        if (ApiInstance.dataManager.dataInMemory) {
                            // if memory read updated screen from memory
                            newScreenData = ApiInstance.data.getScreenByIdentifier(newScreenData.identifier);
                        }

                        final BaseViewController newController = activity
                                .getControllerForName(newScreenData.osController);
                        newController.urlRequest = baseVC.urlRequest;
                        newController.selectedData = baseVC.selectedData;
                        newController.screenData = newScreenData;
                        if (baseVC instanceof MyGardafenViewController && baseVC.screenData != null) {
                            if (baseVC == currentVC) {
                                // Push the new screen on top
                                pushViewController(newController, true);
                            } else {
                                baseVC.screenData = newScreenData;
                                ((MyGardafenViewController) baseVC).setupChildScreens();
                            }
                        } else if (baseVC instanceof MessageCenterListViewController &&
                                    !(baseVC instanceof MessageCenterDetailViewController) &&
                                    baseVC.screenData != null) {
                            if (baseVC == currentVC) {
                                // Push the new screen on top
                                pushViewController(newController, true);
                            }
                        } else {
                            boolean wasHidden = baseVC.getRootView().getVisibility() == View.GONE;
                            baseVC.getRootView().setVisibility(View.VISIBLE);
                            baseVC.screenData = newScreenData;
                            baseVC.screenItemsContainer.removeAllViews();
                            baseVC.footerItemsContainer.removeAllViews();

                            baseVC.setupScreenWithData(newScreenData);

                            if (wasHidden) {
                                baseVC.getRootView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        baseVC.getRootView().setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        mainAct.getHandler().post(() -> baseVC.onSizeChanged(baseVC.width, baseVC.height));
                        lastFoundVC = baseVC;
                    }
                }

                if (lastFoundVC != null && pTask != null) {
                    final BaseViewController fLastFoundVC = lastFoundVC;
                    fLastFoundVC.getRootView().addOnLayoutChangeListener(new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right,
                                                   int bottom, int oldLeft, int oldTop,
                                                   int oldRight, int oldBottom) {
                            // Wait until the view has been laid out
                            if (view.getWidth() == 0) {
                                return;
                            }
                            activity.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    pTask.execute();
                                }
                            });
                            // Remove this listener once finished with the opertation
                            fLastFoundVC.getRootView().removeOnLayoutChangeListener(this);
                        }
                    });
                }
            }
        });
    }

    public NavigationController getParentNavController() {
        return parentNavController;
    }

    private void checkAndSaveFieldValues(BaseViewController controller) {
        if (controller.screenData.params.contains("TDScreenOptionSaveFieldValues")){
            savedFieldValues.put(controller.screenData.name, controller.getFieldValues());
        }
    }

    /**
     * Handle configuration changes
     */
    public void onConfigurationChanged() {
        // Update the appropriate fonts
        TDFont.setFont(progressBarTitle, TDFonts.mediumFont());

        // Iterate over all controllers
        for (BaseViewController controller: controllers) {
            controller.onConfigurationChanged();
        }

        if (presentedViewController != null) {
            if (presentedViewController.navigationController != null) {
                presentedViewController.navigationController.onConfigurationChanged();
            } else {
                webViewModalConfigurationChanged();
            }
        }

        applyLayoutParams();
    }

    private void webViewModalConfigurationChanged() {
        TDFont.setFont((TextView)modalScreenPlaceholder.findViewById(R.id.modal_webview_cancel_button), TDFonts.lightFont().inMedium());
        TDFont.setFont((TextView)modalScreenPlaceholder.findViewById(R.id.modal_webview_done_button), TDFonts.mediumFont().inMedium());
        TDFont.setFont((TextView)modalScreenPlaceholder.findViewById(R.id.modal_webview_title), TDFonts.mediumFont().inMedium());

        // Update height
        View navbar = (View) modalScreenPlaceholder.findViewById(R.id.modal_webview_navbar);
        ViewGroup.LayoutParams params = navbar.getLayoutParams();
        params.height = mainAct.pixDimen(R.dimen.gardafen_webview_modal_navbar_height);
        navbar.setLayoutParams(params);
    }

    private void applyLayoutParams() {
        // Update all dimensions
        setDimensionValues();

        // Set progress bar dimension
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.height = mainAct.pixDimen(R.dimen.gardafen_navigation_bar_height);
        progressBar.setLayoutParams(params);

        // Set progress indicator container
        progressBarIndicatorContainer.setTranslationY(mainAct.pixDimen(R.dimen.gardafen_progress_bar_indicator_container_y_translation));
        ViewGroup.MarginLayoutParams paramsIndicator = (ViewGroup.MarginLayoutParams) progressBarIndicatorContainer.getLayoutParams();
        paramsIndicator.height = mainAct.pixDimen(R.dimen.gardafen_progress_bar_height);
        progressBarIndicatorContainer.setLayoutParams(paramsIndicator);

        // Set navigation bar shade
        ViewGroup.LayoutParams paramsShade = progressBarShade.getLayoutParams();
        paramsShade.height = mainAct.pixDimen(R.dimen.gardafen_navigation_bar_shade);
        progressBarShade.setLayoutParams(paramsShade);

        // Set gesture overlay layout
        ViewGroup.LayoutParams paramsGesture = gestureOverlay.getLayoutParams();
        paramsGesture.width = mainAct.pixDimen(R.dimen.gardafen_gesture_overlay_width);
        gestureOverlay.setLayoutParams(paramsGesture);

        backButton.setImageResource(R.drawable.ic_back);
        ViewGroup.MarginLayoutParams paramsBack = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        paramsBack.leftMargin = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);
        paramsBack.topMargin = mainAct.pixDimen(R.dimen.gardafen_navigation_buttons_margin_top);
        backButton.setLayoutParams(paramsBack);

        closeButton.setImageResource(R.drawable.ic_close);
        ViewGroup.MarginLayoutParams paramsClose = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
        paramsClose.rightMargin = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);
        paramsClose.topMargin = mainAct.pixDimen(R.dimen.gardafen_navigation_buttons_margin_top);
        closeButton.setLayoutParams(paramsClose);

        menuButton.setImageResource(R.drawable.icn_menu);
        ViewGroup.MarginLayoutParams paramsMenu = (ViewGroup.MarginLayoutParams) menuButton.getLayoutParams();
        paramsMenu.width = mainAct.pixDimen(R.dimen.gardafen_navigation_menu_button_width);
        paramsMenu.height = mainAct.pixDimen(R.dimen.gardafen_navigation_menu_button_height);
        paramsMenu.leftMargin = mainAct.pixDimen(R.dimen.gardafen_navigation_menu_button_margin_left);
        paramsMenu.topMargin = mainAct.pixDimen(R.dimen.gardafen_navigation_menu_button_margin_top);
        menuButton.setLayoutParams(paramsMenu);

        // Request updated layout for controller
        setProgressBar(controllers.peek());
        // Refresh navigation values based on updated params
        refreshProgressBar();
    }

    /**
     * Enables/Disables modal screen focus listener.
     * @param isEnabled
     */
    private void toggleModalScreenListener(boolean isEnabled) {
        if (isEnabled) {
            // Block touches from outside view
            modalScreenPlaceholder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            modalScreenPlaceholder.setOnClickListener(null);
        }
    }

    public void setProgressBarIndicatorVisibility(int visibility) {
        progressBarIndicatorContainer.setVisibility(visibility);
    }

    public RelativeLayout getProgressBar() {
        return this.progressBar;
    }

    public TDImageButton getCloseButton() {
        return this.closeButton;
    }

    public View getProgressBarShade() {
        return progressBarShade;
    }

    /**
     * Gets an interpolated value between start and end based on interpVal which is a value between 100-0;
     * @param start
     * @param end
     * @param interpVal
     * @return the interpolated value
     */
    public static float getInterpolatedValue(float start, float end, float interpVal) {
        // Normalize interpolation value to 100
        interpVal = interpVal > 100 ? 100 : interpVal;
        interpVal = interpVal < 0 ? 0 : interpVal;

        return start + ((end - start) / 100) * interpVal;
    }
}
