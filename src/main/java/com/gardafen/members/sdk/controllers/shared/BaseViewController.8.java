package com.gardafen.members.sdk.controllers.shared;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.ResponseFile;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.LocationHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.spinner.SwipeRefreshActions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseViewController {

    public MainActivity mainAct;
    public ActivityBase activity;
    public NavigationController navigationController;
    public View rootView;

    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();

    public Screen screenData;
    public ScreenScrollView rootScrollView;
    public TextView header;
    public LinearLayout footerItemsContainer;
    public DrawableLinearLayout screenItemsContainer;
    public SwipeRefreshActions swipeRefresh;

    public URLRequest urlRequest = new URLRequest();
    public URLResponse urlResponse;
    public Rect scrollBounds = new Rect();
    public HashMap<String, Object> selectedData = new HashMap<>();
    protected JSONObject responseHiddenFields;
    private FormTextFieldContainer inputOnDemand;
    public boolean didClearSavedFieldValues;

    private Timer refreshTimer;
    public ArrayList<BaseViewController> childVC = new ArrayList<>();

    public void handleDocumentAction(Action action, Field field, Runnable fail) {
        final String url = action.value;
        if (field != null && field.view instanceof CallToActionButton) {
            ((CallToActionButton) field.view).startActivityIndicatorView();
        }

        final HashMap<String, Object> params = new HashMap<>();

        ApiInstance.data.currentUser();
        User curUser = ApiInstance.currentUser;
        if (curUser != null) {
            params.put("member_id", curUser.getMemberID());
        }

        Object screenDataObj = screenData.data.get("screen_data");
        if (screenDataObj instanceof JSONObject) {
            JSONObject sd = ((JSONObject) screenDataObj).optJSONObject("selectedData");

            if (sd != null) {
                int cid = sd.optInt("consultation_id");
                // optInt yields 0 for a missing or non-numeric value, so 0 is treated as no
                // consultation.
                if (cid != 0) {
                    params.put("consult_id", cid);
                }
            }
        }

        // Later puts win. A request consultation_id overrides the one from screen data, and
        // action.data keys override both.
        if (urlRequest.params.containsKey("consultation_id")) {
            params.put("consult_id", urlRequest.params.get("consultation_id"));
        }

        if (action.data != null) {
            try {
                HashMap<String, Object> data = JSON.toMap(action.data);

                if (data != null && data.keySet().size() > 0) {

                    for (String key : data.keySet()) {
                        params.put(key, data.get(key));
                    }
                }
            } catch (JSONException e) {
                Logger.TDLogE(BaseViewController.this, "handleDocumentAction: Error setting action.data params: " + e.getMessage());
            }
        }

        final BaseViewController self = this;

        new Thread(new Runnable() {
            @Override
            public void run() {

                ApiInstance.userInteractionEnabled = false;
                // Blocking network call, so it runs on this worker thread. User interaction stays
                // disabled while it is in flight.
                final Pair<Boolean, Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, url, params, false);
                ApiInstance.userInteractionEnabled = true;
                // View updates must run on the main thread, so the result is posted to the main
                // handler.
                mainAct.getHandler().post(() -> {

                    if (field != null && field.view instanceof CallToActionButton) {
                        ((CallToActionButton) field.view).stopActivityIndicatorView();
                    }

                    if (self instanceof ListViewController) {
                        ((ListViewController) self).stopActivityIndicatorViewForAllRows();
                    }

                    // On success the payload is a ResponseFile. On failure it is an Error.
                    if (response.first) {
                        ResponseFile resp = (ResponseFile) response.second;
                        Misc.actionViewIntent(mainAct, resp.file, resp.type, fail);
                    } else {
                        activity.showError(((com.gardafen.members.sdk.api.Error) response.second).errorString);
                        if (fail != null) {
                            // fail runs after the error is shown, as a separate main-thread post.
                            mainAct.getHandler().post(fail);
                        }
                    }
                });
            }
        }, "td__" + screenData.osController + "_handleDocumentAction_" + url).start();
    }

    public interface PostRefreshStackTask {
        void execute();
    }

    /**
     * A screen is modal only when its parent navigation controller is presenting exactly this
     * controller.
     */
    public boolean isThisAModalScreen() {
        if (navigationController.getParentNavController() == null) {
            return false;
        } else if (navigationController.getParentNavController().presentedViewController == null) {
            return false;
        } else return navigationController.getParentNavController().presentedViewController == this;
    }

    public void actionSuccessCompletion(URLResponse url) {
        actionSuccessCompletion(url, null);
    }

    public static void stopActivityIndicatorView(URLResponse url) {
        // The sender may be gone. In that case there is no indicator to stop.
        IndicatorViewActions fv = (IndicatorViewActions) url.sender.get();
        if (fv != null) {
            fv.stopActivityIndicatorView();
        }
    }

    public void actionSuccessCompletion(URLResponse url, PostRefreshStackTask stackTask) {

        mainAct.hideError();

        // Only the first response error is shown. Returning here also leaves urlResponse and
        // responseHiddenFields unchanged.
        if (url.hasError()) {
            actionFailureCompletion(url.responseErrors.get(0));
            stopActivityIndicatorView(url);
            return;
        }

        ApiInstance.activityHelper.endInteraction("Background Processing");
        ApiInstance.activityHelper.beginInteraction("Rendering");

        responseHiddenFields = url.responseHiddenFields;

        if (url.hasScreens()) {

            // Response actions are deferred until the stack has been refreshed
            if (screenData.params.contains("TDScreenOptionWaitForRefresh") && url.hasActions()) {
                stackTask = () -> mainAct.getHandler().post(() -> {
                    for (Action action : url.responseActions) {
                        handleAction(action, null);
                    }
                });
            }

            navigationController.refreshStack(url.responseScreens, this, stackTask);
        }

        Logger.TDLogI(this, " # of screens in response: " + url.responseScreens.size());

        if (screenData.params.contains("TDScreenOptionActionDismiss")) {

            if (isThisAModalScreen()) {

                // Before the modal closes, its selected data is handed to the screen under it in
                // the parent navigation controller.
                BaseViewController topViewController = navigationController.getParentNavController().getTopController();
                topViewController.selectedData = selectedData;

                Logger.TDLogI(this, "TDScreenOptionActionDismiss setting selected data for: " +
                        topViewController.screenData.name + " | " + topViewController.screenData.osController + ", data: " + topViewController.selectedData);
            }

            mainAct.navigationController.hideModalScreen();

            stopActivityIndicatorView(url);

        } else if (url.shouldShowScreens()) {

            Screen next = url.responseScreens.get(0);

            // A pull-to-refresh that returns this same screen only stops the spinners. The early
            // return also skips response actions, authentication handling and the urlResponse
            // assignment.
            if (screenData.params.contains("TDScreenOptionPullToRefresh") && next.name.equals(screenData.name)) {

                stopActivityIndicatorView(url);

                if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
                    swipeRefresh.setRefreshing(false);
                }

                return;
            }

            final BaseViewController vc = activity.getControllerForName(next.osController);

            if (vc != null) {

                vc.urlRequest = buildURLRequest();
                vc.urlResponse = url;
                vc.screenData = next;

                final NavigationController nav = this.navigationController;

                // A progress of -1 on both screens would otherwise show the next screen modally.
                // Setting it to 100 pushes it instead.
                if (next.progress == -1 && screenData.progress == -1) {
                    next.progress = 100;
                }

                // Screens with progress, or ones that start a new flow, are pushed. Everything
                // else is shown modally.
                if (next.progress != -1 || next.params.contains("TDScreenOptionStartNewFlow")) {
                    mainAct.getHandler().post(() -> nav.pushViewController(vc, true));
                } else {

                    // Only one modal is shown at a time, so the current one is hidden before the
                    // new one is shown from the hide callback.
                    if (navigationController.showingModalScreen()) {
                        navigationController.hideModalScreenAnimated(() -> mainAct.getHandler().post(() ->
                                nav.showModalScreen(vc, url)));
                    } else {
                        mainAct.getHandler().post(() -> nav.showModalScreen(vc, url));
                    }
                }
            } else {
                stopActivityIndicatorView(url);
            }
        } else {
            stopActivityIndicatorView(url);
        }

        // Skips the actions already deferred to the stack refresh above, so each response action
        // runs exactly once.
        if (url.hasActions() && !(url.hasScreens() && screenData.params.contains("TDScreenOptionWaitForRefresh"))) {
            for (Action action : url.responseActions) {
                Field field = null;

                // Only actions flagged to forward the field get the sender's field. All others get
                // null.
                if (action.preNavigation.contains("TDActionNavForwardActionField")) {
                    Object sender = url.sender.get();

                    if (sender instanceof FieldValueHandler) {
                        field = ((FieldValueHandler) sender).getField();
                    }
                }

                handleAction(action, field);
            }
        }

        if (url.hasMember() && url.hasAuthentication()) {
            JSONObject auth = null;

            try {
                auth = new JSONObject(url.responseAuthentication.toString());
            } catch (Exception e) {
                // an unparsable authentication leaves auth null
            }

            if (auth != null) {
                JSONObject member = url.responseMember;
                if (member != null) {
                    // The member entries are merged into the authentication JSON, so the saved
                    // user carries both.
                    Misc.addEntriesFromJson(auth, member);
                }
            }

            User user = User.createUserWithData(auth);
            ApiInstance.data.saveUser(user);
            ApiInstance.dataManager.migrateToMemory();

            // API 22 and lower grant location at install time with no runtime prompt, so location
            // use is recorded as allowed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ApiInstance.setPref("pref_location_allowed", true);
                ApiInstance.setPref("pref_monitoring_location_enabled", true);
            }

            if (LocationHandler.locationPermissionGranted(ApiInstance.appContext)) {
                ApiInstance.activityHelper.prepareGeofences();
            }
        }

        urlResponse = url;
    }

    public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {
        activity.showError(error.errorString);

        // A 401 means the session is no longer valid, so the user is logged out after the error is
        // shown.
        if (error.code == 401) {
            mainAct.logOutUser(true);
        }
    }

    public void invokeSelector(String selector) {

        if (selector.equals("promptToStartOver")) {
            promptToStartOver();
        } else if (selector.equals("screenActionRequested")) {
            screenActionRequested();
        } else if (selector.equals("openSettings")) {
            openAppSettings();
        } else if (selector.equals("logout")) {
            mainAct.showLogoutAlertView();
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mainAct.getPackageName(), null);
        intent.setData(uri);
        mainAct.startActivity(intent);
    }

    public void setNavigationController(NavigationController nav, View rootView) {
        this.navigationController = nav;
        this.rootView = rootView;
        this.mainAct = nav.getMainAct();
        this.activity = nav.activity;

        activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    }

    /**
     * Returns null until scrollBounds has been measured. Otherwise it returns children whose top
     * lies within the screen placeholder height, plus the footer when the screen has footer
     * fields.
     */
    public ArrayList<View> getEnteringPushOrderedViews() {
        ArrayList<View> ov = new ArrayList<>();

        if (scrollBounds.height() == 0) {
            return null;
        }

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            if (screenItemsContainer.getChildAt(i).getTop() <= navigationController.getScreenPlaceholderHeight()) {
                ov.add(screenItemsContainer.getChildAt(i));
            }
        }

        if (screenData.footerFields.size() > 0) {
            ov.add(footerItemsContainer);
        }

        return ov;
    }

    /**
     * scrollBounds is filled lazily from the items container. The result is null if it still has
     * no height.
     */
    public ArrayList<View> getOrderedViews() {
        ArrayList<View> ov = new ArrayList<>();

        if (scrollBounds.height() == 0) {
            screenItemsContainer.getHitRect(scrollBounds);
            if (scrollBounds.height() == 0) {
                return null;
            }
        }

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            if (screenItemsContainer.getChildAt(i).getGlobalVisibleRect(scrollBounds)) {
                ov.add(screenItemsContainer.getChildAt(i));
            }
        }

        if (screenData.footerFields.size() > 0) {
            ov.add(footerItemsContainer);
        }

        return ov;
    }

    public ScreenScrollView getRootScrollView() {
        return rootScrollView;
    }

    public void onSizeChanged(int w, int h) {
        if (screenData.params.contains("TDScreenOptionIsAppEntry")) {
            centerContentVertically();
        }
    }

    /**
     * Top padding is half the leftover height. For example, a 1000 px scroll view with a 200 px
     * footer and 500 px of content gives 300 px free and 150 px padding.
     */
    protected void centerContentVertically() {
        int availableSpace = rootScrollView.getMeasuredHeight() -
                footerItemsContainer.getMeasuredHeight() -
                getContentHeight();

        screenItemsContainer.setPadding(0, Math.round(availableSpace / 2f), 0, 0);
    }

    private int getContentHeight() {
        int ret = 0;

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            ret += Misc.getVerticalSpaceForView(screenItemsContainer.getChildAt(i));
        }

        return ret;
    }

    /**
     * Only direct children are notified, one level inside a tagged container.
     */
    private void containerConfigChange(View container) {

        ViewGroup group = (ViewGroup) container;

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof FieldValueHandler) {
                ((FieldValueHandler) child).onConfigurationChanged();
            }
        }
    }

    public void onConfigurationChanged() {
        // Every controller except MyGardafenViewController has the swipe-refresh view reset below
        // the navigation bar height after a configuration change.
        if (swipeRefresh != null && !(this instanceof MyGardafenViewController)) {
            ViewGroup.MarginLayoutParams params = swipeRefresh.getMarginLayoutParams();
            params.topMargin = mainAct.pixDimen(R.dimen.gardafen_navigation_bar_height);
            swipeRefresh.setMarginLayoutParams(params);
        }

        setScreenItemsContainerBottomPadding();

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View view = screenItemsContainer.getChildAt(i);
            if (view instanceof FieldValueHandler) {
                ((FieldValueHandler) view).onConfigurationChanged();
            } else if (view.getTag(R.id.container_key) != null) {
                containerConfigChange(view);
            }
        }

        if (footerItemsContainer != null) {
            for (int i = 0; i < footerItemsContainer.getChildCount(); i++) {
                View view = footerItemsContainer.getChildAt(i);
                if (view instanceof FieldValueHandler) {
                    ((FieldValueHandler) view).onConfigurationChanged();
                } else if (view.getTag(R.id.container_key) != null) {
                    containerConfigChange(view);
                }
            }
        }

        if (header != null) {
            ((FieldValueHandler) header).onConfigurationChanged();
        }

        // Child controllers are updated after this controller's own views.
        for (BaseViewController vc : childVC) {
            vc.onConfigurationChanged();
        }
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            Logger.TDLogI(this, "Cancelling refresh timer from " + Misc.getCallingMethodName());
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    protected void activateRefreshTimer() {
        if (!screenData.params.contains("TDScreenOptionAutoRefresh")) {
            return;
        }

        // The old timer is cancelled first, so only one refresh timer runs per controller.
        stopRefreshTimer();

        // The interval is in seconds and defaults to 30. Only an Integer refresh_interval
        // overrides it.
        int interval = 30;

        Object interObj = Misc.screenDataObject(screenData, "refresh_interval");

        if (interObj instanceof Integer) {
            interval = (int) interObj;
        }

        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                refreshWasPulled(false);
            }
        };

        Logger.TDLogI(this, "Scheduling refresh timer with " + interval + " seconds interval");
        refreshTimer = new Timer();
        // Both the first delay and the period equal the interval. At 30 s the refresh fires after
        // 30000 ms and every 30000 ms after that, on the timer's own thread.
        refreshTimer.scheduleAtFixedRate(task, interval * 1000, interval * 1000);
    }

    public void onStart() {
        Logger.TDLogW(this, "ON START " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);

        // The keyboard is not opened automatically while TalkBack is on.
        if (inputOnDemand != null && !ApiInstance.isTalkbackEnabled()) {
            Misc.showSoftKeyboard(mainAct, inputOnDemand.editTextView);
            inputOnDemand.setInEditMode();
        }

        if (!Misc.isSdk()) {
            if (screenData.params.contains("TDScreenOptionIsHome")) {
                ApiInstance.data.purgeFlow();

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Screens come back oldest first, so the last entry is the most recently
                        // visited.
                        List<Screen> screens = new Select().from(Screen.class).where("name = ?", screenData.name)
                                .orderBy("timestamp ASC").execute();

                        if (screens == null || screens.size() == 0) {
                            return;
                        }

                        Screen lastVisited = screens.get(screens.size() - 1);

                        // A last visit with the same hash as the current screen needs no further
                        // work.
                        if (lastVisited.hashCode == screenData.hashCode) {
                            return;
                        }

                        lastVisited.fields = lastVisited.dbFields();

                        ApiInstance.data.prepareDbFields(lastVisited.fields);

                        for (int i = 0; i < lastVisited.fields.size(); i++) {
                            Field field = lastVisited.fields.get(i);
                            if (field.conditional != null) {
                                // Fields with a conditional are dropped. The index steps back so
                                // the field that shifts into this slot is not skipped.
                                lastVisited.fields.remove(field);
                                i--;
                            }
                        }

                        // The home screen action is set again on the main thread after the lookup
                        // finishes. The call below sets it immediately.
                        mainAct.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setHomeScreenAction(screenData);
                            }
                        });

                    }
                }, "td__" + screenData.osController + "_onStart");
                // This database work has low priority so it does not compete with rendering.
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();

                setHomeScreenAction(screenData);
            }
        }

        // The flag limits clearing of saved field values to once per controller instance, even
        // when onStart runs again.
        if (screenData.params.contains("TDScreenOptionClearSavedFieldValues") && !didClearSavedFieldValues) {
            navigationController.savedFieldValues.clear();
            didClearSavedFieldValues = true;
        }

        // Card screens are not tracked as screen views.
        if (ApiInstance.activityHelper != null && !screenData.params.contains("TDScreenOptionIsCard")) {
            ApiInstance.activityHelper.trackScreen(screenData.name);

            if (screenData.params.contains("TDScreenOptionDispatchAnalyticsData")) {
                ApiInstance.dispatchPiwikEvents();
            }
        }

        activateRefreshTimer();
        announceHeaderForAccessibility();

        if (screenData.params.contains("TDScreenOptionRequestReview")) {
            requestReview();
        }
    }
}
