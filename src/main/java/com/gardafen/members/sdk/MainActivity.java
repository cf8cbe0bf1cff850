/*
 * MainActivity hosts the app's screens. In onCreate it picks a start screen: the login screen, the
 * home screen for a PIN user, or the first loaded screen in SDK mode. It builds a
 * NavigationController over the main container and a side menu from the "MainMenu" screen, and it
 * registers a local receiver for consult status changes. The lifecycle callbacks drive a PIN lock
 * overlay: onStop and onNewIntent reset it, onResume replays a logo fade followed by a prompt
 * reveal, and hiding the prompt runs postPinRunnable once. The flags appStopped, pinPromptShowing
 * and doNotShowPinPrompt, together with the single pinTransitionAnimation slot, decide when the
 * overlay appears. Screen refreshes are throttled by timestamp preferences, and the timeout,
 * logout and consult alerts are chained by first dismissing whatever alert is showing.
 */
package com.gardafen.members.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.KinsaViewController;
import com.gardafen.members.sdk.controllers.MenuViewController;
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.controllers.UpcomingConsultViewController;
import com.gardafen.members.sdk.controllers.VideoRoomViewController;
import com.gardafen.members.sdk.controllers.registration.LoginViewController;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.NavigationController;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.data.geofencing.Notification;
import com.gardafen.members.sdk.utils.BackgroundDownloader;
import com.gardafen.members.sdk.utils.ContentRelativeLayout;
import com.gardafen.members.sdk.utils.Graphics;
import com.gardafen.members.sdk.utils.Localization;
import com.gardafen.members.sdk.utils.LocationHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.MCIndicatorsHelper;
import com.gardafen.members.sdk.utils.MenuHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.WaitingRoomPollingService;
import com.gardafen.members.sdk.utils.dialogs.DialogManager;
import com.gardafen.members.sdk.utils.imageloader.ImageLoader;
import com.gardafen.members.sdk.utils.imageloader.OnCompleteListener;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.TransitionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The static mainActivity field holds this instance from onCreate until onDestroy, so inner
 * callbacks and other classes reach the live activity through it.
 */
public class MainActivity extends ActivityBase {
    /**
     * Assigned in onCreate and set to null in onDestroy. Runnables posted by the PIN animations
     * pass it as their Context.
     */
    public static MainActivity mainActivity;
    public int myGardafenImageId;
    public TransitionView transitionView;
    public ContentRelativeLayout pinScreenPlaceholder;
    public View pinScreenBlockingBackground;
    public RelativeLayout pinBlock;
    public ImageView pinScreenGardafenLogo;
    public FrameLayout mainLayoutContainer;
    public Bitmap imageToBlur;
    /**
     * Alpha mask decoded from the title_bar_mask drawable and scaled to the screen width by the
     * navigation bar height.
     */
    public Bitmap titleBarMask;
    // Set to true whenever the activity is stopped while a PIN user is logged in;
    // on the next 'onResume' this tells us the app was backgrounded
    public boolean appStopped = true;
    /**
     * Set to true by the startActivity overrides, so launching another activity from here does not
     * re-arm the PIN overlay in onStopPinActions. onResume clears it, except on the one resume
     * that consumes permissionFlag.
     */
    public boolean doNotShowPinPrompt;
    /**
     * True from the moment showPinPrompt builds a prompt until pinPromptPostHideActions tears it
     * down. showPinPrompt returns early while it is set, which prevents a second PIN screen from
     * being stacked.
     */
    public boolean pinPromptShowing;
    /**
     * Run once and then cleared, after the PIN overlay has fully hidden in
     * pinPromptPostHideActions.
     */
    public Runnable postPinRunnable;
    public MCIndicatorsHelper mcIndicatorsHelper;
    /**
     * Static flag that is true between onResume and onPause.
     */
    public static boolean isMainActResumed = false;
    /**
     * Holds a single listener; each setOnContentWidthChangedListener call replaces the previous
     * one.
     */
    private OnContentWidthChanged contentWidthChangedListener;
    private NotificationManager notificationManager;
    /**
     * Delays the PIN logo animations. removeTransitionView and the non-GLES branch of
     * startPinAnimationChain drop every callback pending on it.
     */
    private Handler pinHandler;
    private BroadcastReceiver consultStatusReceiver = new BroadcastReceiver() {
        // Registered for "consult_status_intent" in onCreate and unregistered in onDestroy. An
        // update is acted on only if both text extras are present, the consultation id matches the
        // stored pref_consult_id, and the status differs from the stored one, ignoring case. For
        // example, a stored "Requested" followed by an incoming "requested" is dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getExtras() == null)
                return;

            Bundle bundle = intent.getExtras();
            String statusText = bundle.getString("status_text");
            // Bundle.getInt returns 0 when the extra is absent, and 0 is then compared with the
            // stored id, which defaults to -1.
            int consultationId = bundle.getInt("consultation_id");
            String consultationStatus = bundle.getString("consult_status");

            if(consultationStatus == null || statusText == null)
                return;

            long consultID = ApiInstance.getPref("pref_consult_id", -1L);
            String prevConsultStatus = ApiInstance.getPref("pref_consult_status", "Requested");
            if(consultationId != consultID)
                return;

            if(consultationStatus.equalsIgnoreCase(prevConsultStatus))
                return;

            // The new status is stored before the running-consult check, so a repeat of the same
            // status is ignored later even if no alert was shown now.
            ApiInstance.setPref("pref_consult_status", consultationStatus);

            // no alert while a consult is running, unless it was cancelled
            if(ApiInstance.videoConsultRunning && !consultationStatus.equalsIgnoreCase("Cancelled"))
                return;

            // force a screens retrieval so the appropriate screens are loaded
            if(consultationStatus.equalsIgnoreCase("Completed") || consultationStatus.equalsIgnoreCase("Cancelled")) {
                // Resetting both timestamps to -1 makes backgroundDownload treat both the
                // logged-in refresh and the catch-all refresh as due.
                ApiInstance.setPref("pref_last_screens_retrieval", -1L);
                ApiInstance.setPref("pref_last_screens_logged_in__retrieval", -1L);
                backgroundDownload();
            }

            // A "Completed" status only triggers the refresh. Any other status shows a No / Start
            // alert. Its token is null, so Start launches the video through
            // findAndLaunchVideoConsult.
            if (!consultationStatus.equalsIgnoreCase("Completed")) {
                showConsultStatusAlertView(consultationId, ApiInstance.activityHelper.getLocalizedString("No"),
                        ApiInstance.activityHelper.getLocalizedString("Start"),
                        ApiInstance.activityHelper.getLocalizedString("Video Visit"), consultationStatus, statusText, null);
            }
        }
    };
    /**
     * Replaced each time showPinPrompt builds a new prompt. The fingerprint check, reveal and
     * pause forwarding all use the latest instance.
     */
    private PinScreenViewController pinScreenViewController;
    /**
     * The one slot shared by the PIN overlay animations. cancelPinAnimationIfRunning cancels a
     * running animation in it and then empties the slot.
     */
    private ValueAnimator pinTransitionAnimation;

    public MainActivity() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ApiInstance.getPref("pref_app_lockout", -1L) != -1L)
                    showInactivityWarning();
            }
        };
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ApiInstance.getPref("pref_app_lockout", -1L) != -1L)
                    timeoutTimerTasks();
                ApiInstance.setPref("pref_app_lockout", -1L);
            }
        };
    }

    /**
     * The setup order matters here. The window feature is requested before setContentView, the
     * views are looked up after it, and the navigation stack is built before the menu and the
     * receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if(getResources().getBoolean(R.bool.isProduction)) {
            // FLAG_SECURE stops screenshots and the display of the window on non-secure screens in
            // production builds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.hide();

        // Caches the display densities in ApiInstance. onConfigurationChanged updates these same
        // fields.
        ApiInstance.density = getResources().getDisplayMetrics().density;
        ApiInstance.scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Clearing the catch-all timestamp makes the first backgroundDownload after creation fetch
        // the screens.
        ApiInstance.setPref("pref_last_screens_retrieval", -1L);

        // The helper and the Gardafen instance are created only when ApiInstance has no helper
        // yet, so a recreated activity reuses them.
        if (ApiInstance.activityHelper == null) {
            ApiInstance.activityHelper = new ActivityHelper();
            ApiInstance.activityHelper.initData(getApplicationContext());
            Gardafen.getInstance(this);
        }

        ApiInstance.activityHelper.logEvent(MainActivity.class.getSimpleName() + " | onCreate()");

        // A new downloader bound to this activity is created on every onCreate.
        ApiInstance.backgroundDownloader = new BackgroundDownloader(this);

        Localization.loadTranslationsFile();

        setTitleBarMask();

        // Assigned before setContentView, so code run from here on, such as MCIndicatorsHelper,
        // already sees this instance.
        mainActivity = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        setContentView(R.layout.gardafen_activity_main);

        activityRoot = (ViewGroup) findViewById(R.id.gardafen_activity_root);

        mainLayoutContainer = (FrameLayout) findViewById(R.id.gardafen_main_layout_container);

        // Must run after activityRoot and mainLayoutContainer are found, because it adds the
        // header to the root and shifts the container's top margin.
        setCustomSDKHeader();

        pinBlock = (RelativeLayout) findViewById(R.id.gardafen_pin_block);
        pinScreenPlaceholder = (ContentRelativeLayout) findViewById(R.id.gardafen_pin_screen_placeholder);
        // The empty listener makes the placeholder clickable, so touches on the PIN area are
        // consumed instead of reaching the content underneath.
        pinScreenPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing;
            }
        });
        pinScreenBlockingBackground = findViewById(R.id.gardafen_pin_screen_blocking_background);
        pinScreenGardafenLogo = (ImageView) findViewById(R.id.gardafen_pin_screen_gardafen_logo);
        // The logo drawable is looked up by name. An id of 0 means no such drawable, and the
        // layout's own image is kept.
        int resID = getResources().getIdentifier(getPinLogoResourceName(), "drawable", getPackageName());
        if (resID != 0)
            pinScreenGardafenLogo.setImageResource(resID);
        errorView = (TextView) findViewById(R.id.gardafen_error_view);
        errorView.setOnClickListener(v -> hideError());
        // Any relayout of the error view calls refreshErrorView, for example when its text changes
        // its size.
        errorView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> refreshErrorView());
        if (ApiInstance.isAutomatedTesting)
            errorView.setContentDescription(getString(R.string.testing_error_view));

        setAlertView();
        View dialogParent = findViewById(R.id.dialog_parent);
        dialogManager = new DialogManager((FrameLayout) dialogParent, mainLayoutContainer);

        // A user with a PIN starts on the home screen. onStopPinActions runs here so that
        // appStopped is true and the logo is visible, which makes the first onResume show the PIN
        // prompt. navigationController is still null at this point, which that method allows for.
        String screenName = getDefaultScreenName();
        User user = ApiInstance.data.currentUser();
        if (user != null) {
            if (user.pin != null) {
                onStopPinActions();
                screenName = getHomeScreenName();
            }
            else
                screenName = getDefaultScreenName();
        }
        // May be null if the screen data has no screen of that name; this is handled below.
        Screen screen = ApiInstance.data.getScreenByName(screenName);

        // SDK mode ignores the named screen and uses the first loaded screen. With no screens at
        // all the activity finishes before any controller is built.
        if(Misc.isSdk()) {
            if(ApiInstance.data.screens.size() == 0) {
                finish();
                return;
            }

            screen = ApiInstance.data.screens.get(0);
        }

        navigationController = new NavigationController(this, mainLayoutContainer);

        menuHandler = new MenuHandler(this, activityRoot);
        locationHandler = new LocationHandler(this);

        // Outside SDK mode a missing screen logs the user out and falls back to the default
        // screen.
        if (screen == null) {
            if (Misc.isSdk()) {
                finish();
                return;
            } else {
                User.logOutBackgroundTasks();
                screen = ApiInstance.data.getScreenByName(getDefaultScreenName());
            }
        }
        // The controller class is chosen by the screen's osController value.
        BaseViewController vc = getControllerForName(screen.osController);
        navigationController.initWithRootViewController(vc);

        if(Misc.isSdk())  {
            // In SDK mode the URL response stored in ApiInstance, if any, is attached to the root
            // controller.
            if(ApiInstance.sdkUrlResponse != null)
                vc.urlResponse = ApiInstance.sdkUrlResponse;
        }

        // video room in SDK mode: transparent background, root content hidden
        if (Misc.isSdk() && vc instanceof VideoRoomViewController) {
            // The whole activity root is made transparent and the root content layout of the
            // navigation view is hidden.
            findViewById(R.id.gardafen_activity_root).setBackgroundColor(Color.TRANSPARENT);
            View viewGrid = navigationController.getRootView().findViewById(R.id.gardafen_id_root_content_relative_layout);
            viewGrid.setVisibility(View.GONE);
            if (ApiInstance.isAutomatedTesting) {
                String description = getResources().getString(R.string.testing_root_content_frame_layout);
                viewGrid.setContentDescription(description);
            }
            // Here the screen fields are assigned directly instead of calling setupScreenWithData.
            // The controller is also kept in videoRoomViewController so that resume, pause, back
            // and configuration events reach it.
            vc.screenData = screen;
            vc.mainAct = this;
            vc.activity = this;
            videoRoomViewController = (VideoRoomViewController) vc;
        } else {
            vc.setupScreenWithData(screen);
            navigationController.setNavigationBarBackground(screen);
            navigationController.setNavigationBar(vc);
        }
        // onStart runs for both the video room branch and the normal branch.
        vc.onStart();

        // The menu handler keeps the root scroll view for its background drawing, and the
        // background is marked for redraw.
        if (vc.rootScrollView != null) {
            menuHandler.currentScrollView = vc.rootScrollView;
            updateMenuBackground();
        }

        // broadcast receiver for consult status changes
        LocalBroadcastManager.getInstance(this).registerReceiver(consultStatusReceiver, new IntentFilter("consult_status_intent"));

        // From here on, every layout pass of the main container updates the screen height and the
        // width tracking.
        setLayoutResizeListener();

        pinHandler = new Handler();

        // The menu is built only if a "MainMenu" screen is loaded; setDynamicMenu ignores null.
        setDynamicMenu(ApiInstance.data.getScreenByName("MainMenu"));

        // Built after the views exist and passed the static instance, which at this point is this
        // activity.
        mcIndicatorsHelper = new MCIndicatorsHelper(mainActivity);
    }

    /**
     * Each call builds a fresh controller from the screen's osController. It inflates the
     * controller's layout without attaching it, then moves the controller's rootScrollView out of
     * its current parent. That scroll view becomes the only child of the menu container.
     * handleMenuScreen calls this again to replace the menu.
     */
    private void setDynamicMenu(Screen screen) {
        if (screen == null)
            return;
        Logger.TDLogI(this, "setting dynamic menu");
        //need to create viewController based on 'osController', since viewController methods get overwritten
        BaseViewController menuViewController = getControllerForName(screen.osController);
        menuViewController.screenData = screen;
        // The layout resource is chosen by NavigationController from the controller type.
        int screenResId = NavigationController.getScreenResource(menuViewController);
        View contentView = getLayoutInflater().inflate(screenResId, menuHandler.menuContentContainer, false);
        if (ApiInstance.isAutomatedTesting && screenResId != R.layout.gardafen_screen_sticky_footer && contentView != null) {
            String description = getResources().getString(R.string.testing_root_view);
            contentView.setContentDescription(description);
        }
        menuViewController.setNavigationController(navigationController, contentView);
        menuViewController.setupScreenWithData(menuViewController.screenData);

        // Only a MenuViewController is registered with the menu handler; other controller types
        // are still displayed but not registered.
        if (menuViewController instanceof MenuViewController) {
            menuHandler.setMenuController((MenuViewController) menuViewController);
        }

        ((ViewGroup) menuViewController.rootScrollView.getParent()).removeView(menuViewController.rootScrollView);
        menuHandler.menuContentContainer.removeAllViews();
        menuHandler.menuContentContainer.addView(menuViewController.rootScrollView);
    }

    /**
     * The header is added only when a layout id is set and headerHeight is positive. The height is
     * given in dp and converted to pixels: for example, 56 at density 2.0 gives 112 px. That value
     * sets both the header height and the top margin of the main container, so the content starts
     * below the header. Any exception ends the setup without further action.
     */
    private void setCustomSDKHeader() {
        try {
            if (ApiInstance.headerResId != null && ApiInstance.headerHeight != 0 && ApiInstance.headerHeight >= 0) {
                ApiInstance.headerView = getLayoutInflater().inflate(ApiInstance.headerResId, activityRoot, false);
                if (ApiInstance.headerView == null)
                    return;
                activityRoot.addView(ApiInstance.headerView);
                int heightInPx = Math.round(ApiInstance.headerHeight * getResources().getDisplayMetrics().density);
                ApiInstance.headerView.getLayoutParams().height = heightInPx;
                ((ViewGroup.MarginLayoutParams) mainLayoutContainer.getLayoutParams()).topMargin = heightInPx;
                // On Lollipop and later the status bar takes the app's colorPrimaryDark colour, if
                // that resource exists.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int resId = getResources().getIdentifier("colorPrimaryDark", "color", getPackageName());
                    if(resId != 0) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(resId));
                    }
                }
            }
        } catch(Exception e) {}
    }

    /**
     * On every layout pass the listener stores the container height. When the width changes, it
     * notifies the listener and resizes the progress indicator container. It redraws the menu
     * background only if the menu is open, animating or being dragged. Finally it stores the new
     * width.
     */
    private void setLayoutResizeListener() {
        mainLayoutContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ApiInstance apiInstance = ApiInstance.getApiInstance();
                apiInstance.screenHeight = mainLayoutContainer.getHeight();

                int layoutWidth = mainLayoutContainer.getWidth();
                // contentWidth starts at 0, so the first measured width always counts as a change.
                if(layoutWidth != contentWidth) {
                    if(contentWidthChangedListener != null)
                        contentWidthChangedListener.onWidthChanged(layoutWidth);

                    // this will ignore the very first width change that happens as soon as mainLayoutContainer dimensions are known
                    if(contentWidth != 0 &&
                            (menuHandler.isMenuOpen() || menuHandler.isMenuAnimating() || menuHandler.isMenuDragged())) {
                        updateMenuBackground();
                    }
                    navigationController.resizeProgressBarIndicatorContainer();
                    contentWidth = layoutWidth;
                }
            }
        });
    }

    /**
     * The last container width seen by the layout listener, or 0 before the first layout.
     */
    private int contentWidth;
    public void setOnContentWidthChangedListener(OnContentWidthChanged listener) {
        contentWidthChangedListener = listener;
    }

    /**
     * Sets needsRedraw before invalidating, so the next draw pass rebuilds the menu background
     * instead of reusing the old one.
     */
    public void updateMenuBackground() {
        menuHandler.cfl.needsRedraw = true;
        menuHandler.cfl.invalidate();
    }

    /**
     * The first screen named exactly "MainMenu" in the response rebuilds the menu. If no screen
     * has that name, the menu stays as it is.
     */
    public void handleMenuScreen(URLResponse urlResponse) {
        for(Screen screen : urlResponse.responseScreens) {
            if(screen.name.equals("MainMenu")) {
                setDynamicMenu(screen);
                return;
            }
        }
    }

    public void loadImage(String url, ImageView imageView, OnCompleteListener listener, boolean cancelDownload) {
        ImageLoader.loadImage(this, url, imageView, listener, cancelDownload);
    }

    @SuppressWarnings("deprecation")
    private void setTitleBarMask() {
        // The decoded drawable is converted into an alpha mask sized to the screen width and the
        // navigation bar height.
        Bitmap maskBase = BitmapFactory.decodeResource(getResources(), R.drawable.title_bar_mask);
        titleBarMask = Graphics.convertToAlphaMask(maskBase, getResources().getDisplayMetrics().widthPixels, pixDimen(R.dimen.gardafen_navigation_bar_height));
        // The source bitmap is recycled only when the conversion returned a different bitmap, so
        // titleBarMask is never left pointing at a recycled one.
        if(titleBarMask != maskBase)
            maskBase.recycle();
    }

    public interface OnContentWidthChanged {
        void onWidthChanged(int width);
    }

    private void checkWaitingRoomAction() {
        // -1 means no waiting-room action is pending.
        if(WaitingRoomPollingService.waitingRoomAction == -1)
            return;
        // The numeric id is turned into the string key that findAndLaunchVideoConsult compares.
        // For example, 42 becomes "42". The pending value is then reset, so each id is handled
        // only once.
        findAndLaunchVideoConsult(WaitingRoomPollingService.waitingRoomAction + "");
        WaitingRoomPollingService.waitingRoomAction = -1;
    }

    /**
     * Searches the children of each MyGardafenViewController for an UpcomingConsultViewController
     * whose screen_data.video_auth_details has a key equal to the id. Only the first match is
     * launched, no match does nothing, and exceptions are swallowed.
     */
    public void findAndLaunchVideoConsult(String externalConsultId) {
        // Only controllers on the main navigation stack are searched, and only the children of the
        // MyGardafenViewController entries among them.
        Logger.TDLogI(this, "findAndLaunchVideoConsult called, consult_id: " + externalConsultId);
        try {
            Iterator<BaseViewController> iter = navigationController.controllers.iterator();
            while (iter.hasNext()) {
                BaseViewController vc = iter.next();
                if (vc instanceof MyGardafenViewController) {
                    Iterator<BaseViewController> its = ((MyGardafenViewController) vc).childVC.iterator();
                    while (its.hasNext()) {
                        BaseViewController cvc = its.next();
                        if (cvc instanceof UpcomingConsultViewController) {
                            // Only a JSONObject stored under "screen_data" is examined; any other
                            // type is skipped.
                            Object response = cvc.screenData.data.get("screen_data");
                            if (response != null && response instanceof JSONObject) {
                                JSONObject screen_data = (JSONObject) response;
                                JSONObject authDetails = screen_data.optJSONObject("video_auth_details");
                                if (authDetails != null && authDetails.names() != null) {
                                    Logger.TDLogI(this, "findAndLaunchVideoConsult, authDetails: " + authDetails.names());
                                    for (int i = 0; i < authDetails.names().length(); i++) {
                                        // The keys of video_auth_details are compared as strings
                                        // with the requested id.
                                        String consultId = authDetails.names().optString(i);
                                        if (consultId.equals(externalConsultId)) {
                                            final VideoRoomViewController vrVC = new VideoRoomViewController();
                                            vrVC.screenData = cvc.screenData;
                                            vrVC.mainAct = this;
                                            vrVC.activity = this;
                                            // If a video room exists and is not loading, its
                                            // session is disconnected and the new room starts in
                                            // the disconnect callback. If it is loading, the new
                                            // controller is discarded, but the method still
                                            // returns because a match was found.
                                            if (videoRoomViewController != null) {
                                                if (!videoRoomViewController.isLoading) {
                                                    videoRoomViewController.disconnectSession(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            videoRoomViewController = vrVC;
                                                            videoRoomViewController.onStart();
                                                        }
                                                    });
                                                }
                                            } else {
                                                videoRoomViewController = vrVC;
                                                videoRoomViewController.onStart();
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared before any other teardown.
        mainActivity = null;
        try {
            // The exception is ignored, so teardown continues even if unregistering fails.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(consultStatusReceiver);
        } catch (Exception ignored) {
        }
        // delete SDK documents
        Misc.deleteGardafenSharedDocuments(this);
        super.onDestroy();

        // The top controller is notified after super.onDestroy, and only when a navigation stack
        // with a top controller exists.
        if (navigationController != null && navigationController.getTopController() != null)
            navigationController.getTopController().onActivityDestroyed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the top controller.
        navigationController.getTopController().onActivityLowMemory();
    }

    /**
     * The order matters. The lockout check runs first, so an expired non-PIN session logs out
     * before anything else. The PIN overlay is decided next, then the refresh, the video room and
     * navigation forwarding, the waiting-room launch, and finally the menu reset and intent data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.TDLogI(this, "Activity RESUMED");
        isMainActResumed = true;

        // permissionFlag is consumed by one resume. On that resume doNotShowPinPrompt stays as it
        // is; on every other resume it is cleared.
        if (!permissionFlag)
            doNotShowPinPrompt = false;
        else
            permissionFlag = false;

        checkLockOut();

        // pin code check
        if (shouldShowGardafenPinLogo()) {
            // Java precedence reads this as (!pinPromptShowing && appStopped) || pinLogoShowing().
            // A visible logo replays the chain even while a prompt is marked as showing.
            if (!pinPromptShowing && appStopped || pinLogoShowing()) {
                appStopped = false;
                startPinAnimationChain(true);
            }
        } else
            pinScreenPlaceholder.setVisibility(View.GONE);

        // Cancels any posted notification with id 1.
        notificationManager.cancel(1);

        backgroundDownload();

        if (videoRoomViewController != null)
            videoRoomViewController.onActivityResumed();

        navigationController.onActivityResumed();
        activityDetected();

        checkWaitingRoomAction();

        // ensure the menu is offscreen when the app is brought back into focus
        menuHandler.menuContainer.setVisibility(View.VISIBLE);
        // The menu is moved left by the menu width plus its overshoot, so it starts fully off
        // screen.
        menuHandler.menuContainer.setTranslationX(-getResources().getDimensionPixelSize(R.dimen.gardafen_menu_width_plus_overshoot));

        locationHandler.onActivityResumed();

        // The intent extras are checked on every resume. checkForKinsaData removes the extra, so
        // the same data is not read twice.
        checkForKinsaData(getIntent());
    }

    private boolean pinLogoShowing() {
        // The logo's visibility doubles as a marker that the overlay was armed but not yet
        // dismissed.
        return pinScreenGardafenLogo.getVisibility() == View.VISIBLE;
    }

    private boolean shouldShowGardafenPinLogo() {
        // The inactivity-logout alert is recognised by its localized title.
        boolean logoutAlert = alertViewID != null && alertViewID.equals(loggedOutAlertTitle());
        // The overlay is shown only outside SDK mode, for a logged-in user with a PIN, while no
        // logout alert is up and no video consult is running.
        return !Misc.isSdk() && ApiInstance.currentUser != null && ApiInstance.currentUser.pin != null && !logoutAlert && !ApiInstance.videoConsultRunning;
    }

    /**
     * Makes the overlay fully opaque and builds the prompt. If fingerprint sign-in applies, it
     * brings the logo and background to the front and prompts at once. Otherwise it waits, either
     * 500 ms or 0 ms after a timeout alert, then either starts a TransitionView on GLES 2.0
     * devices outside SDK mode or fades the logo from 1 to 0 over 500 ms and then reveals the
     * prompt.
     */
    private void startPinAnimationChain(boolean showAnimation) {
        pinScreenPlaceholder.setVisibility(View.VISIBLE);
        pinScreenPlaceholder.setAlpha(1.0f);
        pinScreenGardafenLogo.setVisibility(View.VISIBLE);
        pinScreenGardafenLogo.setAlpha(1.0f);
        pinScreenBlockingBackground.setVisibility(View.VISIBLE);
        pinScreenBlockingBackground.setAlpha(1.0f);
        showPinPrompt(pinActions);
        // pinScreenViewController here is either the one showPinPrompt just built or, if a prompt
        // was already showing, the existing one.
        if (pinScreenViewController.checkFingerprint()) {
            pinScreenGardafenLogo.bringToFront();
            pinScreenBlockingBackground.bringToFront();
            pinScreenViewController.promptFingerprint();
        } else {
            int delay = showAnimation ? 500 : 0;
            boolean detectGLES20 = Graphics.detectGLES20(this) && !Misc.isSdk();
            if (detectGLES20) {
                pinScreenPlaceholder.setVisibility(View.VISIBLE);
                pinScreenBlockingBackground.bringToFront();
                pinScreenGardafenLogo.bringToFront();
                // Any old TransitionView is removed, and its pending creation callbacks are
                // cleared, before a new one is scheduled.
                removeTransitionView();
                pinHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        transitionView = new TransitionView(mainActivity, getPinLogoResourceName());
                        pinBlock.addView(transitionView);
                        pinScreenPlaceholder.setContentRendererView(transitionView, mainActivity);
                    }
                }, delay);
            } else {
                cancelPinAnimationIfRunning();
                // Clearing pending callbacks ensures that only the most recently posted delayed
                // fade runs.
                pinHandler.removeCallbacksAndMessages(null);
                pinHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ValueAnimator calls onAnimationEnd even after a cancel, so this flag
                        // stops a cancelled fade from going on to reveal the prompt.
                        final boolean[] canceled = {false};
                        pinTransitionAnimation = ValueAnimator.ofFloat(1.0f, 0.0f);
                        pinTransitionAnimation.setDuration(500);
                        pinTransitionAnimation.setInterpolator(new AccelerateInterpolator());
                        pinTransitionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                pinScreenGardafenLogo.setAlpha((Float) valueAnimator.getAnimatedValue());
                            }
                        });
                        pinTransitionAnimation.start();
                        pinTransitionAnimation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (canceled[0])
                                    return;
                                pinPromptRevealAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                canceled[0] = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, delay);
            }
        }
    }

    /**
     * Only a running animation is cancelled and cleared. A finished one stays in the slot until it
     * is replaced. Cancelling fires the animation's cancel listener, which blocks its
     * end-of-animation follow-up.
     */
    private void cancelPinAnimationIfRunning() {
        if (pinTransitionAnimation != null && pinTransitionAnimation.isRunning()) {
            pinTransitionAnimation.cancel();
            pinTransitionAnimation = null;
        }
    }

    private void checkLockOut() {
        // The stored value is a millisecond timestamp, or -1 when no lockout is set.
        long lockOutTimestamp = ApiInstance.getPref("pref_app_lockout", -1L);
        // The user is logged out only when the timestamp has passed, the user has no PIN, and the
        // login screen is not already on top. For example, a lockout at 1000 checked at 1001 logs
        // out; a PIN user is not logged out here.
        boolean shouldLogout = lockOutTimestamp != -1 && System.currentTimeMillis() > lockOutTimestamp &&
                ApiInstance.currentUser != null && ApiInstance.currentUser.pin == null &&
                !(navigationController.getTopController() instanceof LoginViewController);
        if (shouldLogout)
            logOutUser(false);
        // The preference is reset whether or not a logout happened, so each stored lockout is
        // evaluated by only one resume.
        ApiInstance.setPref("pref_app_lockout", -1L);
    }

    @Override
    protected void onStop() {
        // The menu is hidden and the dialogs are dismissed before the PIN overlay is reset and the
        // activity stops.
        menuHandler.setMenuHidden();
        dismissOptionsDialog();
        dismissDialog();
        onStopPinActions();
        super.onStop();
    }

    // Resets the PIN views so the logo and prompt show again when the app returns
    private void onStopPinActions() {
        cancelPinAnimationIfRunning();
        User user = ApiInstance.data.currentUser();
        // The overlay is re-armed only outside SDK mode, for a user with a PIN, when this activity
        // did not itself launch another one, when the PIN screen is not already on top, and when
        // no video consult is running.
        if (!Misc.isSdk() && user != null && user.pin != null && !doNotShowPinPrompt &&
                (navigationController == null || !(navigationController.getTopController() instanceof PinScreenViewController)) &&
                !ApiInstance.videoConsultRunning) {
            // The old prompt views are removed while the opaque logo and background stay visible,
            // so the content is hidden until the next resume rebuilds the prompt.
            pinScreenPlaceholder.removeAllViews();
            pinScreenPlaceholder.setVisibility(View.GONE);
            pinScreenBlockingBackground.setVisibility(View.VISIBLE);
            pinScreenGardafenLogo.setVisibility(View.VISIBLE);
            pinScreenBlockingBackground.setAlpha(1.0f);
            pinScreenGardafenLogo.setAlpha(1.0f);
            // Clearing pinPromptShowing lets showPinPrompt build a fresh prompt, and appStopped
            // tells onResume to run the animation chain.
            pinPromptShowing = false;
            appStopped = true;
        }
    }

    private boolean isInMultiWindow() {
        // isInMultiWindowMode exists only from API 24 (N), so older devices report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.TDLogI(this, "Activity PAUSED");
        isMainActResumed = false;
        // keep pin prompt state only while in multi-window
        pinPromptShowing = pinPromptShowing && isInMultiWindow();
        // Any PIN animation and the TransitionView render thread are stopped while the activity is
        // paused.
        cancelPinAnimationIfRunning();
        if (transitionView != null)
            removeTransitionView();

        if (pinScreenViewController != null)
            pinScreenViewController.onActivityPaused();

        if (videoRoomViewController != null)
            videoRoomViewController.onActivityPaused();

        navigationController.onActivityPaused();
        locationHandler.onActivityPaused();

        // Queued analytics events are dispatched on every pause.
        ApiInstance.dispatchPiwikEvents();
    }

    public void removeTransitionView() {
        // Drops every callback pending on pinHandler, including a TransitionView creation that has
        // not run yet.
        pinHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < pinBlock.getChildCount(); i++) {
            View view = pinBlock.getChildAt(i);
            if (view instanceof TransitionView) {
                ((TransitionView) view).stopRenderThread();
                pinBlock.removeView(view);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Marks the coming stop as self-initiated, so onStopPinActions leaves the PIN overlay
        // down.
        doNotShowPinPrompt = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same flag as in startActivity, so activities started for a result also skip the PIN
        // re-arm.
        doNotShowPinPrompt = true;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Settings are fetched on every call, including in SDK mode, and a non-empty key is passed to
     * safetyNetApiKeyReceived. Outside SDK mode, and unless a video room is active during a
     * consult, two throttled screen refreshes follow, and each one refreshes the navigation stack.
     * This method only reads the two timestamps.
     */
    public void backgroundDownload() {
        ApiInstance.backgroundDownloader.retrieveSettings(settingsObject -> {
            String apiKey = settingsObject.optString("safetynet_api_key");
            if (!apiKey.isEmpty())
                safetyNetApiKeyReceived(apiKey);
        });

        if (Misc.isSdk())
            return;

        if (ApiInstance.videoConsultRunning && videoRoomViewController != null)
            return;

        Logger.TDLogI(this, "backgroundDownload() called");

        // logged in user check
        long lastRetrieval = ApiInstance.getPref("pref_last_screens_logged_in__retrieval", -1L);

        // The difference is in milliseconds and is compared in seconds. For example, a last
        // retrieval 20 s ago gives 20 < 30 and is skipped, while -1 is always due. This refresh
        // also needs a logged-in user.
        boolean lastRetrievalWasMoreThanSecondsAgo = lastRetrieval == -1 || ((System.currentTimeMillis() - lastRetrieval) / 1000.0f >= 30.0f);
        if (ApiInstance.currentUser != null && lastRetrievalWasMoreThanSecondsAgo && ApiInstance.backgroundDownloader != null) {
            ApiInstance.backgroundDownloader.callLoggedInBackgroundDownload(new BackgroundDownloader.OnCompleteTask() {
                @Override
                public void onComplete(URLResponse urlResponse) {
                    navigationController.refreshStack(urlResponse.responseScreens, navigationController.getTopController(), null);
                }
            });
        }

        // catch all check
        lastRetrieval = ApiInstance.getPref("pref_last_screens_retrieval", -1L);

        // Same test in minutes: 45 minutes ago gives 45 >= 30 and the catch-all refresh runs.
        boolean lastRetrievalWasMoreThanMinutesAgo = lastRetrieval == -1 || ((System.currentTimeMillis() - lastRetrieval) / 60000.0f >= 30.0f);
        if (lastRetrievalWasMoreThanMinutesAgo && ApiInstance.backgroundDownloader != null) {
            ApiInstance.backgroundDownloader.callBackgroundDownload(new BackgroundDownloader.OnCompleteTask() {
                @Override
                public void onComplete(URLResponse urlResponse) {
                    navigationController.refreshStack(urlResponse.responseScreens, navigationController.getTopController(), null);
                    // When the response asks for its screens to be shown, the first one is shown
                    // as a force-update overlay. That is posted through handler rather than built
                    // inside the completion callback.
                    if(urlResponse.shouldShowScreens()) {
                        Screen screen = urlResponse.responseScreens.get(0);
                        if(screen != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showForceUpdateScreen(screen);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a separate NavigationController over the force-update placeholder and makes it
     * visible. The screen then covers the content while the main navigation stack stays untouched.
     */
    private void showForceUpdateScreen(Screen screen) {
        Logger.TDLogI(this, "showForceUpdateScreen: " + screen.name + " | " + screen.osController);
        BaseViewController vc = getControllerForName(screen.osController);

        FrameLayout placeholder = (FrameLayout) findViewById(R.id.gardafen_force_update_screen_placeholder);
        placeholder.setVisibility(View.VISIBLE);
        NavigationController navController = new NavigationController(this, placeholder);
        navController.initWithRootViewController(vc);
        vc.setupScreenWithData(screen);
        navController.setNavigationBarBackground(screen);
        navController.setScreenBackground(vc);
        vc.onStart();
    }

    /**
     * Same overlay as showForceUpdateScreen, with the fixed "AuthorizationInvalidSSLPin" screen.
     * The work is posted to handler instead of running in the caller.
     */
    public void showInvalidSSLPinScreen() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Screen screen = ApiInstance.data.getScreenByName("AuthorizationInvalidSSLPin");
                BaseViewController vc = getControllerForName(screen.osController);

                FrameLayout placeholder = (FrameLayout) findViewById(R.id.gardafen_force_update_screen_placeholder);
                placeholder.setVisibility(View.VISIBLE);
                NavigationController navController = new NavigationController(mainActivity, placeholder);
                navController.initWithRootViewController(vc);
                vc.setupScreenWithData(screen);
                navController.setNavigationBarBackground(screen);
                navController.setScreenBackground(vc);
                vc.onStart();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus changes to the navigation stack once it exists.
        if (navigationController != null)
            navigationController.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs a POST in the background for a controller action. Before it starts, a
     * CallToActionButton field shows its spinner. A successful JSON result is wrapped in a
     * URLResponse. Afterwards the HUD alert is dismissed, and 300 ms later the controller's
     * success or failure completion runs.
     */
    public class HUDAPIRequest extends AsyncTask<String, Void, Pair<Boolean, ?>> {
        private BaseViewController vc;
        private Field field;
        private HashMap<String, Object> params;

        public HUDAPIRequest(BaseViewController vc, Field field, HashMap<String, Object> params) {
            this.vc = vc;
            this.field = field;
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (field != null && field.view != null && field.view instanceof CallToActionButton) {
                ((CallToActionButton) field.view).startActivityIndicatorView();
            }
        }

        @Override
        protected Pair<Boolean, ?> doInBackground(String... params) {
            // The varargs parameter shadows the params field. params[0] is the request type, and
            // the body comes from this.params, the map given to the constructor.
            String type = params[0];
            Thread.currentThread().setName("td__HUDAPIRequest_"+type);
            Pair<Boolean, ?> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, type, this.params, true);
            // A failed call's pair is returned unchanged. onPostExecute casts its second element
            // to the API Error type.
            if (response.first) {
                URLResponse urlRes = new URLResponse(mainActivity, (JSONObject)response.second);
                return new Pair<>(true, urlRes);
            } else
                return response;
        }

        @Override
        protected void onPostExecute(final Pair<Boolean, ?> response) {
            super.onPostExecute(response);
            dismissAlertView(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (response.first)
                        vc.actionSuccessCompletion((URLResponse) response.second);
                    else
                        vc.actionFailureCompletion((com.gardafen.members.sdk.api.Error) response.second);
                }
            }, 300);
        }
    }

    /**
     * Shows a cancelable alert as a progress HUD, then starts the request with the action's value
     * as its type.
     */
    public void showHUDView(final BaseViewController vc, String alertTitle, String alertMessage, HashMap<String, Object> params, Action action, Field field) {
        showAlertView(alertTitle, null, alertMessage, getString(android.R.string.cancel), null, true, null);
        new HUDAPIRequest(vc, field, params).execute(action.value);
    }

    /**
     * The first matching case handles the back press. Hiding the keyboard, then the alert, dialog,
     * error view, menu, modal screen and video room each take priority over popping a screen.
     * Leaving the app finishes it in SDK mode and only moves the task to the back otherwise.
     */
    @Override
    public void onBackPressed() {
        // ignore back button press when user interaction not allowed
        if (!ApiInstance.userInteractionEnabled) {
            return;
        }
        activityDetected();

        if (Misc.hideSoftKeyboard(this)) {
            /* nothing  */
        } else if (alertViewShowing) {
            dismissAlertView(false);
        } else if (dialogManager.getState() == DialogManager.State.VISIBLE) {
            dismissDialog();
        } else if (errorViewShowing) {
            hideError();
        } else if (menuHandler.isMenuOpen()) {
            menuHandler.hideMenu(null);
        } else if (navigationController.showingModalScreen()) {
            navigationController.onBackPressed();
        } else if (videoRoomViewController != null) {
            videoRoomViewController.onBackPressed();
        } else if (navigationController.getScreensCount() > 1 && navigationController.getTopController().backNavigationAllowed()) {
            navigationController.popScreen(true, false, null);
        } else if (Misc.isSdk()) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Callback passed to menuHandler.hideMenu; timeoutTimerTasks and showInactivityWarning use it
     * to continue once the menu is hidden.
     */
    public interface MenuPostAction {
        void run();
    }

    // Runs when the inactivity timeout is reached: hides the menu, shows the timeout alert
    // and either blocks the screen for PIN users or logs the user out
    public void timeoutTimerTasks() {

        // With the menu open, the same steps run inside the hideMenu callback; otherwise they run
        // at once.
        if (menuHandler.isMenuOpen()) {
            menuHandler.hideMenu(new MenuPostAction() {
                @Override
                public void run() {
                    AlertViewAction alertViewAction = new AlertViewAction() {
                        @Override
                        public void onAlertViewDismissed() {
                            showTimeOutAlert();
                        }
                    };
                    // The timeout alert is shown from the dismissal callback, so it replaces
                    // whatever alert was up.
                    dismissAlertView(false, alertViewAction);
                    User user = ApiInstance.currentUser;
                    // A PIN user gets the blocking overlay faded in instead of being logged out;
                    // any other user is logged out.
                    if (user != null && user.pin != null)
                        showPinBlockingView(true);
                    else
                        logOutUser(false);
                }
            });
        } else {
            AlertViewAction alertViewAction = new AlertViewAction() {
                @Override
                public void onAlertViewDismissed() {
                    showTimeOutAlert();
                }
            };
            dismissAlertView(false, alertViewAction);
            User user = ApiInstance.currentUser;
            if (user != null && user.pin != null)
                showPinBlockingView(true);
            else
                logOutUser(false);
        }
    }


    /**
     * Shows one Continue button that dismisses the alert. On dismissal a PIN user gets the PIN
     * chain started with no delay. The title is loggedOutAlertTitle, which
     * shouldShowGardafenPinLogo and showPinPrompt recognise.
     */
    public void showTimeOutAlert() {
        ArrayList<Field> otherButtonArray = new ArrayList<>();
        Field field = new Field();
        field.title = ApiInstance.activityHelper.getLocalizedString("CONTINUE");
        field.color = "lightBlue";
        field.image = "icn-ok";
        field.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                dismissAlertView(true);
            }
        };
        otherButtonArray.add(field);

        AlertViewAction alertViewAction = new AlertViewAction() {
            @Override
            public void onAlertViewDismissed() {
                ApiInstance.data.currentUser();
                User user = ApiInstance.currentUser;
                if (user != null && user.pin != null)
                    startPinAnimationChain(false);
            }
        };

        String alertTitle = loggedOutAlertTitle();
        String message = ApiInstance.activityHelper.getLocalizedString("We'll be ready whenever you are. Please Re-Authenticate to continue");
        showAlertView(alertTitle, null, message, null, otherButtonArray, false, alertViewAction);
    }

    /**
     * With animation, it closes any open drop-downs and cancels the previous PIN animation. It
     * then fades the background and logo from 0 to 1 over 500 ms, making both visible on every
     * frame. Without animation, both become opaque at once.
     */
    private void showPinBlockingView(boolean animate) {
        if (animate) {
            if (navigationController != null)
                navigationController.closeAllDropDowns();//Setting currently focused shades invisible
            cancelPinAnimationIfRunning();
            pinTransitionAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
            pinTransitionAnimation.setDuration(500);
            pinTransitionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    pinScreenBlockingBackground.setVisibility(View.VISIBLE);
                    pinScreenGardafenLogo.setVisibility(View.VISIBLE);
                    pinScreenBlockingBackground.setAlpha((Float) valueAnimator.getAnimatedValue());
                    pinScreenGardafenLogo.setAlpha((Float) valueAnimator.getAnimatedValue());
                }
            });
            pinTransitionAnimation.start();
        } else {
            pinScreenBlockingBackground.setVisibility(View.VISIBLE);
            pinScreenGardafenLogo.setVisibility(View.VISIBLE);
            pinScreenBlockingBackground.setAlpha(1.0f);
            pinScreenGardafenLogo.setAlpha(1.0f);
        }
    }


    public void logOutUser(final boolean secure) {
        logOutUser(secure, null);
    }

    /**
     * Hides a showing PIN prompt without the fingerprint variant, closes any modal screen and the
     * error view, resets message indicators, discards the session, and pushes the default screen.
     */
    public void logOutUser(final boolean secure, Runnable callback) {
        if (pinPromptShowing)
            hidePinPrompt(false);
        navigationController.hideModalScreen(false);
        hideError();

        if (mcIndicatorsHelper != null)
            mcIndicatorsHelper.resetMessageIndicators();

        // discard User Session
        User.logOutBackgroundTasks();

        BaseViewController vc = Screen.loadScreenByName(this, getDefaultScreenName());
        // Must be computed before the push changes the top of the stack. It is true for a
        // non-secure logout from the home screen, and then the navigation bar is refreshed for the
        // new top controller.
        boolean loginScreenClearTop = !secure && navigationController.controllers.peek() instanceof MyGardafenViewController;
        navigationController.pushViewController(vc, secure, callback);
        if(loginScreenClearTop) {
            navigationController.setNavigationBar(navigationController.controllers.peek());
        }
        imageToBlur = null;
    }

    /**
     * The warning message is set only for a PIN user, with the fingerprint clause appended after a
     * space when fingerprint sign-in is on; otherwise the message is null. The Log out button logs
     * out with secure set to true.
     */
    public void showLogoutAlertView() {
        User currentUser = ApiInstance.data.currentUser();
        String message = null;
        if (currentUser != null && currentUser.pin != null) {
            message = ApiInstance.activityHelper.getLocalizedString("Due to security reasons, logging out will reset your PIN");
            if (currentUser.getFingerprintSI()) {
                String fingerprintString = ApiInstance.activityHelper.getLocalizedString("and deactivate fingerprint sign in");
                message += " " + fingerprintString;
            }
        }
        ArrayList<Field> otherButtonArray = new ArrayList<>();
        Field field = new Field();
        field.title = ApiInstance.activityHelper.getLocalizedString("Log out");
        field.color = navigationController.getTopController().screenData.barColor;
        // The button colour follows the top screen's bar colour, falling back to lightBlue when it
        // is empty or white.
        if (field.color.isEmpty() || field.color.equals("white"))
            field.color = "lightBlue";
        field.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                dismissAlertView(true);
                logOutUser(true);
            }
        };
        otherButtonArray.add(field);
        showAlertView(ApiInstance.activityHelper.getLocalizedString("Are you sure?"), null, message, getResources().getString(android.R.string.cancel), otherButtonArray, false, null);
    }

    public void switchPinPromptToFingerprint() {
        // Marks the prompt as showing and keeps the background opaque while the PIN placeholder
        // fades away.
        pinPromptShowing = true;
        pinScreenBlockingBackground.setVisibility(View.VISIBLE);
        pinScreenBlockingBackground.setAlpha(1.0f);
        pinScreenPlaceholder.bringToFront();
        final boolean[] cancelled = new boolean[]{false};
        pinTransitionAnimation = ValueAnimator.ofFloat(0, getResources().getDisplayMetrics().heightPixels);
        pinTransitionAnimation.setDuration(500);
        pinTransitionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Only the animated fraction is used: alpha = 1 - fraction, so halfway through the
                // placeholder is at 0.5 alpha.
                pinScreenPlaceholder.setAlpha(1.0f - valueAnimator.getAnimatedFraction());
            }
        });
        // User interaction is disabled while the placeholder fades. When the animation ends
        // uncancelled, the placeholder is hidden and the fingerprint prompt opens.
        ApiInstance.userInteractionEnabled = false;
        pinTransitionAnimation.start();
        pinTransitionAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled[0])
                    return;
                pinScreenPlaceholder.setVisibility(View.GONE);
                if (pinScreenViewController != null)
                    pinScreenViewController.promptFingerprint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Fades the logo, placeholder and background together from 1 to 0 over 500 ms, unless
     * fingerprintPrompt is true, in which case their alpha is left alone for the same 500 ms.
     * After an uncancelled end, pinPromptPostHideActions tears the overlay down.
     */
    public void hidePinPrompt(final boolean fingerprintPrompt) {
        cancelPinAnimationIfRunning();
        final boolean[] cancelled = new boolean[]{false};
        pinTransitionAnimation = ValueAnimator.ofFloat(1.0f, 0.0f);
        pinTransitionAnimation.setDuration(500);
        pinTransitionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (!fingerprintPrompt) {
                    float alpha = (Float) valueAnimator.getAnimatedValue();
                    pinScreenGardafenLogo.setAlpha(alpha);
                    pinScreenPlaceholder.setAlpha(alpha);
                    pinScreenBlockingBackground.setAlpha(alpha);
                }
            }
        });
        // Interaction stays disabled until pinPromptPostHideActions turns it back on.
        ApiInstance.userInteractionEnabled = false;
        pinTransitionAnimation.start();
        pinTransitionAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled[0])
                    return;
                pinPromptPostHideActions();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Hides all three overlay views, clears the prompt views and the showing flag, and records
     * activity. The deferred postPinRunnable is run and cleared, so it runs at most once.
     */
    public void pinPromptPostHideActions() {
        ApiInstance.userInteractionEnabled = true;
        pinScreenBlockingBackground.setVisibility(View.GONE);
        pinScreenPlaceholder.setVisibility(View.GONE);
        pinScreenGardafenLogo.setVisibility(View.GONE);
        pinPromptShowing = false;
        pinScreenPlaceholder.removeAllViews();
        activityDetected();
        if (postPinRunnable != null) {
            postPinRunnable.run();
            postPinRunnable = null;
        }
    }

    /**
     * Fades the PIN placeholder in from 0 to 1 over 500 ms with deceleration, with interaction
     * disabled. After an uncancelled end it starts the PIN controller and re-enables interaction.
     */
    public void pinPromptRevealAnimation() {
        cancelPinAnimationIfRunning();
        final boolean[] cancelled = new boolean[]{false};
        pinTransitionAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
        pinTransitionAnimation.setDuration(500);
        pinTransitionAnimation.setInterpolator(new DecelerateInterpolator());
        pinTransitionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pinScreenPlaceholder.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        ApiInstance.userInteractionEnabled = false;
        // Visibility and a starting alpha of 0 are set before start, so the placeholder does not
        // flash at full opacity on the first frame.
        pinScreenPlaceholder.setVisibility(View.VISIBLE);
        pinScreenPlaceholder.setAlpha(0.0f);
        pinTransitionAnimation.start();
        pinTransitionAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled[0])
                    return;
                pinScreenViewController.onStart();
                ApiInstance.userInteractionEnabled = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Delegate handed to the PIN screen. A validated PIN fades the overlay out, a logout request
     * does a non-secure logout, and a user cancel does nothing.
     */
    private PinScreenViewController.PinScreenActions pinActions = new PinScreenViewController.PinScreenActions() {
        @Override
        public void pinScreenValidatedUser() {
            hidePinPrompt(false);
        }

        @Override
        public void pinScreenLogOutUser() {
            logOutUser(false);
        }

        @Override
        public void pinScreenCanceledByUser() {

        }
    };

    public String timeoutWarningAlertTitle() {
        // Also used as an identifier: showPinPrompt compares the alert title against this
        // localized text.
        return ApiInstance.activityHelper.getLocalizedString("Hi! Are you still there?");
    }

    public String loggedOutAlertTitle() {
        // Compared against the alert title by shouldShowGardafenPinLogo and showPinPrompt to
        // detect the logout alert.
        return ApiInstance.activityHelper.getLocalizedString("You were logged out due to inactivity");
    }


    public void showPinPrompt(final PinScreenViewController.PinScreenActions pinActions) {
        if (pinPromptShowing)
            return;

        // Of the alerts, only the timeout-warning and logged-out ones are dismissed before the
        // prompt appears; any other alert stays.
        if (alertViewShowing && (alertViewTitle.getText().equals(timeoutWarningAlertTitle()) || alertViewTitle.getText().equals(loggedOutAlertTitle())))
            dismissAlertView(true);

        hideError();
        Misc.hideSoftKeyboard(this);
        // The delegate is attached to the screen data before the controller is set up with it.
        Screen screen = ApiInstance.data.getScreenByName("AuthorizationPinScreen");
        screen.delegate = pinActions;
        pinScreenViewController = new PinScreenViewController();
        pinScreenViewController.screenData = screen;
        // The prompt gets its own NavigationController over the PIN placeholder, separate from the
        // main stack.
        NavigationController navController = new NavigationController(this, pinScreenPlaceholder);
        navController.initWithRootViewController(pinScreenViewController);
        pinScreenViewController.setupScreenWithData(screen);
        ViewGroup.MarginLayoutParams params = pinScreenViewController.swipeRefresh.getMarginLayoutParams();
        // The top margin is zeroed and the progress bar shade hidden, so the PIN screen fills the
        // placeholder with no navigation bar offset.
        params.topMargin = 0;
        pinScreenViewController.swipeRefresh.setMarginLayoutParams(params);
        navController.setProgressBarBackground(0, null);
        navController.progressBarShade.setVisibility(View.GONE);
        pinPromptShowing = true;
        activityDetected();

        // With TalkBack on, the header is announced and accessibility set up after 900 ms.
        if (ApiInstance.isTalkbackEnabled()) {
            Handler observerHandler = getHandler();
            observerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pinScreenViewController.announceHeaderForAccessibility();
                    pinScreenViewController.setupAccessibility();
                }
            }, 900);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Forwards keyboard hiding to the navigation stack.
        navigationController.onKeyboardHidden();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on back offers the start-over prompt only when the top screen shows
        // progress above 0 and no modal screen is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && navigationController.getTopController().screenData.progress > 0 && !navigationController.showingModalScreen()) {
            navigationController.showStartOverPrompt();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The PIN overlay is re-armed first, so the resume that follows a new intent shows the
        // prompt again.
        onStopPinActions();

        Uri uri = intent.getData();
        Logger.TDLogW(this, "onNewIntent fired, intent data == null?: " + (uri == null));
        // A deep link whose path contains forgot_password_token becomes a url action. A missing
        // message falls back to a localized text, and a missing token becomes "", so "abc" yields
        // "screens/authentication/forgot_password_token?token=abc".
        if (uri != null && uri.getPath().contains("screens/authentication/forgot_password_token")) {
            String msg = uri.getQueryParameter("message");
            if (msg == null)
                msg = ApiInstance.activityHelper.getLocalizedString("We are loading your request.");
            String token = uri.getQueryParameter("token");
            if (token == null || token.isEmpty())
                token = "";
            Action action = new Action();
            action.type = "url";
            action.value = "screens/authentication/forgot_password_token?token=" + token;
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", token);
            paramsMap.put("message", msg);
            paramsMap.put("value", action.value);
            // The top controller handles the action as a notification action, with the token,
            // message and value in the params map.
            navigationController.getTopController().handleNotificationAction(action, paramsMap);
        }

        checkGeofenceNotificationAction(intent);
        checkForKinsaData(intent); // android specific
    }

    private void checkGeofenceNotificationAction(Intent intent) {
        // The extras name a stored notification; a missing or empty name, or no stored
        // notification of that name, ends the method.
        String geoFenceNotificationNativeScreenName = intent.getStringExtra("intent_geofence_notification_name");
        String label = intent.getStringExtra("intent_geofence_label");
        if (ApiInstance.data == null || geoFenceNotificationNativeScreenName == null || geoFenceNotificationNativeScreenName.isEmpty())
            return;

        Notification notification = ApiInstance.data.getNotificationByName(geoFenceNotificationNativeScreenName);
        if (notification == null)
            return;

        // The open event is tracked and dispatched only when a non-empty label came with the
        // intent.
        if (ApiInstance.activityHelper != null && label != null && !label.isEmpty()) {
            ApiInstance.activityHelper.trackEvent("Geofence notification opened", geoFenceNotificationNativeScreenName, label);
            ApiInstance.dispatchPiwikEvents();
        }

        if (notification.action != null) {
            Logger.TDLogI(this, "executing geofence notification action: " + notification.action);
            // The notification's action is run by whichever controller is on top.
            navigationController.getTopController().handleAction(notification.action, null, true);
        }
    }

    private void checkForKinsaData(final Intent intent) {
        if (intent == null) return;
        // Data is accepted only for a logged-in user; otherwise the static field is cleared, so no
        // data survives a logout.
        if (ApiInstance.currentUser != null) {
            // If 'temps.list' is in intent extras, pass along JSON string to Kinsa controller
            String kinsaJsonData = intent.getStringExtra("temps.list");

            // Remove 'temps.list' so we don't continue doing work in subsequent onResume calls
            if (kinsaJsonData != null) {
                intent.removeExtra("temps.list");
                Logger.TDLogI(this, "app received Kinsa data: " + kinsaJsonData);
                KinsaViewController.kinsaData = kinsaJsonData;
            }
        } else
            KinsaViewController.kinsaData = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * An empty or null message shows nothing. The gray left button, labelled "No" if no text is
     * given, just dismisses. A "Cancelled" state adds a call button for the display phone.
     * Otherwise a video button is added when signInTitle is set. The alert opens after the current
     * one is dismissed.
     */
    public void showConsultStatusAlertView(final int consultId, String cancelButtonText, String signInTitle, final String pushTitle, String state, String message, final String token) {
        if (message == null || message.isEmpty())
            return;

        String alertTitle = pushTitle;
        ArrayList<Field> otherButtonArray = new ArrayList<>();

        if (cancelButtonText == null || cancelButtonText.isEmpty())
            cancelButtonText = ApiInstance.activityHelper.getLocalizedString("No");
        // Left button
        Field field = new Field();
        field.title = cancelButtonText;
        field.color = "gray";
        field.image = "icn-close-white";
        field.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                dismissAlertView(true);
            }
        };
        otherButtonArray.add(field);

        // state must not be null here, because equalsIgnoreCase is called on it.
        if (state.equalsIgnoreCase("Cancelled")) {
            // Right Purple button
            // call phone number
            field = new Field();
            field.title = ApiInstance.activityHelper.getLocalizedString("Call %s", ApiInstance.activityHelper.getDisplayPhone());
            field.color = "purple";
            field.image = "icn-phonenumber";
            field.clickActionListener = new ClickActionListener() {
                @Override
                public void onFieldClicked(Field field) {
                    dismissAlertView(true);
                    Action action = new Action();
                    action.type = "call";
                    action.value = ApiInstance.activityHelper.getDisplayPhone();
                    navigationController.getTopController().handleAction(action, null);
                }
            };
            // Inserting at index 0 puts the call button ahead of the cancel button in the list.
            otherButtonArray.add(0, field);
        } else if (signInTitle != null && !signInTitle.isEmpty()) {
            // Right Purple button
            // start video title
            field = new Field();
            field.title = signInTitle;
            field.color = "purple";
            field.image = "icn-videocamera";
            field.clickActionListener = new ClickActionListener() {
                @Override
                public void onFieldClicked(Field field) {
                    dismissAlertView(true);
                    // Without a token the consult is found and launched by id. With one, a
                    // one_click_video url action carries the token in its data.
                    if (token == null)
                        findAndLaunchVideoConsult(consultId + "");
                    else {
                        Action action = new Action();
                        action.type = "url";
                        action.value = "screens/one_click_video";
                        action.data = new JSONObject();
                        try {
                            action.data.putOpt("token", token);
                        } catch (Exception e) { /* do nothing */ }
                        navigationController.getTopController().handleAction(action, null);
                    }
                }
            };
            otherButtonArray.add(0, field);
        }
        final ArrayList<Field> finalButtonArray = otherButtonArray;
        final String finalAlertTitle = alertTitle;
        final String finalMessage = message;
        final AlertViewAction alertViewAction = new AlertViewAction() {
            @Override
            public void onAlertViewDismissed() {
                showAlertView(finalAlertTitle, null, finalMessage, null, finalButtonArray, false, null);
            }
        };
        dismissAlertView(false, alertViewAction);
    }

    // Alert for pending logout
    private void showInactivityWarning() {
        // With the menu open, the warning waits until the menu has been hidden.
        if (menuHandler.isMenuOpen()) {
            menuHandler.hideMenu(() -> showTimeOutWarningAlert());
        } else {
            dismissAlertView(false, () -> showTimeOutWarningAlert());
        }
    }

    private void showTimeOutWarningAlert() {
        // The warning is skipped while a PIN prompt is showing or the PIN screen is on top. Its
        // Okay button dismisses it, and its colour falls back to lightBlue like the logout button.
        if(!pinPromptShowing && !(navigationController.getTopController() instanceof PinScreenViewController)) {
            ArrayList<Field> otherButtonArray = new ArrayList<>();
            Field field = new Field();
            field.title = ApiInstance.activityHelper.getLocalizedString("Okay");
            field.color = navigationController.getTopController().screenData.barColor;
            if (field.color.isEmpty() || field.color.equals("white"))
                field.color = "lightBlue";
            field.clickActionListener = clickedField -> dismissAlertView(true);
            otherButtonArray.add(field);

            showAlertView(timeoutWarningAlertTitle(), null, ApiInstance.activityHelper.getLocalizedString("Your session is about to time out. Tap here to extend your session."), null, otherButtonArray, false, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApiInstance.density = getResources().getDisplayMetrics().density;
        // The scaled density is recomputed as system font scale × density. For example, 1.3 × 2.0
        // = 2.6, compared with the cached value.
        float scaledDensity = Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1) * getResources().getDisplayMetrics().density;
        boolean scaledChanged = ApiInstance.scaledDensity != scaledDensity;
        ApiInstance.scaledDensity = scaledDensity;

        // The views are restyled only when the font scale changed. The work is posted to handler
        // and reaches navigation, the menu, the error view, the alert, the options dialog, the PIN
        // screen and the video room.
        if(scaledChanged) {
            handler.post(() -> {
                navigationController.onConfigurationChanged();
                menuHandler.onConfigurationChanged();
                updateMenuBackground();
                errorViewConfigurationChanged();
                alertViewConfigurationChanged();
                optionsDialogConfigurationChanged();
                if(pinScreenViewController != null)
                    pinScreenViewController.onConfigurationChanged();

                if(videoRoomViewController != null)
                    videoRoomViewController.onConfigurationChanged();
            });
        }
    }

    private void errorViewConfigurationChanged() {
        // Reapplies the medium font. The left, right and top padding share one dimension, and the
        // bottom padding has its own.
        TDFont.setFont(errorView, TDFonts.mediumFont());
        int paddingLeftRight = pixDimen(R.dimen.gardafen_error_view_padding_other);
        int paddingTop = paddingLeftRight;
        int paddingBottom = pixDimen(R.dimen.gardafen_error_view_padding_bottom);
        errorView.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom);
    }

    private void optionsDialogConfigurationChanged() {
        // With no options dialog nothing is restyled, and each part of the dialog is restyled only
        // if it is found.
        if(optionsDialog == null)
            return;

        TextView dialogTitle = (TextView) optionsDialog.findViewById(R.id.dialog_title);
        if(dialogTitle != null) {
            TDFont.setFont(dialogTitle, TDFonts.fontFromString("medium_font_medium_size"));
        }

        RadioGroup radioGroup = (RadioGroup) optionsDialog.findViewById(R.id.dialog_radio_group);
        if(radioGroup != null) {
            for(int i = 0; i < radioGroup.getChildCount(); i++) {
                View v = radioGroup.getChildAt(i);
                if(v instanceof RadioButton) {
                    TDFont.setFont((RadioButton) v, TDFonts.regularFont().withMediumBodySize(this));
                }
            }
        }

        TextView cancelButton = (TextView) optionsDialog.findViewById(R.id.dialog_cancel);
        if(cancelButton != null) {
            TDFont.setFont(cancelButton, TDFonts.mediumFont());
        }
    }

    /////////////////////////////////////// OVERRIDABLE METHODS /////////////////////////////////////////

    public String getDefaultScreenName() {
        // The login screen used at startup, as a fallback for a missing screen, and on logout.
        // Subclasses can return another name.
        return "AuthorizationLogin";
    }

    public String getHomeScreenName() {
        // Start screen for a user who has a PIN.
        return "MyGardafen";
    }

    /**
     * Drawable name used for the PIN logo image and for the TransitionView.
     */
    public String getPinLogoResourceName() { return "gardafen_logo"; }

    public void appAuthAction(Action action) {
        // override in a subclass to set up additional actions
    }

    /**
     * Called by backgroundDownload whenever the retrieved settings carry a non-empty key.
     */
    public void safetyNetApiKeyReceived(String key) {
        // override in a subclass to use the received SafetyNet API key
    }
}
