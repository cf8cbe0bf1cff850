/*
 * Builds a server-described Screen into Android views and carries out the actions those views
 * trigger. setNavigationController supplies the navigation controller, both activities and the
 * root view, and has to run before setupScreenWithData. setupScreenWithData creates one view per
 * Field through createViewForField, records each one in the name-keyed fields map, and wires
 * conditionals that add or remove dependent fields as values change. User taps, key presses,
 * selectors and response actions all go through handleAction. It dispatches on the action type to
 * navigation, alerts, intents, OAuth web views or a background POST (GardafenAPIRequest), whose
 * result returns through actionSuccessCompletion or actionFailureCompletion. Request parameters
 * are assembled by buildURLRequest from the copied urlRequest, response hidden fields, field
 * values and selectedData, and much of the shared state lives in static ApiInstance members such
 * as userInteractionEnabled.
 */
package com.gardafen.members.sdk.controllers.shared;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.FormFields;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.PhotoHandler;
import com.gardafen.members.sdk.utils.ScreenParser;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.HeaderLabel;
import com.gardafen.members.sdk.views.ScreenBackgroundImageView;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.spinner.SwipeRefreshActions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.views.CheckBoxFieldButton;
import com.gardafen.members.sdk.views.DropdownOptionsLayout;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import java.util.Iterator;
import org.json.JSONException;
import android.view.Gravity;
import com.gardafen.members.sdk.FormRatingWithButtons;
import com.gardafen.members.sdk.views.ChatBubble;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.CustomButton;
import com.gardafen.members.sdk.views.CustomCarousel;
import com.gardafen.members.sdk.views.Divider;
import com.gardafen.members.sdk.views.FooterIconButton;
import com.gardafen.members.sdk.views.FormBullet;
import com.gardafen.members.sdk.views.FormCellWithCheck;
import com.gardafen.members.sdk.views.FormCellWithCheckMultiple;
import com.gardafen.members.sdk.views.FormCellWithSubtitle;
import com.gardafen.members.sdk.views.FormDateTimePickerContainer;
import com.gardafen.members.sdk.views.FormImagePreview;
import com.gardafen.members.sdk.views.FormPhotoPicker;
import com.gardafen.members.sdk.views.FormPhotoTaker;
import com.gardafen.members.sdk.views.FormSlider;
import com.gardafen.members.sdk.views.FormSortedList;
import com.gardafen.members.sdk.views.FormSurvey;
import com.gardafen.members.sdk.views.FormTextLabel;
import com.gardafen.members.sdk.views.FormTextLabelContainer;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.FormTextViewContainer;
import com.gardafen.members.sdk.views.HTMLTextField;
import com.gardafen.members.sdk.views.IconButton;
import com.gardafen.members.sdk.views.ListView;
import com.gardafen.members.sdk.views.LoveGardafenView;
import com.gardafen.members.sdk.views.MapViewField;
import com.gardafen.members.sdk.views.MenuButton;
import com.gardafen.members.sdk.views.SegmentedControlField;
import com.gardafen.members.sdk.views.SettingsButton;
import com.gardafen.members.sdk.views.SuggestionChips;
import com.gardafen.members.sdk.views.TabBar;
import com.gardafen.members.sdk.views.WebImageView;
import com.gardafen.members.sdk.views.calendar.FormCalendarPicker;
import com.gardafen.members.sdk.views.calendar.TimeSlotCalendarPicker;
import android.text.Html;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import androidx.core.content.ContextCompat;
import com.gardafen.members.sdk.controllers.AddTreatmentViewController;
import com.gardafen.members.sdk.controllers.AgreementViewController;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.controllers.ConsultationDermIntakeViewController;
import com.gardafen.members.sdk.controllers.DoctorsListEHRViewController;
import com.gardafen.members.sdk.controllers.SearchTreatmentViewController;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.OAuthWebView;
import com.gardafen.members.sdk.utils.RequestPermissionResultCallback;
import com.gardafen.members.sdk.utils.TDCalendarUtility;
import com.gardafen.members.sdk.views.TDTextView;
import java.util.UUID;
import com.gardafen.members.sdk.controllers.MapViewController;
import com.gardafen.members.sdk.data.TDDialog;
import com.gardafen.members.sdk.data.TDDialogKt;
import com.gardafen.members.sdk.utils.ChatPollingService;
import java.util.StringTokenizer;
import com.gardafen.members.sdk.views.FormAutoCompleteEditTextView;
import com.gardafen.members.sdk.views.calendar.CalendarPickerBase;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;
import android.provider.Settings;
import android.util.Pair;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.api.ResponseFile;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.LocationHandler;
import java.util.List;
import java.util.TimerTask;
import android.annotation.SuppressLint;
import android.location.Location;
import android.os.AsyncTask;
import android.view.accessibility.AccessibilityEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gardafen.members.sdk.controllers.LocationNotificationsViewController;
import com.gardafen.members.sdk.utils.Localization;
import com.gardafen.members.sdk.views.ObservableSpinner;
import java.lang.ref.SoftReference;

/**
 * Base for screen controllers. It keeps one screen's data, the views created for it and its
 * request state, and ends with many no-op or default hooks that subclasses such as the chat, list
 * and map controllers override.
 */
public class BaseViewController {
    public static float DEFAULT_TOP_PADDING = 20;

    /**
     * Set from the navigation controller in setNavigationController; used for alerts, dialogs,
     * permissions, the main-thread handler and intents.
     */
    public MainActivity mainAct;
    /**
     * Activity taken from the navigation controller; it serves as the Context for every view
     * created here and for showError.
     */
    public ActivityBase activity;

    /**
     * Owner of this controller. setupScreenWithData returns at once while it is null, and most
     * actions call into it to push, pop or present screens.
     */
    public NavigationController navigationController;
    /**
     * Views created for this screen, keyed by field name. A LinkedHashMap iterates in creation
     * order, so validation, focus clearing and the call-to-action lookup all follow that order.
     * Inserted conditional fields go to the end of the map even though they sit mid-screen, and a
     * second field with the same name replaces the first entry.
     */
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
    /**
     * Base request for the next call. buildURLRequest works on a copy of it, but the url action
     * reassigns it to the built copy and merges action data into it, so later builds start from
     * those merged values.
     */
    public URLRequest urlRequest = new URLRequest();
    /**
     * Response that produced this screen. Its hidden fields are merged first in
     * addParamsToUrlRequest, and actionSuccessCompletion overwrites it with each newer successful
     * response.
     */
    public URLResponse urlResponse;
    /**
     * Hidden fields from the latest successful response handled by this controller; the url action
     * merges them into urlRequest before rebuilding it.
     */
    protected JSONObject responseHiddenFields;
    public PhotoHandler photoHandler;
    /**
     * Set only by the requestLocationPermissionAndContinue action; both location permission
     * callbacks run the screen action only while it is true.
     */
    private boolean shareLocationScreenShowing;
    /**
     * Makes onStart clear the navigation controller's saved field values at most once for this
     * controller, even when onStart runs again.
     */
    public boolean didClearSavedFieldValues;
    /**
     * Last formTextField created with TDFieldOptionFirstResponder; onStart gives it focus and the
     * soft keyboard unless TalkBack is on.
     */
    private FormTextFieldContainer inputOnDemand;

    public View rootView; // main view for this screen
    /**
     * Present only when the layout has the root scroll view id; it becomes the view whose size
     * changes trigger onSizeChanged.
     */
    public ScreenScrollView rootScrollView;
    /**
     * Data for this screen. Nearly every method reads it without a null check, so it has to be
     * set, normally by setupScreenWithData or by the controller that creates this one.
     */
    public Screen screenData;

    /**
     * width and height hold the last size seen by the layout listener in setupScreenWithData, so
     * onSizeChanged fires only when the size really changes.
     */
    public int width, height, progressBarLeft, progressBarRight;
    public float progressBar, progressBarIndicator, backButtonPos, closeButtonPos, menuButtonPos;
    /**
     * Reused rectangle. A height of 0 means the screen has not been measured yet, and both
     * ordered-view getters return null in that case.
     */
    public Rect scrollBounds = new Rect();
    /**
     * Pull-to-refresh wrapper, or null when the layout has none; every use checks it and whether
     * refresh is enabled before stopping the spinner.
     */
    public SwipeRefreshActions swipeRefresh;
    /**
     * Header created from the screen title. It stays null on titleless screens and on the
     * MyGardafenViewController screen, and it is first in the items container when it exists.
     */
    public TextView header;

    // the viewController creates and controls all the children views for this screen
    public DrawableLinearLayout screenItemsContainer; // parent for screenData.fields views
    public LinearLayout footerItemsContainer;         // parent for screenData.footerFields views
    /**
     * Shade tinted with the screen background color when the footer is sticky.
     */
    public ImageView stickyFooterShade;

    /**
     * Fields parsed from nav_bar_overlay_fields. handleAction checks membership in this list to
     * show the nav bar spinner instead of a HUD.
     */
    private ArrayList<Field> navBarOverlayFields = new ArrayList<>();
    /**
     * Data handed to the next request. A url_request_data entry holding a HashMap or JSONObject is
     * flattened into the params; any other content is sent whole under "selectedData".
     */
    public HashMap<String, Object> selectedData = new HashMap<>();
    /**
     * backgroundColor is resolved from the screen's color string, and white is used when the
     * string is empty; backgroundImageResource stays 0 when the image name has no drawable.
     */
    public int barColor, backgroundColor, backgroundImageResource;
    /**
     * Background image view from the layout, or null. It is shown only when the screen names a
     * background image, or by the card overlay.
     */
    public ScreenBackgroundImageView backgroundImage;
    public float topMarginOffset = 0;
    /**
     * Nested controllers; onConfigurationChanged is forwarded to each of them.
     */
    public ArrayList<BaseViewController> childVC = new ArrayList<>();

    /**
     * Repeating auto-refresh timer. It is non-null only while armed, and stopRefreshTimer cancels
     * it and sets it back to null.
     */
    private Timer refreshTimer;

    // title to show when the screen is for a dependent rather than the current user
    private String getDependentTitle() {
        // The dependent title comes from screen_data.title_for_dependent. The method returns null
        // unless that title, the current user's member id and a String member_id request param are
        // all present and the two ids differ.
        Object obj = screenData.data.get("screen_data");
        // optString returns "" for a missing key, so the isEmpty check below also covers an absent
        // title.
        String title = (obj instanceof JSONObject) ? ((JSONObject) obj).optString("title_for_dependent") : null;

        if (title == null || title.isEmpty()) {
            return null;
        }

        // Without a logged-in user or a member id there is nothing to compare against, so the
        // normal title is kept.
        String currentUserId = (ApiInstance.currentUser == null || ApiInstance.currentUser.getMemberID() == null) ? null : ApiInstance.currentUser.getMemberID();
        if (currentUserId == null) {
            return null;
        }

        // Only a String member_id counts; a numeric param leaves targetUserId null and keeps the
        // normal title.
        obj = urlRequest.params.get("member_id");
        String targetUserId = (obj instanceof String) ? (String)obj : null;

        if (targetUserId == null) {
            return null;
        }

        // The comparison ignores case. Current id "a12" against request "A12" counts as the same
        // member and gives null; against "b7" it gives the dependent title.
        return currentUserId.equalsIgnoreCase(targetUserId) ? null : title;
    }


    public void setupScreenWithData(Screen screen) {
        // Without a screen or a navigation controller nothing is built and screenData is left
        // unchanged. Otherwise the steps run in a fixed order: header, body fields, padding,
        // Enter-key action, footer, conditionals, background, card setup, size listener, nav bar
        // overlay.
        if ((screen == null) || (navigationController == null)) return;

        screenData = screen;

        // pull to refresh
        View swipe = rootView.findViewById(R.id.gardafen_screen_swipe_refresh);
        // The pull-to-refresh view is optional in the inflated layout.
        if (swipe != null) {
            swipeRefresh = (SwipeRefreshActions) swipe;
            // Pulling is enabled only for screens with TDScreenOptionPullToRefresh; all other
            // screens have refresh disabled, so the later isRefreshEnabled checks skip them.
            if (screen.params.contains("TDScreenOptionPullToRefresh")) swipeRefresh.setOnRefreshListener(this::swipeRefreshActivated);
            else swipeRefresh.setRefreshEnabled(false);

            // With the header hidden, the swipe view's top margin is zeroed so the content starts
            // at the top edge.
            if (Gardafen.hideGardafenHeader()) {
                swipeRefresh.getMarginLayoutParams().topMargin = 0;
            }
        }

        // root scroll view, if the layout has one
        View scrollView = rootView.findViewById(R.id.gardafen_screen_root_scroll_view);
        if (scrollView != null) {
            rootScrollView = (ScreenScrollView) scrollView;
            // Content descriptions are set only for automated test runs, so UI tests can find the
            // containers.
            if (ApiInstance.isAutomatedTesting) {
                View view = rootView.findViewById(R.id.gardafen_screen_outer_container);
                if (view != null) view.setContentDescription(this.activity.getResources().getString(R.string.testing_screen_outer_container));
            }
        }

        // gather request info for logging
        int requestParamsCount = 0;
        boolean requestHasMemberId = false;

        // Request facts gathered for the log line: the number of params and whether member_id is
        // set.
        if (urlRequest != null) {
            requestParamsCount = urlRequest.params.size();
            Object objMemberId = urlRequest.params.get("member_id");
            if (objMemberId != null) {
                // A member_id counts as present only when its string form is neither empty nor
                // "0", so 0 and "" both log as N.
                requestHasMemberId = (!objMemberId.toString().isEmpty() && !objMemberId.toString().equals("0"));
            }
        }

        // Logs screen name, controller, Y or N for member_id, and the param count, for example
        // "Home | X | setupScreenWithData Y 4".
        ApiInstance.activityHelper.logEvent(screen.name + " | " + screen.osController + " | setupScreenWithData " + (requestHasMemberId ? "Y " : "N ") + requestParamsCount);

        if (navigationController != null) {
            // Lets the navigation controller update its progress bar for this screen before any
            // views are built.
            navigationController.setProgressBar(this);
        }

        // These lookups depend on the inflated layout. The footer, shade and background may be
        // null; the footer is checked before use.
        screenItemsContainer = rootView.findViewById(R.id.gardafen_screen_items_container);
        footerItemsContainer = rootView.findViewById(R.id.gardafen_footer_items_container);
        stickyFooterShade = rootView.findViewById(R.id.gardafen_sticky_footer_shade);
        backgroundImage = rootView.findViewById(R.id.gardafen_screen_background);

        if (ApiInstance.isAutomatedTesting) {
            screenItemsContainer.setContentDescription(this.activity.getResources().getString(R.string.testing_screen_items_container));
            rootView.setContentDescription("_GardafenRootView");
            if (footerItemsContainer != null) {
                footerItemsContainer.setContentDescription(this.activity.getResources().getString(R.string.testing_footer_items_container));
            }
        }

        // The MyGardafenViewController screen never gets a header, and isBarHidden is always true
        // for it.
        boolean screenIsMyGardafen = (this instanceof MyGardafenViewController);

        // header from top level screen title
        if (!screen.title.isEmpty()) {
            // A header label is built only when the screen has a title and this is not that
            // controller.
            if (!screenIsMyGardafen) {
                header = new HeaderLabel(this.activity);
                String title = screen.title;

                // On a dependent's screen the dependent title replaces the screen title.
                String dependentTitle = getDependentTitle();
                if (dependentTitle != null) {
                    title = dependentTitle;
                }

                header.setText(title);

                // Any non-empty background other than "white" gets white header text. "purple"
                // gives white text, while "" or "white" keeps the label's default color.
                if (!screen.backgroundColor.isEmpty() && !screen.backgroundColor.equals("white")) {
                    header.setTextColor(Color.WHITE);
                }
                // The header is added before any field, so it becomes child 0 of the items
                // container.
                screenItemsContainer.addView(header);
                // The layout params are read after addView, when the container has supplied them;
                // the cast assumes the container hands out margin params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                layoutParams.topMargin = Misc.getTopPadding(this.activity);
            }
        }

        // Counts member_id fields with empty text on the ConsultationMembers screen; the count is
        // only used for the debug log below.
        int fieldsWithEmptyMemberId = 0;
        for (Field field: screen.fields) {
            // Ignored fields get no view and no entry in fields.
            if (field.params.contains("TDFieldOptionIgnore")) continue;
            Logger.TDLogI(this, " creating view for field name: " + field.name + ", type: " + field.type + ", params: " + field.params + ", padding: " + field.padding);

            // Only the ConsultationMembers screen's member_id field with empty text is counted.
            if (screenData.name.equals("ConsultationMembers") && field.name.equals("member_id") && field.text.isEmpty()) {
                fieldsWithEmptyMemberId++;
            }

            // A null position appends the view at the end of the items container.
            createViewForField(screenItemsContainer, null, field);
        }

        // Bottom padding is set after all body fields exist, because it is built from
        // FormFields.getFieldTopMargin of the filled container.
        setScreenItemsContainerBottomPadding();

        // The event is logged once per setup, carrying the count of empty member_id fields and
        // Misc's debug string.
        if (fieldsWithEmptyMemberId > 0) {
            Map<String, Object> data = new HashMap<>();

            data.put("debug", fieldsWithEmptyMemberId + " " + Misc.getDebugString());
            ApiInstance.activityHelper.logEvent("setupScreenWithData: member_id field empty text", data);
        }

        // Runs after the body fields exist so it can find the last editable text field and give it
        // the Enter-key action.
        setLastFieldActionGo();

        // Footer fields are built only when the layout has a footer container; otherwise they are
        // silently skipped.
        if (footerItemsContainer != null) {
            for (int i = 0; i < screen.footerFields.size(); i++) {
                Field field = screen.footerFields.get(i);
                // Footer fields honor TDFieldOptionIgnore like body fields do.
                if (field.params.contains("TDFieldOptionIgnore")) continue;
                Logger.TDLogI(this, " creating footer view for field name: " + field.name + ", type: " + field.type + ", params: " + field.params + ", padding: " + field.padding);

                createViewForField(footerItemsContainer, null, field);
            }

            // A sticky footer and its shade take the screen background color so they blend with
            // the content behind them.
            if (screenData.params.contains("TDScreenOptionStickyFooter")) {
                int intColor = ColorUtils.colorForColorString(this.activity, screen.backgroundColor);
                footerItemsContainer.setBackgroundColor(intColor);
                stickyFooterShade.setColorFilter(intColor);
            }
        }

        // set up visibility and calculated fields
        observeFieldsWithConditionals(screen);
        // Change listeners are attached first. insertConditionalFields then inserts the fields
        // whose conditions already match the initial values, without the animated temp layout.
        insertConditionalFields(screen);

        // A named background image is resolved to a drawable id, and 0 means no drawable has that
        // name.
        if (!screen.backgroundImage.isEmpty()) {
            backgroundImageResource = Misc.getImageResourceId(this.activity, screen.backgroundImage);

            // Nothing is shown when the layout has no background image view.
            if ((backgroundImage != null)) {
                // A known drawable is used as is; an unknown name falls back to the placeholder
                // drawable.
                if (backgroundImageResource != 0) {

                    // special case: this image fills the whole screen
                    if (screen.backgroundImage.equals("best-doc-carousel-img")) {
                        backgroundImage.doNotSetSize = true;
                        ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        backgroundImage.setLayoutParams(params);
                    }
                    backgroundImage.setImageResource(backgroundImageResource);
                } else {
                    backgroundImage.setImageResource(R.drawable.img_hp_bg_fpo);
                }

                // The background view is made visible only for a screen that names an image.
                backgroundImage.setVisibility(View.VISIBLE);
            }
        }

        // An empty color string becomes white; otherwise ColorUtils resolves the named or coded
        // color.
        if (!screen.backgroundColor.isEmpty())
            backgroundColor = ColorUtils.colorForColorString(this.activity, screen.backgroundColor);
        else backgroundColor = Color.WHITE;

        // card style screen
        if (screenData.params.contains("TDScreenOptionIsCard")) cardSetupScreenWithData();

        // The listener goes on the scroll view when there is one, else on the root. It reports
        // only real size changes: the first layout from 0x0 to 1080x1920 calls onSizeChanged once,
        // and repeated layouts at that size do not.
        View topView = (rootScrollView != null) ? rootScrollView : rootView;
        topView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                if (v.getWidth() != width || v.getHeight() != height) {
                    width = v.getWidth();
                    height = v.getHeight();

                    onSizeChanged(width, height);
                }
            }
        });

        // Overlay setup runs last, after all the screen's own views are built.
        setNavBarOverlay();
    }

    // top right nav bar overlay fields
    private void setNavBarOverlay() {
        // set overlay fields in nav bar
        Object navBarOverlayFieldsData = Misc.screenDataObject(screenData, "nav_bar_overlay_fields");
        // Each of the four overlay keys in screen data is applied only when present with the
        // expected type. A non-empty array replaces the previous overlay list, which is cleared
        // first so repeated setups do not pile up fields.
        if ((navBarOverlayFieldsData instanceof JSONArray) && (((JSONArray)navBarOverlayFieldsData).length() > 0)) {
            navBarOverlayFields.clear();
            ScreenParser.parseFields(navBarOverlayFields, (JSONArray)navBarOverlayFieldsData, false, null, null);
            Logger.TDLogI(this, screenData.name + " contains " + navBarOverlayFields.size() + " nav bar overlay fields");
            // The parsed overlay fields are handed to the navigation controller, which renders
            // them and routes their taps back to this controller.
            navigationController.setNavBarOverlayFields(navBarOverlayFields, this);
        }

        // set global action data for the nav bar overlay
        Object navBarOverlayActionData = Misc.screenDataObject(screenData, "nav_bar_overlay_action");
        // A JSON object under nav_bar_overlay_action becomes the nav bar's global action.
        if (navBarOverlayActionData instanceof JSONObject) {
            navigationController.setNavBarGlobalAction(ScreenParser.parseAction((JSONObject)navBarOverlayActionData));
        }

        // set icon for nav bar overlay
        Object navBarOverlayIconData = Misc.screenDataObject(screenData, "nav_bar_overlay_icon");
        // The icon name must resolve to a drawable; a name with no drawable (id 0) leaves the
        // current icon unchanged.
        if ((navBarOverlayIconData instanceof String)) {
            int iconRes = Misc.getImageResourceId(activity, (String)navBarOverlayIconData);
            if (iconRes != 0) {
                navigationController.setNavBarIconResource(iconRes);
            }
        }

        // set icon color for nav bar overlay, given as a color string
        Object navBarOverlayIconColorData = Misc.screenDataObject(screenData, "nav_bar_overlay_icon_color");
        if ((navBarOverlayIconColorData instanceof String)) {
            // The icon tint is parsed from a color string, using the same ColorUtils rules as the
            // screen colors.
            int iconColor = ColorUtils.colorForColorString(mainAct, (String)navBarOverlayIconColorData);
            navigationController.setNavBarIconColor(iconColor);
        }
    }

    // ---------
    // --- refresh logic

    protected void swipeRefreshActivated() {
        // A user pull cancels any running auto-refresh timer first; refreshWasPulled(true) then
        // re-arms it, so the interval counts again from the pull.
        stopRefreshTimer();
        refreshWasPulled(true);
    }

    // keep bottom padding on the screen items container
    public void setScreenItemsContainerBottomPadding() {
        // Nested screens (with a parentScreen) keep their padding. Others get the bottom padding
        // dimension plus the container's field top margin, for example 48 + 16 = 64 px.
        if (screenData.parentScreen != null) return;

        float paddingBottom = mainAct.pixDimen(R.dimen.gardafen_screen_items_container_bottom_padding) + FormFields.getFieldTopMargin(screenItemsContainer);
        screenItemsContainer.setPadding(0, 0, 0, (int) paddingBottom);
    }

    /**
     * Runs the screen's refresh_action when screen data has one. Without one the spinner is
     * stopped at once, because no response would arrive to stop it. Only user pulls pass true and
     * re-arm the timer; timer ticks pass false, since the timer already repeats on its own.
     */
    public void refreshWasPulled(boolean userRequestedRefresh) {
        Action action = null;

        Object refreshActionData = Misc.screenDataObject(screenData, "refresh_action");
        if (refreshActionData instanceof JSONObject) {
            action = ScreenParser.parseAction((JSONObject)refreshActionData);
        }

        Logger.TDLogI(this, "refreshWasPulled called, by user?: "+userRequestedRefresh+" action: "+action);

        if (action != null) {
            // The action's response is expected to end the spinner; actionSuccessCompletion stops
            // it when the same pull-to-refresh screen comes back.
            handleAction(action, null);
        } else if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
            swipeRefresh.setRefreshing(false);
        }

        if (userRequestedRefresh) {
            activateRefreshTimer();
        }
    }

    // adjust view if it's card style
    private void cardSetupScreenWithData() {
        // card needs more padding on the bottom;
        // this is dependent on the button being the last item
        boolean bottomInputIsCallToActionButton = (screenItemsContainer.getChildCount() != 0)  && (screenItemsContainer.getChildAt(screenItemsContainer.getChildCount() - 1) instanceof CallToActionButton);
        // A card that ends with a call-to-action button gets the larger bottom padding; any other
        // card gets the no-button dimension. This depends on the button being the last child.
        screenItemsContainer.setPadding(0, 0, 0, bottomInputIsCallToActionButton ? mainAct.pixDimen(R.dimen.gardafen_card_screen_max_bottom_padding) : mainAct.pixDimen(R.dimen.gardafen_card_screen_max_bottom_padding_no_button));

        // card style taking action
        if (screenData.action != null) {
            // The tappable overlay is added only when the screen action has both a type and a
            // value.
            if (!screenData.action.type.isEmpty() && !screenData.action.value.isEmpty()) {
                View outerContainer = (View) screenItemsContainer.getParent();

                // The listener waits for the first layout with a non-zero height. It then posts
                // the overlay work, so views are not added during the layout pass, and removes
                // itself so the overlay is built only once.
                outerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        // wait until the container has a real height
                        if (view.getHeight() == 0) {
                            return;
                        }

                        outerContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                // rootView is cast to FrameLayout. The clear RelativeLayout spans
                                // the full card height and sends any tap to screenActionRequested.
                                backgroundImage.setVisibility(View.VISIBLE);
                                FrameLayout frameRoot = (FrameLayout)rootView;
                                // clear wrapper layout over the card to catch taps
                                RelativeLayout buttonLayout = new RelativeLayout(activity);
                                buttonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) { screenActionRequested(); }
                                });

                                // In test runs the overlay of a MyGardafen.EHRUpdate card is
                                // labeled with the upper-cased member_name from the action data.
                                if (ApiInstance.isAutomatedTesting && screenData.name != null && screenData.name.contains("MyGardafen.EHRUpdate") && screenData.action.data != null) {
                                    buttonLayout.setContentDescription("_update_mhd|" + screenData.action.data.optString("member_name", "").toUpperCase());
                                }

                                buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, frameRoot.getHeight()));
                                frameRoot.addView(buttonLayout);
                                // corner arrow background
                                ImageView cornerArrow = new ImageView(activity);
                                RelativeLayout.LayoutParams cornerArrowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                cornerArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                cornerArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                cornerArrow.setLayoutParams(cornerArrowLayoutParams);
                                cornerArrow.setImageResource(R.drawable.corner_arrow_purple);
                                // The corner background takes the bar color, and the arrow icon on
                                // top of it takes the background color, so the two contrast.
                                cornerArrow.setColorFilter(ColorUtils.colorForColorString(activity, screenData.barColor));
                                buttonLayout.addView(cornerArrow);
                                // corner arrow icon
                                ImageView carrot = new ImageView(activity);
                                RelativeLayout.LayoutParams carrotLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                carrotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                carrotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                // The icon is inset 12.5 dp from the right and 16 dp from the
                                // bottom; at density 3 those round to 38 px and 48 px.
                                carrotLayoutParams.rightMargin = Math.round(ApiInstance.density * 12.5f);
                                carrotLayoutParams.bottomMargin = Math.round(ApiInstance.density * 16f);
                                carrot.setLayoutParams(carrotLayoutParams);
                                carrot.setImageResource(R.drawable.icn_carrot_fwd_12);
                                carrot.setColorFilter(ColorUtils.colorForColorString(activity, screenData.backgroundColor));
                                buttonLayout.addView(carrot);
                            }
                        });
                        // Removing the listener here makes the overlay a one-time addition, even
                        // though later layouts keep happening.
                        outerContainer.removeOnLayoutChangeListener(this);
                    }
                });
            }
        }
    }

    // insert dropdown fields and update field values for conditionals matching the current values
    private void insertConditionalFields(Screen screen) {
        // Applies conditionals to the values fields hold right after creation. Conditionals whose
        // field has no view are skipped, and only String values take part, so a null or non-String
        // value matches nothing.
        for (Conditional conditional : screen.conditionals) {
            if (!fields.containsKey(conditional.fieldName)) continue;

            Object value = null;
            View fieldView = fields.get(conditional.fieldName);
            if (fieldView instanceof FieldValueHandler) {
                value = ((FieldValueHandler) fieldView).getFieldValue();
            }
            if (!(value instanceof String)) continue;

            // An equal conditional inserts its fields when the value equals the conditional value
            // exactly.
            if (conditional.type.equals("equal")) {
                if (value.equals(conditional.value)) {
                    insertDropdownFields(conditional, fields.get(conditional.fieldName), false);
                }
            } else if (conditional.type.equals("notEqual")) {
                // A value with "|" lists several excluded values. A trailing "|" also excludes the
                // empty value: with "A|B|", a current "" inserts nothing and "C" inserts the
                // fields. split drops the trailing empty piece, so "A|B|" splits into A and B.
                if (conditional.value.contains("|")) {
                    // a trailing separator also excludes the empty value
                    boolean noneMatch = !(conditional.value.endsWith("|") && value.equals(""));
                    if (noneMatch) {
                        for (String option : conditional.value.split("\\|")) {
                            if (value.equals(option)) noneMatch = false;
                        }
                    }
                    if (noneMatch) {
                        insertDropdownFields(conditional, fields.get(conditional.fieldName), false);
                    }
                } else if (!value.equals(conditional.value)) {
                    insertDropdownFields(conditional, fields.get(conditional.fieldName), false);
                }
            } else if (conditional.type.equals("updateFieldValue") && conditional.value.equals(value)) {
                for (Field field : conditional.fields) {
                    ((FieldValueHandler) fields.get(field.name)).setFieldValue(field.text);
                }
            }
        }
    }
    // ---- from BaseViewController.2.java



    public void setLastFieldActionGo() {
        // Scans the direct children of the items container and one level inside tagged containers.
        // The last editable text field that has an edit text wins, so a field inside a later row
        // beats an earlier top-level one.
        FormTextFieldContainer lastFormTextField = null;
        for(int i = 0; i < screenItemsContainer.getChildCount(); i++)
        {
            View v = screenItemsContainer.getChildAt(i);
            if(v.getTag(R.id.container_key) != null) // conditional container
            {
                ViewGroup vg = (ViewGroup)v;
                for(int j = 0; j < vg.getChildCount(); j++)
                {
                    View vv = vg.getChildAt(j);
                    if(vv instanceof FormTextFieldContainer) {
                        FormTextFieldContainer ftf = (FormTextFieldContainer)vv;
                        if(ftf.isEditable() && ftf.editTextView != null)
                            lastFormTextField = ftf;
                    }
                }
            }
            else if(v instanceof FormTextFieldContainer) {
                FormTextFieldContainer ftf = (FormTextFieldContainer)v;
                if(ftf.isEditable() && ftf.editTextView != null)
                    lastFormTextField = ftf;
            }
        }
        if(lastFormTextField != null && lastFormTextField.editTextView != null) {
            // The keyboard key shows Go only when the screen has an action; otherwise it shows no
            // action.
            if (this.screenData.action == null)
                lastFormTextField.editTextView.setImeOptions(EditorInfo.IME_ACTION_NONE);
            else
                lastFormTextField.editTextView.setImeOptions(EditorInfo.IME_ACTION_GO);

            final FormTextFieldContainer finalLastFormTextField = lastFormTextField;
            // Enter is handled on key up. It is consumed only when a screen action exists, and it
            // runs that action unless handleInput has already dealt with the input.
            lastFormTextField.editTextView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        // The screen action is read at key time, not at setup, so a later change
                        // to screenData.action takes effect.
                        if(BaseViewController.this.screenData.action != null) {
                            if (!handleInput(finalLastFormTextField))
                                handleAction(BaseViewController.this.screenData.action, null);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The base version hides the keyboard and returns false so the Enter key goes on to the screen
     * action. A subclass returns true to handle the input itself and suppress that action.
     */
    public boolean handleInput(FormTextFieldContainer ftf)
    {
        Misc.hideSoftKeyboard(mainAct);
        return false;
    }

    /**
     * Hooks each conditional's trigger view by its type. Text fields and switches re-evaluate
     * every conditional on that field, while a checkbox reacts to its single conditional c. It
     * runs again after each insertion, so newly inserted fields get their listeners too.
     */
    protected void observeFieldsWithConditionals(Screen screen)
    {
        for(Conditional c : screen.conditionals)
        {
            View v = fields.get(c.fieldName);
            if(v == null)
                continue;

            if(v instanceof FormTextFieldContainer)
            {
                // The listener is attached only when the trigger is a text field container, which
                // formTextFieldForConditional confirms.
                final FormTextFieldContainer formTextField = formTextFieldForConditional(c);
                if(formTextField != null) {
                    formTextField.setItemChangedListener(new FormTextFieldContainer.ItemChangedListener() {
                        @Override
                        public void onItemChanged() {
                            conditionalItemSelected(formTextField);
                        }
                    });
                }
            }
            else if(v instanceof FormCellWithSwitch)
            {
                final FormCellWithSwitch formCell = (FormCellWithSwitch)v;
                formCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        conditionalSwitchItemSelected(formCell);
                    }
                });
            }
            else if(v instanceof FormCheckboxContainer)
            {
                final FormCheckboxContainer formCheckboxContainer = (FormCheckboxContainer)v;
                // The checkbox is looked up in the container's optionFields by the conditional's
                // field name, so that name identifies both the container in fields and the option
                // inside it.
                final CheckBoxFieldButton checkboxField = (CheckBoxFieldButton)formCheckboxContainer.optionFields.get(c.fieldName);
                if(checkboxField != null)
                {
                    checkboxField.setCheckedChangeListenerSingle(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The captured conditional is passed along, so each checkbox reacts
                            // only to its own conditional.
                            conditionalCheckboxItemSelected(c, formCheckboxContainer, isChecked);
                        }
                    });
                }
            }
        }
    }

    public View getRootView()
    {
        return rootView;
    }

    /**
     * Returns a new request: a copy of urlRequest plus the parameters from addParamsToUrlRequest.
     * this.urlRequest itself is left unchanged here, though it is created first when null.
     */
    public URLRequest buildURLRequest()
    {
        if(urlRequest == null)
            urlRequest = new URLRequest();
        URLRequest urlRequest = this.urlRequest.copy();
        addParamsToUrlRequest(urlRequest);

        // On ConsultationMembers an empty member_id is reported as an exception for diagnostics;
        // the request is still returned.
        if(screenData.name.equals("ConsultationMembers")) {
            Object memberId = urlRequest.params.get("member_id");
            if(memberId != null) {
                String idStr = memberId.toString();
                if(idStr.isEmpty())
                {
                    ApiInstance.activityHelper.logException(new Exception("ConsultationMembers, member_id empty"));
                }
            }
        }

        return urlRequest;
    }

    /**
     * TDScreenOptionDontSendParams sends only the copied base params. Otherwise later steps
     * overwrite earlier ones: response hidden fields, then the controller's own params, then
     * logged_in_member_id, then selectedData entries, then the flags added below.
     */
    public void addParamsToUrlRequest(URLRequest urlRequest)
    {
        if(screenData.params.contains("TDScreenOptionDontSendParams"))
            return;

        // hidden fields from the response go first, the controller's params may overwrite them
        if(this.urlResponse != null && this.urlResponse.responseHiddenFields != null) {
            // A hidden-fields object that cannot be converted is skipped without error, and the
            // remaining params are still added.
            try {
                urlRequest.params.putAll(JSON.toMap(this.urlResponse.responseHiddenFields));
            }
            catch (Exception e) {
            }
        }

        urlRequest.addParamsFromBaseViewController(this);

        // A logged-in user's id is sent as logged_in_member_id unless the Misc check on mainAct
        // returns true.
        if(ApiInstance.currentUser != null && !Misc.isBestDoctors(this.mainAct)) {
            urlRequest.params.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
        }

        if(selectedData.size() > 0) {
            // A HashMap under url_request_data has each String key copied into the params. For
            // example, {member_id: "5"} makes the request carry member_id = "5".
            if(selectedData.containsKey("url_request_data") && selectedData.get("url_request_data") instanceof HashMap) {
                HashMap<String, Object> h = (HashMap<String, Object>)selectedData.get("url_request_data");
                for(Object key: h.keySet()) {
                    if(key instanceof String)
                    {
                        urlRequest.params.put(key.toString(), h.get(key));
                    }
                }
            }
            else if(selectedData.containsKey("url_request_data") && selectedData.get("url_request_data") instanceof JSONObject) {
                // A JSONObject under url_request_data has its keys copied one by one; a key that
                // throws while being read is skipped.
                JSONObject h =  (JSONObject)selectedData.get("url_request_data");
                if(h.keys().hasNext()) {
                    Iterator<String> iter = h.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            urlRequest.params.put(key, h.get(key));
                        }
                        catch (JSONException e) {
                        }
                    }
                }
            }
            else {
                // Any other selectedData content is sent whole, nested under the single key
                // "selectedData".
                urlRequest.params.put("selectedData", selectedData);
            }
        }

        if(screenData.params.contains("TDScreenOptionKinsaAvailability")) {
            // is_kinsa_app_available is sent only when the package named by that string resource
            // is installed on the device.
            if (Misc.isPackageInstalled(activity, activity.getResources().getString(R.string.kinsa_package_name))) // if Kinsa app installed
                urlRequest.params.put("is_kinsa_app_available", true);
        }

        // The demo mode flag goes out only in non-production builds, and only when the preference
        // is on.
        if(!mainAct.getResources().getBoolean(R.bool.isProduction)) { // send demo mode enabled only in non production
            if(ApiInstance.getPref("demo_mode_enabled", false)) {
                urlRequest.params.put("demo_mode_enabled", "1");
            }
        }

        if(screenData.params.contains("TDScreenOptionIncludeAppEntryParams"))
        {
            // The check covers only API 23 and later, where location is a runtime permission;
            // without fine location the server learns it may still ask.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && mainAct.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                urlRequest.params.put("can_ask_for_location_permission", true);
            }
        }
    }

    public String locationAlertTitle() {
        // Both alert texts go through the activity helper's localization.
        return ApiInstance.activityHelper.getLocalizedString("Let us know where you are");
    }
    public String locationAlertMessage() {
        return ApiInstance.activityHelper.getLocalizedString("Sharing your location can expedite your visit requests, help you find nearby pharmacies and enable helpful alerts.");
    }

    //
    // Conditionals
    //
    public void conditionalCheckboxItemSelected(Conditional cond, FormCheckboxContainer formCheckboxContainer, boolean isChecked)
    {
        // Ignored while the navigation controller disallows actions. Any type other than equal, or
        // an unchecked box, removes the conditional's fields; an equal conditional with the box
        // checked inserts them through the animated temp layout.
        if(navigationController.isActionDisallowed())
            return;
        if(cond == null)
            return;

        // remove fields if not equal
        if(!cond.type.equals("equal") || isChecked == false) {
            removeDropdownFields(cond);
            return;
        }

        // add fields in case of OK
        insertDropdownFields(cond, formCheckboxContainer, true);
    }

    // used for ftfs withSwitch
    public void conditionalSwitchItemSelected(FormCellWithSwitch fcws)
    {
        // For each conditional on this switch, fields whose Field has no options are skipped. An
        // equal conditional inserts when the switch is on, and every other case removes.
        if(navigationController.isActionDisallowed())
            return;
        if(fcws == null)
            return;

        for(Conditional c : screenData.conditionals) {
            if(c.fieldName.equals(fcws.getField().name) == false)
                continue;
            if(fcws.getField() == null || fcws.getField().options.size() == 0)
                continue;

            if(c.type.equals("equal") && fcws.isChecked()) {
                insertDropdownFields(c, fcws, true);
            }
            else {
                removeDropdownFields(c);
            }
        }
    }

    /**
     * Re-evaluates every conditional whose trigger is this text field. equal and notEqual insert
     * or remove the dependent fields, runFieldAction runs another field's action, and
     * updateFieldValue fills in field values.
     */
    public void conditionalItemSelected(FormTextFieldContainer ftf)
    {
        if(navigationController.isActionDisallowed())
            return;

        Logger.TDLogI(this, "conditionalItemSelected, fieldName: " + ftf.getField().name
                                    + ", value: " + ftf.getFieldValue() + ", conditionals count: " + screenData.conditionals.size());

        for(Conditional c : screenData.conditionals)
        {
            FormTextFieldContainer formTextField = formTextFieldForConditional(c);

            // Only conditionals on this field continue; the lookup above resolves to the view
            // stored under the same name.
            if(!c.fieldName.equals(ftf.getField().name))
                continue;

            String selectedValue = ftf.getFieldValue();
            // A missing trigger view, a trigger without a Field, or a null value skips the
            // conditional.
            if(formTextField == null || formTextField.field == null || selectedValue == null)
                continue;

            if(c.type.equals("equal"))
            {
                // With equal, a matching value inserts the fields and any other value removes
                // them, so changing away from the value undoes the insertion.
                if(c.value.equals(selectedValue)) {
                    Logger.TDLogI(this, "conditionalItemSelected, equal INSERT " + selectedValue);
                    insertDropdownFields(c, formTextField, true);
                }
                else {
                    Logger.TDLogI(this, "conditionalItemSelected, equal REMOVE " + selectedValue);
                    removeDropdownFields(c);
                }
            }

            else if(c.type.equals("notEqual"))
            {
                Logger.TDLogI(this, "conditionalItemSelected, notEqual " + selectedValue);
                // notEqual with "|" works like insertConditionalFields but also removes. With
                // "X|Y", selecting "Y" removes, "Z" inserts, and a value equal to the whole string
                // "X|Y" removes.
                if(!c.value.equals(selectedValue)) {
                    if(c.value.contains("|")) {
                        boolean insert = true;
                        if(c.value.endsWith("|") && selectedValue.equals("") == true) // exception for empty value selected - last notEqual value - no dropdowns
                            insert = false;

                        if(insert) {
                            String[] notEqualValues = c.value.split("\\|");
                            for (String value : notEqualValues) {
                                if (selectedValue.equals(value))
                                    insert = false;
                            }
                        }
                        if(insert) {
                            insertDropdownFields(c, formTextField, true);
                        }
                        else {
                            removeDropdownFields(c);
                        }
                    } else {
                        insertDropdownFields(c, formTextField, true);
                    }
                }
                else {
                    removeDropdownFields(c);
                }
            }
            else if(c.type.equals("runFieldAction")) // the conditional's value names the field to run
            {
                Logger.TDLogI(this, "conditionalItemSelected, runFieldAction " + selectedValue);

                // The conditional's value names the field whose conditionalFieldAction runs; the
                // trigger value itself plays no part.
                String fieldName = c.value;
                View v = fields.get(fieldName);
                if(v instanceof FieldValueHandler) {
                    FieldValueHandler fvh = (FieldValueHandler)v;
                    fvh.conditionalFieldAction();
                }
            }
            else if(c.type.equals("updateFieldValue")) {
                Logger.TDLogI(this, "conditionalItemSelected, updateFieldValue " + selectedValue);

                // updateFieldValue sets the listed fields only on a match; a non-matching value
                // leaves their values as they are.
                if(c.value.equals(selectedValue)) {
                    for(Field field : c.fields) {
                        FieldValueHandler fvh = (FieldValueHandler)fields.get(field.name);
                        fvh.setFieldValue(field.text);
                    }
                }
            }
        }
    }

    /**
     * Removes the conditional's fields from screenData.fields, from the fields map and from the
     * container. Each removed field's own conditionals are removed first, so nested dependent
     * fields go too. Fields that were never inserted have no map entry and are skipped.
     */
    private void removeDropdownFields(Conditional c)
    {
        screenData.fields.removeAll(c.fields);

        for(Field field : c.fields)
        {
            View dropdownView = fields.remove(field.name);

            if(dropdownView != null) {
                // An index of -1 means the view sits inside a row or single-line container, not
                // directly in the items container.
                int dropdownIndex = screenItemsContainer.indexOfChild(dropdownView);
                Logger.TDLogI(this, "removing conditional field with name: " + field.name + " and index: " + dropdownIndex);

                removeConditionalFieldsForFieldName(field.name);

                // For a nested view the whole containing group is removed, including any other
                // fields that share its row.
                if(dropdownIndex == -1)
                {
                    // look for the child group holding the view
                    ViewGroup vg = null;
                    for(int i = 0; i < screenItemsContainer.getChildCount(); i++) {
                        View v = screenItemsContainer.getChildAt(i);
                        if (v instanceof ViewGroup) {
                            ViewGroup vgg = (ViewGroup) v;
                            if (vgg.indexOfChild(dropdownView) != -1)
                                vg = vgg;
                        }
                    }
                    if(vg != null)
                        screenItemsContainer.removeViewInLayout(vg);
                }
                else {
                    // removeViewInLayout avoids a relayout per view; the single requestLayout
                    // after the loop lays out all removals at once.
                    screenItemsContainer.removeViewInLayout(dropdownView);
                }
            }
        }
        screenItemsContainer.requestLayout();
    }

    private void removeConditionalFieldsForFieldName(String fieldName) {
        // Recursion step: every conditional triggered by a field being removed removes its own
        // fields too.
        for(Conditional c : screenData.conditionals)
        {
            if(c.fieldName.equals(fieldName) == false)
                continue;

            removeDropdownFields(c);
        }
    }

    /**
     * Adds newField right after afterField. It does nothing when a field with that name already
     * has a view or when afterField has no view; a view inside a tagged container places the new
     * field after that container.
     */
    public void insertField(Field newField, Field afterField) {
        if(this.fields.containsKey(newField.name))
            return;

        View afterView = afterField.view;
        if(afterView == null)
            return;

        int index = 0;

        // if the view sits in a container, insert after the container
        if(((View)afterField.view.getParent()).getTag(R.id.container_key) != null) {
            index = screenItemsContainer.indexOfChild((View)afterField.view.getParent());
        }
        else {
            index = screenItemsContainer.indexOfChild(afterField.view);
        }
        // The new view goes one past the anchor; at anchor index 4 it is created at index 5.
        index += 1;
        createViewForField(screenItemsContainer, index, newField);
    }

    /**
     * Drops the map entry first, then detaches the view only when it is a direct child of the
     * items or footer container and removes the matching Field from that list. A name with no view
     * just has its map entry removed.
     */
    public void removeField(String removeFieldName) {
        View removeFieldView = fields.get(removeFieldName);
        Field removeField = null;

        if(removeFieldView instanceof FieldValueHandler)
            removeField = ((FieldValueHandler)removeFieldView).getField();

        this.fields.remove(removeFieldName);

        if(removeFieldView == null)
            return;

        if(screenItemsContainer.indexOfChild(removeFieldView) != -1) {
            screenItemsContainer.removeView(removeFieldView);
            if(removeField != null && screenData.fields.contains(removeField))
                screenData.fields.remove(removeField);
        }
        else if(footerItemsContainer.indexOfChild(removeFieldView) != -1) {
            footerItemsContainer.removeView(removeFieldView);
            if(removeField != null && screenData.footerFields.contains(removeField))
                screenData.footerFields.remove(removeField);
        }
    }

    /**
     * Places a conditional's fields just after the trigger view, or after the trigger's container.
     * With useTempLayout the fields are built in a DropdownOptionsLayout that animates open before
     * the views move into the items container.
     */
    private void insertDropdownFields(final Conditional c, final View fTopView, boolean useTempLayout)
    {
        // position of the top view, or of its container
        int fTopViewPos = 0;
        // A trigger inside a tagged container is positioned by the container's index; a trigger
        // without a parent stays at position 0.
        if(fTopView != null && fTopView.getParent() != null) {
            final View parent = (View)fTopView.getParent();
            if (parent.getTag(R.id.container_key) != null) {
                fTopViewPos = screenItemsContainer.indexOfChild((View)fTopView.getParent());
            }
            else
                fTopViewPos = screenItemsContainer.indexOfChild(fTopView);
        }


        // check if conditional fields already inserted
        for(Field field : c.fields)
        {
            // If any of these fields is already in screenData.fields, the set counts as inserted
            // and nothing happens. Repeated equal events therefore never add duplicates.
            Field fField = Field.getFieldByName(screenData.fields, field.name);
            if(fField != null)
                return;
        }

        ViewGroup viewGroup = screenItemsContainer;
        final DropdownOptionsLayout tempLayout;
        if(useTempLayout) {
            // The temp layout is first appended at the end of the container so it can be measured.
            tempLayout = new DropdownOptionsLayout(mainAct);
            tempLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            screenItemsContainer.addView(tempLayout);
            viewGroup = tempLayout;

            // A final copy of the position, captured by the listener's callbacks.
            final int fTopViewPos_f = fTopViewPos;
            tempLayout.setOnLayoutActionsListener(new DropdownOptionsLayout.LayoutActionsListener() {
                @Override
                public void onMeasured() {
                    // Once measured, the temp layout moves to just after the trigger, for example
                    // to index 4 for a trigger at index 3.
                    screenItemsContainer.removeView(tempLayout);
                    screenItemsContainer.addView(tempLayout, fTopViewPos_f + 1); // add view on correct position
                }
                @Override
                public void onExpanded() {
                    // After expanding, the children move into the items container starting after
                    // the trigger, or at 0 without a trigger, and the temp layout is removed.
                    int addToIndex = 0;
                    if (fTopView != null) {
                        addToIndex = fTopViewPos_f + 1; // add views after the top view, or at the start without one
                    }

                    int childCount = tempLayout.getChildCount();
                    for(int i = 0; i < childCount; i++) { // move views from temp to screen container
                        // Child 0 is taken on every pass because each removal shifts the rest
                        // down; the loop runs the original child count.
                        View v = tempLayout.getChildAt(0);
                        tempLayout.removeView(v);
                        screenItemsContainer.addView(v, addToIndex++);
                    }
                    screenItemsContainer.removeView(tempLayout);
                    // The Enter-key action and the insertion hook are deferred until the fields
                    // really sit in the items container.
                    setLastFieldActionGo();
                    onDropDownFieldsInserted(c.fields);
                }
            });
        }



        // Without a temp layout the fields go straight in after the trigger; with one they fill
        // the temp layout from index 0.
        int addToIndex = 0;
        if(!useTempLayout && fTopView != null) {
            addToIndex = fTopViewPos + 1; // add views after the top view, or at the start without one
        }

        // inflate all conditional fields
        for(int i = 0; i < c.fields.size(); i++)
        {
            Field field = c.fields.get(i);
            Logger.TDLogI(this, " inserting conditional field: " + field.name + ", type: " + field.type + ", params: " + field.params);
            // A conditional with a single field marks it as a single dropdown conditional.
            if(c.fields.size() == 1) {
                field.params.add("TDFieldOptionSingleConditional");
                field.params.add("TDFieldOptionDropdownConditional");
            }

            boolean setsDropdownParams = false;

            // Text fields and switches under a switch trigger get dropdown params, and the first
            // of them is also marked as the first dropdown item.
            if(field.type.equals("formTextField") && fTopView instanceof FormCellWithSwitch) {
                setsDropdownParams = true;
                field.params.add("TDFieldOptionDropdownConditional");
                if(i == 0)
                    field.params.add("TDFieldOptionDropdownFirst");
            }
            if(field.type.equals("cellWithSwitch") && fTopView instanceof FormCellWithSwitch) {
                setsDropdownParams = true;
                field.params.add("TDFieldOptionDropdownConditionalSwitch");
                if(i == 0)
                    field.params.add("TDFieldOptionDropdownFirst");
            }

            if(setsDropdownParams)
            {
                // Those dropdown fields lose their vertical padding and top margin so they sit
                // flush under the switch.
                field.padding.top = 0f;
                field.padding.bottom = 0f;

                field.topMargin = 0;
            }

            // The index advances only when the view was added directly to the container. A field
            // that joined a row returns false, so the next field goes after that row, not inside
            // it.
            if(createViewForField(viewGroup, addToIndex, field))
                addToIndex++;
        }

        // The fields join screenData.fields, which makes the duplicate check above work next time
        // and lets name lookups find them. The conditionals are then rewired so any conditionals
        // on the new fields also react.
        screenData.fields.addAll(c.fields);
        observeFieldsWithConditionals(screenData);

        // Without the animation the Enter-key setup and the hook run right away.
        if (!useTempLayout) {
            setLastFieldActionGo();
            onDropDownFieldsInserted(c.fields);
        }
    }

    private FormTextFieldContainer formTextFieldForConditional(Conditional c)
    {
        // Returns the conditional's trigger view when it is a text field container, otherwise
        // null.
        FormTextFieldContainer formTextField = null;
        View v = fields.get(c.fieldName);
        if(v != null && v instanceof FormTextFieldContainer)
            formTextField = (FormTextFieldContainer)v;
        return formTextField;
    }

    public boolean isHome()
    {
        // A screen counts as home only through the TDScreenOptionIsHome param.
        return this.screenData.params.contains("TDScreenOptionIsHome");
    }

    /**
     * Always true for MyGardafenViewController. Otherwise it depends on TDScreenOptionNoBar, and it
     * is false when screenData is null.
     */
    public boolean isBarHidden() // always hidden on the MyGardafen controller
    {
        if(this instanceof MyGardafenViewController ||
                (screenData != null && screenData.params.contains("TDScreenOptionNoBar")))
            return true;

        return false;
    }
    public Screen getScreen()
    {
        // Returns screenData as it stands, with no copy.
        return this.screenData;
    }
    // ---- from BaseViewController.3.java


    public boolean createViewForField(ViewGroup targetView, Integer pos, final Field field) {

        // Dispatches on field.type to build the view. A null pos becomes -1, which appends. The
        // result is true only when the view was placed directly in targetView; it is false for a
        // null field, an unknown type, or a field that went into a row or single-line container.
        boolean added = false;

        if (field == null) return false;

        int index = -1;
        if (pos != null) index = pos;

        // reset top/bottom padding and top margin to 0 for dropdown condition fields
        if (field.params.contains("TDFieldOptionDropdownConditional") || field.params.contains("TDFieldOptionDropdownConditionalSwitch")) {
            field.padding.top = 0;
            field.padding.bottom = 0;
            field.topMargin = 0;
        }

        if (field.type.equals("callToActionButton")) {
            // Most branches take their top margin from FormFields for the target container,
            // replacing any zeroed dropdown margin.
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            CallToActionButton btn = new CallToActionButton(activity, field);
            // addView with index -1 appends the view at the end.
            targetView.addView(btn, index);
            added = true;

        } else if (field.type.equals("formTextField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextFieldContainer textField = new FormTextFieldContainer(activity, this, field);

            // The last text field with TDFieldOptionFirstResponder wins and is focused in onStart.
            if (field.params.contains("TDFieldOptionFirstResponder")) {
                inputOnDemand = textField;
            }

            // Text fields go through addFieldWithParams so the size and single-line options can
            // place them in rows.
            added = addFieldWithParams(targetView, index, textField, field);

        } else if (field.type.equals("formBullet")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormBullet bullet = new FormBullet(mainAct, field);

            added = addFieldWithParams(targetView, index, bullet, field);

        } else if (field.type.equals("bar")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            targetView.addView(getBarView(field), index);
            added = true;

        } else if (field.type.equals("carousel")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            CustomCarousel carousel = new CustomCarousel(activity, field);
            targetView.addView(carousel, index);
            added = true;

        } else if (field.type.equals("button")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            // Buttons are given the current screen so they can read its data.
            field.screen = screenData; // self assign current screen data to field
            CustomButton btn = new CustomButton(activity, field);
            added = addFieldWithParams(targetView, index, btn, field);

        } else if (field.type.equals("webImage")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            WebImageView webImage = new WebImageView(mainAct, field);

            targetView.addView(webImage, index);
            added = true;

        } else if (field.type.equals("image")) {

            field.topMargin = FormFields.getFieldTopMargin(targetView);

            ImageView imageView = new ImageView(activity);
            // The drawable name is the image name lower-cased with "-" turned into "_", so
            // "Icon-Home" looks up icon_home. An unknown name still adds an empty ImageView.
            if (!field.image.isEmpty()) {
                int resId = activity.getResources().getIdentifier(
                        field.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"), "drawable", activity.getPackageName());

                if (resId != 0) {

                    // set image
                    imageView.setImageResource(resId);

                    // set alignment
                    if (field.params.contains("TDFieldOptionLeft")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    } else if (field.params.contains("TDFieldOptionRight")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    }

                    // set edge to edge scaling
                    int hMargin;
                    // Edge-to-edge images stretch to the full width without side margins; all
                    // others keep the general horizontal margin on both sides.
                    if (field.params.contains("TDFieldOptionEdgeToEdge")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        hMargin = 0;
                    } else {
                        hMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
                    }

                    // set size
                    int width, height;
                    // A size parsed from field.text is in dp and scaled by density. 100 x 50 at
                    // density 2 gives 200 x 100 px; no size means full width with the height
                    // wrapping the image.
                    Rect size = field.text.isEmpty() ? null : Misc.parseImageSize(field.text);
                    if (size != null) {
                        width = Math.round(ApiInstance.density * size.width());
                        height = Math.round(ApiInstance.density * size.height());
                    } else {
                        width = LinearLayout.LayoutParams.MATCH_PARENT;
                        height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    lp.rightMargin = hMargin;
                    lp.leftMargin = hMargin;
                    imageView.setLayoutParams(lp);

                    // set accessibility
                    if (!ApiInstance.isAutomatedTesting) {
                        if (field.accessibilityLabel != null) {
                            imageView.setContentDescription(field.accessibilityLabel);
                            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        } else {
                            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                    }
                }
            }
            // The image branch records its own view in field.view so the shared steps below run
            // for it.
            field.view = imageView;
            targetView.addView(imageView, index);
            applyPaddingToFieldView(imageView, field);

            // The click reads field.clickActionListener at tap time, so a listener attached later
            // by setOnActionListener still receives the tap.
            imageView.setOnClickListener(v -> {
                ClickActionListener clickListener = field.clickActionListener;
                if (clickListener != null) clickListener.onFieldClicked(field);
            });
            added = true;

        } else if (field.type.equals("footerIconButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FooterIconButton footerBtn = new FooterIconButton(activity, field);
            added = addFieldWithParams(targetView, index, footerBtn, field);

        } else if (field.type.equals("loveGardafen")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            LoveGardafenView gardafenView = new LoveGardafenView(activity, field);
            targetView.addView(gardafenView, index);
            added = true;

        } else if (field.type.equals("settingsButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SettingsButton settingsButton = new SettingsButton(activity, field);
            targetView.addView(settingsButton, index);
            added = true;

        } else if (field.type.equals("htmlTextField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            HTMLTextField htmlTextField = new HTMLTextField(activity, field);
            targetView.addView(htmlTextField, index);
            added = true;

        } else if (field.type.equals("mapViewField") && Misc.doesHaveGoogleMaps() && Misc.doesHaveGeoApiKey(activity)) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            MapViewField mapViewField = new MapViewField(activity, field);
            targetView.addView(mapViewField, index);
            added = true;

        } else if (field.type.equals("text")) {
            // An empty title becomes a single space, so the label still takes its height.
            if (field.title.isEmpty()) {
                field.title = " ";
            }

            View labelView;
            // Labels without an image use the text view variant; labels with an image use
            // FormTextLabel.
            if (field.image.isEmpty()) {
                FormTextLabelTextView textViewLabel = new FormTextLabelTextView(activity, field, this);
                labelView = textViewLabel;
                added = addFieldWithParams(targetView, index, textViewLabel, field);
            } else {
                FormTextLabel textLabel = new FormTextLabel(activity, field);
                labelView = textLabel;
                added = addFieldWithParams(targetView, index, textLabel, field);
            }

            if (added) {
                // Added labels get a 12 dp top margin, 36 px at density 3. The margin is 0 for a
                // non-footer label that is the only child of a titleless screen, that is, its
                // first item.
                field.topMargin = Math.round(ApiInstance.density * 12);
                if (screenData.title.isEmpty() && !field.isFooter()) {
                    if (screenItemsContainer != null && screenItemsContainer.getChildCount() == 1) {
                        field.topMargin = 0;
                    }
                }

                // apply padding and top margin
                applyPaddingToFieldView(labelView, field);
            }

        } else if (field.type.equals("formTextLabel")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextLabelContainer textLabel = new FormTextLabelContainer(activity, field, this);
            added = addFieldWithParams(targetView, index, textLabel, field);

        } else if (field.type.equals("formTextView")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextViewContainer textViewContainer = new FormTextViewContainer(activity, field);
            added = addFieldWithParams(targetView, index, textViewContainer, field);

        } else if (field.type.equals("cellWithSubtitle")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithSubtitle subtitle = new FormCellWithSubtitle(mainAct, field);
            targetView.addView(subtitle, index);
            added = true;

        } else if (field.type.equals("cellWithSwitch")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithSwitch cellSwitch = new FormCellWithSwitch(mainAct, field);
            targetView.addView(cellSwitch, index);
            added = true;

        } else if (field.type.equals("cellWithCheck")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithCheck cellCheck = new FormCellWithCheck(mainAct, field);
            targetView.addView(cellCheck, index);
            added = true;

        } else if (field.type.equals("cellWithCheckMultiple")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithCheckMultiple cellCheckMultiple = new FormCellWithCheckMultiple(mainAct, field);
            targetView.addView(cellCheckMultiple, index);
            added = true;

        } else if (field.type.equals("formImage")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormImagePreview imagePreview = new FormImagePreview(activity, field);
            targetView.addView(imagePreview, index);
            applyPaddingToFieldView(imagePreview, field);
            added = true;

        } else if (field.type.equals("formSurvey")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSurvey survey = new FormSurvey(mainAct, field);
            targetView.addView(survey, index);
            added = true;

        } else if (field.type.equals("formSurveyWithButtons")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormRatingWithButtons ratingWithButtons = new FormRatingWithButtons(mainAct, field, this);
            targetView.addView(ratingWithButtons, index);
            added = true;

        } else if (field.type.equals("slider")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSlider slider = new FormSlider(activity, field);
            targetView.addView(slider, index);
            // The slider is invalidated after being attached so it draws with its final size.
            slider.invalidate();
            added = true;

        } else if (field.type.equals("segmentControlField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SegmentedControlField segments = new SegmentedControlField(activity, field);
            targetView.addView(segments, index);
            added = true;

        } else if (field.type.equals("formDateTimePicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormDateTimePickerContainer picker = new FormDateTimePickerContainer(activity, this, field);
            targetView.addView(picker, index);
            added = true;

        } else if (field.type.equals("photoTaker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormPhotoTaker photo = new FormPhotoTaker(mainAct, this, field);
            targetView.addView(photo, index);
            added = true;

        } else if (field.type.equals("photoPicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormPhotoPicker photoPicker = new FormPhotoPicker(mainAct, field, this);

            added = addFieldWithParams(targetView, index, photoPicker, field);

        } else if (field.type.equals("formSortedList")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSortedList sorted = new FormSortedList(mainAct, field, this);
            targetView.addView(sorted, index);
            added = true;

        } else if (field.type.equals("formCheckboxContainer")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCheckboxContainer checkboxes = new FormCheckboxContainer(mainAct, this, field);

            added = addFieldWithParams(targetView, index, checkboxes, field);

        } else if (field.type.equals("tabBar")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            TabBar tabs = new TabBar(mainAct, field, this);
            targetView.addView(tabs, index);
            added = true;

        } else if (field.type.equals("divider")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            Divider tabs = new Divider(activity, field);
            targetView.addView(tabs, index);
            added = true;

        } else if (field.type.equals("menuButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            MenuButton menuButton = new MenuButton(activity, field);
            targetView.addView(menuButton, index);
            added = true;

        } else if (field.type.equals("list")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            ListView list = new ListView(activity, field, this);
            targetView.addView(list, index);
            added = true;

        } else if (field.type.equals("iconButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            IconButton iconButton = new IconButton(activity, field);
            targetView.addView(iconButton, index);
            added = true;

        } else if (field.type.equals("chatBubble")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            ChatBubble chatBubble = new ChatBubble(activity, field, this);
            targetView.addView(chatBubble, index);
            added = true;

        } else if (field.type.equals("suggestionChips")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SuggestionChips suggestionChips = new SuggestionChips(activity, field, this);
            targetView.addView(suggestionChips, index);
            added = true;

        } else if (field.type.equals("formCalendarPicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCalendarPicker formCalendarPicker = new FormCalendarPicker(activity, field, this);
            targetView.addView(formCalendarPicker, index);
            added = true;

        } else if (field.type.equals("formCalendarPickerSlots")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            TimeSlotCalendarPicker picker = new TimeSlotCalendarPicker(activity, field, this);
            targetView.addView(picker, index);
            added = true;
        }

        // SAVE AND PRETTY UP NEWLY CREATED FIELD
        if (field.view != null) {

            // APPLY SAVED VALUE
            applySavedValueToFieldView(field);

            // SET ACCESSIBILITY TRAIT FOR UI TEST AUTOMATION
            if (ApiInstance.isAutomatedTesting) {
                // The test label is "_" plus the type with its first letter upper-cased, plus "_"
                // and the name; formTextField "email" gives "_FormTextField_email".
                if (field.name != null && field.type != null && field.type.length() >= 2
                        // dont mark callToActionButton because it conflicts with the screen level trait
                        && !field.type.equals("callToActionButton")) {

                    // dont mark footerIconButton or settingsButton
                    if (!field.type.contains("settingsButton") && !field.type.contains("footerIconButton")) {

                        // dont mark dropdown formTextFields
                        if (!field.type.contains("formTextField") || 0 >= field.options.size()) {
                            String firstChar = field.type.substring(0, 1).toUpperCase();
                            String type = firstChar + field.type.substring(1);
                            String trait = "_" + type + "_" + field.name;

                            field.view.setContentDescription(trait);
                        }
                    }
                }
            }

            // ADD FIELD
            fields.put(field.name, field.view);

            // SET ACTION - specific action overrides screen action
            if (field.action == null || field.action.type == null || field.action.type.isEmpty()) {
                if (field.type.equals("callToActionButton") && (screenData.action != null)) {
                    Logger.TDLogI(this, " setting screen action, type: " + screenData.action.type + " : " + screenData.action.value + " for button: " + field.name);

                    field.setOnActionListener(new ClickActionListener() {
                        @Override
                        public void onFieldClicked(Field field) {
                            handleAction(screenData.action, field);
                        }
                    });
                }
            } else {
                field.setOnActionListener(new ClickActionListener() {
                    @Override
                    public void onFieldClicked(Field field) {
                        handleAction(field.action, field);
                    }
                });
            }
        }

        // PROCESS SPECIFIC PARAMS
        if (field.params.contains("TDFieldOptionDismissKeyboard")) {
            // TDFieldOptionDismissKeyboard hides the keyboard as soon as this field has been
            // created.
            Misc.hideSoftKeyboard(activity);
        }

        return added;
    }

    private void applyPaddingToFieldView(View fieldView, Field field) {
        // Padding values are dp, scaled by density and added on top of the existing margins, with
        // field.topMargin also added to the top. Existing top 4, padding.top 6 at density 2 and
        // topMargin 30 give 4 + 12 + 30 = 46 px. The margins grow with every call, and views
        // without margin params are left unchanged.
        if ((fieldView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fieldView.getLayoutParams();

            int l = lp.leftMargin + Math.round(field.padding.left * ApiInstance.density);
            int t = lp.topMargin + Math.round(field.padding.top * ApiInstance.density) + field.topMargin;
            int r = lp.rightMargin + Math.round(field.padding.right * ApiInstance.density);
            int b = lp.bottomMargin + Math.round(field.padding.bottom * ApiInstance.density);

            lp.setMargins(l, t, r, b);
        }
    }

    /**
     * With an image, the result is a horizontal layout holding the tinted icon and then the bar.
     * If the icon cannot be built, that layout is returned empty.
     */
    private View getBarView(Field field) {
        View result;

        if (!field.image.isEmpty()) {
            LinearLayout layout = new LinearLayout(activity);
            result = layout;
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            layout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image = FormFields.getBarImageViewForResourceName(activity, field);
            if (image != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                lp.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_side_padding);
                image.setColorFilter(ColorUtils.colorForColorString(activity, field.color));
                layout.addView(image);

                View bar = getInnerBarView(field);

                // no vertical margins next to the image
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) bar.getLayoutParams();
                // Next to an icon the bar has no vertical margins, so it stays centered on the
                // icon.
                lp2.bottomMargin = 0;
                lp2.topMargin = 0;

                layout.addView(bar);
            }

        } else {
            result = getInnerBarView(field);

            // A bar without an image adds left, top and right padding to its margins and has a
            // bottom margin of 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) result.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin + Math.round(field.padding.left * ApiInstance.density),
                    layoutParams.topMargin + Math.round(field.padding.top * ApiInstance.density),
                    layoutParams.rightMargin + Math.round(field.padding.right * ApiInstance.density),
                    0);
        }

        return result;
    }

    // get view without image for bar
    private View getInnerBarView(Field field) {
        // The bar is a full-width plain View with a fixed height and side padding, and
        // field.topMargin is used as its top margin.
        View bar = new View(activity);

        int h = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_field_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_side_padding);
        lp.setMargins(pad, field.topMargin, pad, 0);
        bar.setLayoutParams(lp);

        // Without a color string the bar is left with no background color.
        if (!field.color.isEmpty()) {
            bar.setBackgroundColor(ColorUtils.colorForColorString(activity, field.color));
        }
        return bar;
    }
    // ---- from BaseViewController.4.java

	
	/**
	 * Add field with specific case sent in params
	 * 
	 * @param container - The view containing the new fields
	 * @param index - The field index custom position
	 * @param fieldView - The field view reference
	 * @param field - The field reference
	 * @return true when the field view was added directly to the root container
	 */
	private boolean addFieldWithParams(ViewGroup container, int index, View fieldView, Field field) {

		// Returns true when fieldView went straight into container; false when it joined or
		// started a row or single-line container, which callers use so they do not advance their
		// insertion index.
		boolean addToRootContainer = true;
		int customIndex = index;
		
		if(customIndex!=-1) {
			customIndex = index;
		} else {
			customIndex = -1;
		}
		
		// The half, third and two-thirds options pack several fields into one horizontal row.
		if (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionThirdSize") || field.params.contains("TDFieldOptionTwoThirdsSize")) { 

			// Several fields sharing the same row
			
			LinearLayout.LayoutParams rlp = null;
			
			// Look up the horizontal container before the insertion point
			int workingIndex = container.getChildCount() - 1;
			if (customIndex != -1) {
				workingIndex = customIndex - 1;
			}
			LinearLayout horizontalContainer = container.getChildAt(workingIndex) instanceof LinearLayout ? (LinearLayout) container.getChildAt(workingIndex) : null;
			
			// Don't allow more views than we'd like to
			int maxHorizontalViews = -1;
			if (field.params.contains("TDFieldOptionHalfSize")) {
				maxHorizontalViews = 2;
			} else if (horizontalContainer != null) {
				if (horizontalContainer.getChildCount() == 1) {
					if (horizontalContainer.getChildAt(0) instanceof FieldValueHandler ) {
						FieldValueHandler fvh = (FieldValueHandler) horizontalContainer.getChildAt(0);
						if (fvh != null) {
							boolean twoThirdsFieldAlreadyAdded = false;
							for (String param : fvh.getField().params) {
								if (param.equals("TDFieldOptionTwoThirdsSize")) {
									twoThirdsFieldAlreadyAdded = true;
								}
							}
							if (twoThirdsFieldAlreadyAdded) {
								if (field.params.contains("TDFieldOptionTwoThirdsSize")) {
									maxHorizontalViews = 1;
								} else {
									maxHorizontalViews = 2;
								}
							} else if (fvh.getField().params.contains("TDFieldOptionThirdSize")) {
								maxHorizontalViews = field.params.contains("TDFieldOptionTwoThirdsSize") ? 2 : 3;
							}
						}
					}
				} else if (horizontalContainer.getChildCount() == 2) {
					// For a two-field row: two-thirds plus third, or third plus two-thirds, is
					// full at 2, and a third third may join a row of two thirds (limit 3). Every
					// other pairing, or any row with a non-field child, gets 2 and so starts a new
					// row.
					if (horizontalContainer.getChildAt(0) instanceof FieldValueHandler && horizontalContainer.getChildAt(1) instanceof FieldValueHandler) {
						FieldValueHandler firstFieldContainer = (FieldValueHandler)horizontalContainer.getChildAt(0);
						FieldValueHandler secondFieldContainer = (FieldValueHandler)horizontalContainer.getChildAt(1);
						if (firstFieldContainer.getField().params.contains("TDFieldOptionTwoThirdsSize") && secondFieldContainer.getField().params.contains("TDFieldOptionThirdSize")) {
							maxHorizontalViews = 2;
						} else if (firstFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && secondFieldContainer.getField().params.contains("TDFieldOptionTwoThirdsSize")) {
							maxHorizontalViews = 2;
						} else if (firstFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && secondFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && field.params.contains("TDFieldOptionThirdSize")) {
							maxHorizontalViews = 3;
						} else {
							maxHorizontalViews = 2;
						}
					}
				} else {
					// A row holding three or more children allows 3, so a fourth field starts a
					// new row.
					maxHorizontalViews = 3;
				}
			}
			
			// Initialize this LinearLayout				
			if (!isHorizontalContainerAdded(container, customIndex) || horizontalContainer == null || horizontalContainer.getChildCount() >= maxHorizontalViews) {
				horizontalContainer = new LinearLayout(activity);
				// 1100 marks a field container
				horizontalContainer.setTag(R.id.container_key, 1100);
				
				rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rlp.gravity = Gravity.BOTTOM;
				horizontalContainer.setGravity(Gravity.BOTTOM);
				// The row takes the top margin, and the field's own top margin is zeroed so it is
				// not applied twice.
				rlp.topMargin = FormFields.getFieldTopMargin(container, customIndex);
				
				if (fieldView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams)fieldView.getLayoutParams()).topMargin = 0;
				}
				horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
				
				horizontalContainer.setLayoutParams(rlp);
				container.addView(horizontalContainer, customIndex);
				
				if (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionThirdSize") || field.params.contains("TDFieldOptionTwoThirdsSize")) {
					
					ViewGroup.MarginLayoutParams ramlp = (ViewGroup.MarginLayoutParams)fieldView.getLayoutParams();
					
					// The first field in a row gets the full general margin on the left and half
					// of it on the right. The second gets half on the left and the full margin on
					// the right. With a 16 px margin: 16/8 and 8/16, leaving 16 px between them.
					ramlp.leftMargin = ramlp.leftMargin + (activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin));
					ramlp.rightMargin = ramlp.rightMargin + (Math.round((activity.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) / 2.0f) ));
				}
				
				horizontalContainer.addView(fieldView);
			} else {
				
				// Joining an existing row. A third field gets no extra side margins, because only
				// the second child's margins are adjusted.
				horizontalContainer = (LinearLayout) container.getChildAt(workingIndex);
					
				if (horizontalContainer != null) {
					if (horizontalContainer.getChildCount() == 1 && (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionTwoThirdsSize") || field.params.contains("TDFieldOptionThirdSize"))) {
							
						ViewGroup.MarginLayoutParams ramlp = (ViewGroup.MarginLayoutParams)fieldView.getLayoutParams();
						
						ramlp.leftMargin = ramlp.leftMargin + (Math.round((activity.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) / 2.0f) ));
						ramlp.rightMargin = ramlp.rightMargin + (activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin));
					}

					if (fieldView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
						((LinearLayout.LayoutParams)(fieldView.getLayoutParams())).topMargin = 0;
					}
					
					horizontalContainer.addView(fieldView);
				}
				
				// The field is now inside the row, not a direct child, so the caller should not
				// advance its index.
				addToRootContainer = false;
			}
			
		} else if (field.params.contains("TDFieldOptionSingleLine")){

			// A single-line field gets its own tagged RelativeLayout. It carries the side margins,
			// the top margin and the field padding, while the field inside wraps its content with
			// a 10 dp right margin.
			RelativeLayout fieldContainer =  new RelativeLayout(activity);
			fieldContainer.setGravity(Gravity.BOTTOM);
			// 1100 marks a field container
			fieldContainer.setTag(R.id.container_key, 1100);
			
			// Set layout params
			if(field.isFooter() == false) {
			
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutParams.rightMargin = linearLayoutParams.leftMargin = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
				linearLayoutParams.topMargin = FormFields.getFieldTopMargin(container);
					
				fieldContainer.setLayoutParams(linearLayoutParams);
			}

			// Add all padding to field container						
			applyPaddingToFieldView(fieldContainer, field);
			
			container.addView(fieldContainer, customIndex);
			
			//  Add field view to container, keeping its own relative params when it has them
			RelativeLayout.LayoutParams fieldLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Relative layout params already set on the field view are kept, so their rules
			// survive; only the right margin is changed.
			if (fieldView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				fieldLayoutParams = (RelativeLayout.LayoutParams) fieldView.getLayoutParams();
			}
			fieldLayoutParams.rightMargin = Math.round(ApiInstance.density * 10.0f);
			fieldView.setLayoutParams(fieldLayoutParams);
			fieldContainer.addView(fieldView);
			
			addToRootContainer = false;
		
		} else {
			
			// Add field view to container
            if(container.getChildCount() - 1 == -1 || container.getChildAt(container.getChildCount() - 1).getTag(R.id.container_key) == null ||
                    !(container.getChildAt(container.getChildCount() - 1) instanceof RelativeLayout) || (
                    	(RelativeLayout)container.getChildAt(container.getChildCount() - 1)).getChildCount() >= 2) {
                container.addView(fieldView, customIndex);
            } else {
            	RelativeLayout relativeLayout = (RelativeLayout)container.getChildAt(container.getChildCount() - 1);
                if(relativeLayout.getChildCount() != 0 && !field.params.contains("TDFieldOptionRight")) {
                    // The first view gets a fixed id so the newcomer can be placed right of it;
                    // with TDFieldOptionRight no rule is added.
                    relativeLayout.getChildAt(0).setId(R.id.container_first_view);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutparams.addRule(RelativeLayout.RIGHT_OF, R.id.container_first_view);
                    fieldView.setLayoutParams(layoutparams);
                }
                relativeLayout.addView(fieldView);
                addToRootContainer = false;
            }
		}
		// The result is also kept on the field in addedToRoot.
		field.addedToRoot = addToRootContainer;
		
		return addToRootContainer;
	}
	
	private boolean isHorizontalContainerAdded(ViewGroup container, int index) {

		// The candidate index is computed as in addFieldWithParams. It returns false for an empty
		// container or a non-LinearLayout candidate, and true only for a horizontal LinearLayout.
		int workingIndex = container.getChildCount() - 1;
		if (index != -1) {
			workingIndex = index - 1;
		}
		
		if (container.getChildCount() == 0) {
			
			return false;
			
		} else {
			
			if (container.getChildAt(workingIndex) instanceof LinearLayout) {
					
				return (((LinearLayout) container.getChildAt(workingIndex)).getOrientation() == LinearLayout.HORIZONTAL) ? true : false;
				
			} else {
				
				return false;
				
			}
			
		}
	}
	
	
	/**
	 * Event handler for field action, based on a field
	 *
	 * @param field - The field
	 * @param action - The action object
	 */
	private void handleTrackedAction(Field field, Action action) {

		// Tracking by field needs TDFieldOptionTrackAction on the triggering field. The event's
		// names come from the action's own screen and field, with "N/A" for each missing part.
		if (field != null)
		{
			if (field.params.contains("TDFieldOptionTrackAction"))
			{
				if(ApiInstance.activityHelper != null)
				{
					String screenName = (action.screen != null && !action.screen.name.isEmpty()) ? action.screen.name : "N/A";
					String actionName = (action.field != null && !action.field.name.isEmpty()) ? action.field.name : "N/A";
					String actionTitle = (action.field != null && !action.field.title.isEmpty()) ? action.field.title : "N/A";
					
					ApiInstance.activityHelper.trackEvent(actionName, screenName, actionTitle);
				}
			}
		}

		// Non-network actions also send their own tracking event when the action asks for one.
		if(!action.isNetworkAction()) {
			trackActionEvents(action);
		}	
	}
	
	/**
	 * Tracks the action's event through the activity helper when the action asks for it
	 * 
	 * @param action
	 *            - The action being executed
	 */
	private void trackActionEvents(Action action) {
		
		// The tracking key is sent only when the action asks for tracking and the activity helper
		// exists.
		if(action.shouldTrackAction()) {
			if(ApiInstance.activityHelper != null)
				ApiInstance.activityHelper.trackEvent(action.trackingKey, "N/A","N/A", true);
		}
	}
	
	/***
	 * Handle notification action
	 */
	public void handleNotificationAction(Action action, HashMap<String,Object> actionData) {

		// Only url actions are handled. actionData must hold a "value" entry, and a "message"
		// entry, when present, is HTML that is reduced to plain text.
		Logger.TDLogI(this,"handleNotificationAction " + action.type + " | " + action.value);
			
		if (action.type.equals("url")) {

			String urlString = (actionData.get("urlString") != null) ? actionData.get("urlString").toString() : "";

			String message = "";
			if (actionData.containsKey("message")) 
				message = Html.fromHtml(actionData.get("message").toString()).toString();
			
			// An empty message falls back to the localized loading text.
			if (message.isEmpty()) message = ApiInstance.activityHelper.getLocalizedString("We are loading your request.");
			
			String screenValue = actionData.get("value").toString();			
			
			// A forgot-password-token link first logs out a signed-in user, so the reset flow
			// starts without a session.
			if (screenValue.contains("screens/authentication/forgot_password_token")) {
				
				ApiInstance.data.currentUser();
				
				// force logout
				if (ApiInstance.currentUser != null) {
					mainAct.logOutUser(false);
				}
				
			} else if (screenValue.contains("screens/one_click_video")) {
				
			}
			
			// Show HUDView with the loading message
			mainAct.showHUDView(this, null, message, actionData, action, null);
			
		}
	}
	
	public void handleAction(Action action, Field field) {
		// The two-argument form respects the navigation controller's action lock.
		handleAction(action, field, false);
	}
    // ---- from BaseViewController.5.java


	/**
	 * Routes a triggered action by its type to navigation, alerts, web views, phone calls,
	 * calendar, location and OAuth flows.
	 */
	public void handleAction(Action action, Field field, boolean ignoreActionDisallowed) {
		// Callers pass ignoreActionDisallowed = true to run the action even while the navigation
		// controller disallows actions.
		if (!ignoreActionDisallowed) {
			if (navigationController != null && navigationController.isActionDisallowed()) {
				return;
			}
		}
		// Focus is cleared and the keyboard hidden before acting; the chat controller keeps its
		// keyboard open.
		clearViewsFocus(fields);

		if (!(this instanceof ChatViewController)) {
			Misc.hideSoftKeyboard(activity);
		}

		if (navigationController != null) navigationController.onWindowFocusChanged(false);

		Field callToActionField;
		boolean preNavigationHandled;

		String fieldDescription;
		String errorString = null;

		// NavBarIcons should never show HUD
		if (field != null && navBarOverlayFields.contains(field)) {
			navigationController.getNavBarOverlayLayout().startActivityIndicatorView();
			field = null;
		}

		if (field != null) {
			fieldDescription = "field: " + field.name;
			if (field.action != null) {
				fieldDescription += " " + field.action.type + " : " + field.action.value;
			} else {
				fieldDescription += " no field action";
			}
		} else {
			fieldDescription = "[ no field ]";
		}

		Logger.TDLogI(this, " handleAction type: " + action.type + ", value: " + action.value + " | " + fieldDescription);
		ApiInstance.activityHelper.logEvent(" handleAction type: " + action.type + ", value: " + action.value + " | " + fieldDescription);

		// if the field is null and the action is clickable try to find the corresponding field
		// otherwise we lose the field data reference and won't be able to pass data to the next
		// screen
		if (field == null) {
			// Only call-to-action buttons are searched, and the first whose action type and value
			// both match, in creation order, is adopted.
			for (Map.Entry<String, View> entry : fields.entrySet()) {
				if (entry.getValue() instanceof CallToActionButton) {
					CallToActionButton btn = (CallToActionButton)entry.getValue();
					if (btn.getField().action != null) {
						if (action.type != null && action.value != null &&
								btn.getField().action.type != null && btn.getField().action.value != null) {
							if (btn.getField().action.type.equals(action.type) &&
									btn.getField().action.value.equals(action.value)) {
								field = btn.getField();
								break;
							}
						}
					}
				}
			}

			// Screen-level tracking applies only to actions that arrived without a field.
			if (screenData.params.contains("TDScreenOptionTrackAction")) {
				if (ApiInstance.activityHelper != null) {
					ApiInstance.activityHelper.trackEvent(screenData.name, action.type, action.value);
				}
			}
		}

		// it's possible to match the action to a field yet field was not passed in:
		// save selectedData dictionary because we don't yet know if it's going to be needed
		if (field != null && field.view instanceof CallToActionButton) {
			if (!field.name.isEmpty() && !field.text.isEmpty()) {
				selectedData.clear();
				HashMap<String, String> fieldData = new HashMap<>();
				fieldData.put(field.name, field.text);
				selectedData.put("url_request_data", fieldData);
				Logger.TDLogI(this, " handleAction set selectedData: " + selectedData);
			} else if (field.name.equals("member_id") &&
					screenData.name.equals("ConsultationMembers")) {
				Map<String, String> debugInfo = new HashMap<>();
				debugInfo.put("debug", Misc.getDebugString());
				ApiInstance.activityHelper.logEvent("url_request_data: member_id empty text", debugInfo);
			}

		}

		preNavigationHandled = false;

		if (field != null) callToActionField = field; else callToActionField = null;

		handleTrackedAction(callToActionField, action);

		// Screen action: validate when asked, load the target screen with a freshly built request,
		// then either let pre-navigation take over or push the screen.
		if (action.type.equals("screen")) {

			if (action.needsValidation) {
				errorString = validateFieldCompletion(callToActionField);
			}
			if (errorString == null) {
				mainAct.hideError();

				BaseViewController activeScreen = null;
				String identifier = action.value;

				// The new controller receives the built request, this controller's response and
				// the action's data.
				activeScreen = Screen.loadScreenByIdentifier(activity, identifier, buildURLRequest(), urlResponse, action.data);

				if (activeScreen != null) {
					Logger.TDLogI(this, " found screen for identifier: " + action.value + ", name: "
							+ activeScreen.screenData.name + ", progress: " + activeScreen.screenData.progress
							+ ", controller: " + activeScreen.screenData.osController);
					// When pre-navigation closes a parent modal, the push happens afterwards
					// through handlePostNavigation, so this path returns.
					preNavigationHandled = handlePreNavigation(action, field, activeScreen, null);
					if (preNavigationHandled) {
						Logger.TDLogI(this, " screen action pre-navigation handled: " + action.preNavigation);
						return;
					}
					// A target with progress 0 while a modal is showing closes that modal instead
					// of being pushed.
					if (activeScreen.screenData.progress == 0 &&
							mainAct.navigationController.showingModalScreen()) {
						mainAct.navigationController.hideModalScreen();
					} else {
						navigationController.pushViewController(activeScreen, true);
					}
				} else {
					Logger.TDLogE(this, " ERROR: no screen found for identifier: " + action.value);
				}
			} else {
				// The validation message is shown and nothing is loaded.
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("modal_screen")){
			mainAct.hideError();

			// modal_screen reports a validation error through the activity, not through the
			// navigation controller.
			if (action.needsValidation) {
				errorString = validateFieldCompletion(callToActionField);
				if (errorString != null) {
					activity.showError(errorString);
					return;
				}
			}

			BaseViewController activeScreen = null;

			activeScreen = Screen.loadScreenByIdentifier(activity, action.value, buildURLRequest(), urlResponse, action.data);

			if (activeScreen != null) {

				// The presented screen gets this controller as its modal delegate, and progress -1
				// marks it as modal, which also disables back navigation.
				activeScreen.screenData.modalDelegate = this;

				activeScreen.screenData.progress = -1;

				// Only these four controller types also get this controller as their data
				// delegate.
				if (activeScreen instanceof ConsultationDermIntakeViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof AddTreatmentViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof SearchTreatmentViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof DoctorsListEHRViewController) {
					activeScreen.screenData.delegate = this;
				}

				navigationController.showModalScreen(activeScreen, null);
			} else {
				Logger.TDLogE(this, " ERROR: no screen found for indentifier: " + action.value);
			}

		} else if (action.type.equals("document")) {
			handleDocumentAction(action, callToActionField, null);
		} else if (action.type.equals("call")) {
			final String theBarColor = screenData.barColor;
			final String value = action.value;
			// Only "-", "(" and ")" are removed, so "(12) 34-56" becomes "12 3456" with the space
			// kept.
			final String phoneNumber = value.replace("-", "").replace("(", "").replace(")", "");

			final ArrayList<Field> otherButtons = new ArrayList<>();
			Field okayButton = new Field();
			okayButton.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			okayButton.color = theBarColor;
			// The Okay button takes the bar color. A missing or white bar color falls back to the
			// background color unless that is white or clear, and then to lightBlue.
			if (okayButton.color.isEmpty() || okayButton.color.equalsIgnoreCase("white")) {
				if (!screenData.backgroundColor.equalsIgnoreCase("white") && !screenData.backgroundColor.equalsIgnoreCase("clear"))
					okayButton.color = screenData.backgroundColor;
				else
					okayButton.color = "lightBlue";
			}
			okayButton.image = "icn-ok";
			okayButton.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
					intent.setData(Uri.parse("tel:"+phoneNumber));
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
						// Android M and above need a runtime permission
						boolean allowedCall = false;
						// With the permission already granted the call goes out at once; otherwise
						// it is requested.
						if (mainAct.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							allowedCall = true;
						}
						if (allowedCall) {
							makePhoneCall(intent, action);
						} else {
							// request phone permission
							mainAct.setOnRequestPermissionResultCallback(new RequestPermissionResultCallback() {
								@Override
								public void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
									mainAct.doNotShowPinPrompt = true;
									// The callback ignores any other request code, so only the
									// answer to the request below, made with the same code, places
									// the call.
									if (requestCode == 34567) {
										if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
											makePhoneCall(intent, action);
										} else {
											// On denial the pin-prompt suppression set for the
											// permission dialog is lifted again and an error is
											// shown.
											mainAct.doNotShowPinPrompt = false;
											activity.showError(ApiInstance.activityHelper.getLocalizedString("Phone permission denied"));
										}
									}
								}
							});
							// The pin prompt is suppressed while the system permission dialog is
							// up.
							mainAct.doNotShowPinPrompt = true;
							mainAct.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
									34567);
						}
					} else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						makePhoneCall(intent, action);
					}
				}
			};
			otherButtons.add(okayButton);

			// dismiss any current alert before showing the call prompt
			mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
				@Override
				public void onAlertViewDismissed() {
					mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Call"), null, value,
							mainAct.getString(android.R.string.cancel), otherButtons, false, null);
				}
			});

		} else if (action.type.equals("webview")) {
			mainAct.hideError();

			// Plain web view: the cancel button is hidden and the done button closes the modal.
			// shouldOverrideUrlLoading returns false, so every link loads inside the view.
			navigationController.showWebViewModal(action.value, new NavigationController.WebViewHandler() {
				@Override
				public void onViewInflated(View inflatedView) {
					View btn = inflatedView.findViewById(R.id.modal_webview_cancel_button);
					btn.setVisibility(View.GONE);
					btn = inflatedView.findViewById(R.id.modal_webview_done_button);
					btn.setVisibility(View.VISIBLE);
					btn.findViewById(R.id.modal_webview_done_button).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									navigationController.hideModalScreen();
								}
							}
					);
				}

				@Override
				public void onPageStarted(View webView, WebView view, String url) {
				}

				@Override
				public void onPageFinished(View webView, WebView view, String url) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		} else if (action.type.equals("openUrl")) {
			openUrlAction(action, this);

		} else if (action.type.equals("pushAlert")) {
			// pushAlert needs action.data with a non-empty message_text and does nothing
			// otherwise. Empty titles fall back to Alert, Not now and OK.
			Logger.TDLogI(this, " handleAction type: pushAlert, params: " + action.data);
			if (action.data == null) return;

			String message = action.data.optString("message_text");
			if (message.isEmpty()) return;

			String alert_title = action.data.optString("alert_title");
			if (alert_title.isEmpty()) {
				alert_title = ApiInstance.activityHelper.getLocalizedString("Alert");
			}
			String cancel_button_title = action.data.optString("cancel_button_title");
			if (cancel_button_title.isEmpty()) {
				cancel_button_title = ApiInstance.activityHelper.getLocalizedString("Not now");
			}

			final String action_button_title;
			String actionButtonTitle = action.data.optString("action_button_title");
			if (actionButtonTitle.isEmpty()) {
				actionButtonTitle = (activity.getString(android.R.string.ok));
			}
			action_button_title = actionButtonTitle;
			final String action_button_image = action.data.optString("action_button_image");
			final String action_button_action = action.data.optString("action");
			final String action_button_value = action.data.optString("value");

			final ArrayList<Field> buttons = new ArrayList<>();
			// Without both an action and a value there is no action button, and a missing custom
			// cancel title becomes OK, leaving a single dismiss button.
			if (action_button_value.isEmpty() || action_button_action.isEmpty()) {
				if (action.data.optString("cancel_button_title").isEmpty()) {
					cancel_button_title = (activity.getString(android.R.string.ok));
				}
			} else {
				Field btnField = new Field();
				btnField.title = action_button_title;
				btnField.color = "purple";
				btnField.image = action_button_image;
				btnField.action = new Action();
				btnField.action.type = action_button_action;
				btnField.action.value = action_button_value;
				// The action button carries the full push data, so its action sees every push
				// field.
				btnField.action.data = action.data; // pass the push data along with the button action
				buttons.add(btnField);
			}

			mainAct.showAlertView(alert_title, null, message, cancel_button_title, buttons, false, null);

		} else if (action.type.equals("alert")) {
			// The alert action shows action.value under a fixed localized title with one Okay
			// button that only dismisses.
			final String message = action.value;
			final String theBarColor = screenData.barColor;
			String buttonColor;
			buttonColor = theBarColor;

			if (buttonColor.isEmpty() || buttonColor.equals("white")) buttonColor = "lightBlue";
			final ArrayList<Field> fields = new ArrayList<>();
			final Field okayButton = new Field();
			okayButton.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			okayButton.color = buttonColor;
			okayButton.image = "icn-ok";
			okayButton.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
				}
			};
			fields.add(okayButton);

			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("We're sorry"), null, message, null, fields, false, null);

		} else if (action.type.equals("gardafenHelp")) {
			// gardafenHelp adds a second button that calls the display phone number through a
			// nested call action, started after the alert is dismissed.
			final String message = action.value;
			final String theBarColor = screenData.barColor;
			String buttonColor;
			buttonColor = theBarColor;

			if (buttonColor.isEmpty() || buttonColor.equals("white")) buttonColor = "lightBlue";
			final ArrayList<Field> fields = new ArrayList<>();
			final Field okayButton = new Field();
			okayButton.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			okayButton.color = buttonColor;
			okayButton.image = "icn-ok";
			okayButton.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
				}
			};
			fields.add(okayButton);

			final Field callField = new Field();
			callField.title = ApiInstance.activityHelper.getLocalizedString("Call %s", ApiInstance.activityHelper.getDisplayPhone());
			callField.color = buttonColor;
			callField.image = "icn-phonenumber";
			callField.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field fieldClicked) {
					final Action action = new Action();
					action.type = "call";
					action.value = ApiInstance.activityHelper.getDisplayPhone();

					// hide the alertview
					mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
						@Override
						public void onAlertViewDismissed() {
							handleAction(action, null);
						}
					});

				}
			};
			fields.add(callField);
			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("We're sorry"), null, message, null, fields, false, null);

		} else if (action.type.equals("gardafenAppStore")) {
			// Confirms the redirect, then opens this app's store page by package name.
			final String message = ApiInstance.activityHelper.getLocalizedString("\"You will be redirected to the Google Play Store.\"");
			final String appPackageName = mainAct.getPackageName();

			final ArrayList<Field> fields = new ArrayList<>();
			final Field okayButton = new Field();
			okayButton.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			okayButton.color = screenData.barColor;
			okayButton.image = "icn-ok";
			okayButton.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
					try {
						// The market URI needs a store app. Without one ActivityNotFoundException
						// is thrown, and the web page is opened instead.
						mainAct.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+appPackageName)));
					}
					catch (ActivityNotFoundException anfe) {
						mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));

					}
				}
			};
			fields.add(okayButton);
			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Go to Play Store"), null, message, activity.getString(android.R.string.cancel), fields, false, null);

		} else if (action.type.equals("appStore")) {
			try {
				// appStore opens the store page of the package named in action.value, with the
				// same web fallback.
				mainAct.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+action.value)));
			} catch (ActivityNotFoundException e) {
				mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+action.value)));
			}

		} else if (action.type.equals("selector")) {

			// Selector: after validation the selector name goes to invokeSelector; an empty name
			// is ignored.
			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				if (!action.value.isEmpty()) invokeSelector(action.value);
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("update_consult")) {

			// update_consult needs data with both consultation_id and consult_status, and does
			// nothing otherwise.
			if (action.data == null) return;

			String consultation_id = action.data.optString("consultation_id");
			String consult_status = action.data.optString("consult_status");
			if (consultation_id.isEmpty() || consult_status.isEmpty()) return;

			Logger.TDLogI(this, " handleAction, update_consult, consultation id: "+consultation_id+", status: "+consult_status);
			// Cancelled shows a help alert with status_text or a default message, then carries on
			// to the checks below.
			if (consult_status.equalsIgnoreCase("Cancelled")) {
				String cancelMsg = action.data.optString("status_text");
				if (cancelMsg.isEmpty()) {
					cancelMsg = ApiInstance.activityHelper.getLocalizedString("Your visit has been cancelled.");
				}
				Action a = new Action();
				a.type = "gardafenHelp";
				a.value = cancelMsg;
				handleAction(a, null);
			}
			boolean appLaunchedFromNotification = action.data.optBoolean("push_from_notification");
			Logger.TDLogI(this, " handleAction, appLaunchedFromNotification: " + appLaunchedFromNotification);
			// After launch from a notification, an active consult (not Cancelled or Completed)
			// becomes a url action with a HUD message and is handled again.
			if (appLaunchedFromNotification) {
				if (!consult_status.equalsIgnoreCase("Cancelled") &&
						!consult_status.equalsIgnoreCase("Completed")) {
					// The passed action itself is changed to type url.
					action.type = "url";
					// must copy JSONObject else getCompletionController action.data is overwritten
					try {
						action.data = new JSONObject(action.data.toString());
						action.data.put("message", "Loading your video visit");
						action.data.put("showHUD", true);
					} catch (JSONException e) {
					}
					handleAction(action, null);
				}
			} else {
				// Otherwise a join alert is shown, except when the SDK video room is already
				// running for the same consultation id.
				if (ApiInstance.videoConsultRunning && mainAct.videoRoomViewController != null) {
					// prompt to join a new video visit only when not in the current videoVisit
					if (action.data.optInt("consultation_id") !=
							mainAct.videoRoomViewController.consultId) {
						// already on SDK video visit; prompt to join
						joinVideoAlert(action.data);
					}
				} else { // not in an SDK video visit
					joinVideoAlert(action.data);
				}
			}

		} else if (action.type.equals("url")){
			// url action: validate when asked, then merge hidden fields and action data into the
			// request, decide on a HUD, and either show the HUD or start a GardafenAPIRequest.
			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				if (Misc.isNetworkAvailable(activity)) {

					if (urlRequest != null) {
						// Hidden fields are merged into this.urlRequest before it is rebuilt, so
						// buildURLRequest's copy carries them.
						urlRequest.populateParams(responseHiddenFields);
						if (urlResponse != null) urlRequest.populateParams(urlResponse.responseHiddenFields);
					}
					urlRequest = buildURLRequest(); // reset params
					// Action data is merged into the new urlRequest after the rebuild, on top of
					// everything else.
					if (action.data != null){
						urlRequest.populateParams(action.data);
					}
					// The HUD shows when the field's view cannot show its own spinner, or when a
					// card screen acts without a field. A call-to-action button without showHUD
					// data gets no HUD and relies on its own spinner.
					boolean showHUD = (field != null && field.view != null && !(field.view instanceof IndicatorViewActions)) ||
							(field == null && screenData.params.contains("TDScreenOptionIsCard"));
					// With no field, a showHUD of true or 1 in the action data turns the HUD on.
					if (!showHUD && field == null && action.data != null) {
						if (action.data.optBoolean("showHUD") || action.data.optInt("showHUD", 0) == 1) {
							showHUD = true;
						}
					}
					// Call-to-action and icon buttons also honor showHUD true or 1 in the action
					// data.
					if (!showHUD && field != null && (field.view instanceof CallToActionButton || field.view instanceof IconButton) &&
								 action.data != null && (action.data.optBoolean("showHUD") || action.data.optInt("showHUD", 0) == 1)) {
						showHUD = true;
					}
					// TDActionNavShowHUD in pre-navigation forces the HUD in every case.
					if (action.preNavigation.contains("TDActionNavShowHUD")) {
						showHUD = true;
					}

					final boolean fShowHUD = showHUD;
					// The finishing work is posted to the main thread, so it can also run later
					// from post-navigation.
					final Runnable finishAction = new Runnable() {
						@Override
						public void run() {
							mainAct.getHandler().post(new Runnable() {
								@Override
								public void run() {
									// One leading slash is stripped, so "/screens/x" becomes
									// "screens/x".
									if (action.value.startsWith("/")) action.value = action.value.replaceFirst("\\/", "");
									if (fShowHUD) {
										String message = ApiInstance.activityHelper.getLocalizedString("Loading");
										if (action.data != null && action.data.has("message"))
											message = action.data.optString("message");

										// The title comes from data.title. Without it the message
										// becomes the title and the body is empty: {message:
										// "Saving"} shows the title Saving.
										String title = null;
										if (action.data != null && action.data.has("title"))
											title = action.data.optString("title");
										// without a title the message is shown as the title
										if (title == null) {
											title = message;
											message = null;
										}

										Logger.TDLogI(this, " showing HUD view : " + message);
										// The HUD reports to getCompletionController, which is the
										// parent's top controller when this screen is or is
										// leaving a modal.
										mainAct.showHUDView(getCompletionController(action), title, message, urlRequest.params, action, callToActionField);
										// The button's own spinner stops because the HUD shows
										// progress instead.
										if (callToActionField != null && callToActionField.view != null && callToActionField.view instanceof CallToActionButton) {
											((CallToActionButton)callToActionField.view).stopActivityIndicatorView();
										}
									} else {
										// Without a HUD the request is rebuilt once more and
										// logged_in_member_id is set for any signed-in user before
										// the POST starts.
										urlRequest = buildURLRequest();

										if (ApiInstance.currentUser != null) {
											urlRequest.params.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
										}
										new GardafenAPIRequest(callToActionField).execute(action.value);
									}
								}
							});
						}
					};

					// When pre-navigation closes a modal, finishAction runs only if postNavigation
					// also contains TDActionNavPushViewController; otherwise the request is not
					// sent.
					preNavigationHandled = handlePreNavigation(action, field, null, finishAction);
					if (preNavigationHandled) {
						Logger.TDLogI(this, " url action pre-navigation handled: " + action.preNavigation);
						return;
					}
					finishAction.run();

				} else {
					displayNoInternetError();
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("shareSocial")) {
			// Share action: the default share text has display_brand replaced by the helper's
			// display brand, and the pin prompt is suppressed while the chooser is open.
			mainAct.doNotShowPinPrompt = true;
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT,
					mainAct.getResources().getString(R.string.share_story_default_text).replace("display_brand", ApiInstance.activityHelper.getDisplayBrand()));
			mainAct.startActivity(Intent.createChooser(i, ApiInstance.activityHelper.getLocalizedString("Share your story!")));

		} else if (action.type.equals("agreement")) {
			// Agreement action: a non-empty action.value names the agreement field, and the screen
			// may supply help text for read-required agreements.
			final String destination = action.value;
			final AgreementViewController agreementVC = new AgreementViewController();
			if (destination != null && !destination.isEmpty()) {
				agreementVC.agreementField = destination;
			}
			agreementVC.presentingVC = this;
			agreementVC.mainAct = mainAct;

			if (getScreen().data != null && getScreen().data.containsKey("agreements_read_required_help_text")) {
				String tmp = (String)getScreen().data.get("agreements_read_required_help_text");
				if (tmp != null && !tmp.isEmpty()) {
					agreementVC.readRequiredHelpText = tmp;
				}
			}

			JSONObject data = action.data;
			// Nothing is shown without action.data, since the file_url and the agreement data come
			// from it.
			if (data != null) {
				// The triggering field is stored on the action so cancelling can uncheck the
				// matching option.
				action.field = field;
				try {
					agreementVC.agreementData = JSON.toMap(data);
					agreementVC.setAgreementData(agreementVC.agreementData);
					// Cancelling unchecks the agreement option on the triggering checkbox
					// container.
					agreementVC.onCancel = () -> {
						if (action.field != null) {
							if (action.field.view instanceof FormCheckboxContainer) {
								FormCheckboxContainer cbv = (FormCheckboxContainer)action.field.view;
								cbv.setCheckOnForOptionName(false, action.field.name);
							}
						}
					};
					// opens the agreement's file_url in a web view; the Accept button reports
					// the accepted agreement back to the presenting controller

					String fileUrl = (String)agreementVC.agreementData.get("file_url");

					navigationController.showWebViewModalWithController(fileUrl, agreementVC, new NavigationController.WebViewHandler() {
						@Override
						public void onViewInflated(View inflatedView) {
							agreementVC.inflatedView = inflatedView;
							agreementVC.setupScreenWithData(agreementVC.getScreen());

							View webviewCancel = inflatedView.findViewById(R.id.modal_webview_cancel_button);
							if (webviewCancel != null) {
								webviewCancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										navigationController.hideModalScreen();
									}
								});
							}

							TDTextView webviewDone = (TDTextView)inflatedView.findViewById(R.id.modal_webview_done_button);
							if (webviewDone != null) {
								// Accept clears onCancel so the checkbox stays checked, tells the
								// presenting controller to check the agreement field, and closes
								// the modal.
								webviewDone.setText(ApiInstance.activityHelper.getLocalizedString("Accept"));
								webviewDone.setVisibility(View.VISIBLE);
								webviewDone.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										agreementVC.onCancel = null;
										if (agreementVC.presentingVC != null && agreementVC.agreementField != null && !agreementVC.agreementField.isEmpty()) {
											agreementVC.presentingVC.userDidAcceptAgreementField(agreementVC.agreementField);
										}
										navigationController.hideModalScreen();
									}
								});
							}
						}

						@Override
						public void onPageStarted(View webView, WebView view, String url) {
						}

						@Override
						public void onPageFinished(View webView, WebView view, String url) {
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							return false;
						}
					});

				} catch (JSONException je) {
					// Agreement data that fails to convert is only logged, and no web view is
					// shown.
					Logger.TDLogE(this, "agreement action exception: " + je.getMessage());
				}
			}

		} else if (action.type.equals("alert_url")) {

			// Shows an alert whose button makes a url call to action.value,
			// sending the remaining action data as params.

			final String alert_url = action.value;
			// The alert's button posts to action.value with the built request params plus every
			// data key except the seven alert display keys.
			HashMap<String, Object> alertParams = buildURLRequest().params;
			if (action.data != null){
				Iterator<?> it = action.data.keys();
				while(it.hasNext()) {
					String skey = (String)it.next();
					if (!skey.equals("alert_title") && !skey.equals("alert_supertitle") && !skey.equals("alert_message") &&
					    !skey.equals("cancel_button_title") && !skey.equals("button_title") && !skey.equals("button_image") &&
					    !skey.equals("button_color"))

					alertParams.put(skey, action.data.opt(skey));
				}

				final ArrayList<Field> buttons = new ArrayList<>();
				Field btnfield = new Field();
				// An empty button_title becomes OK. The button color order is button_color, then
				// the screen bar color, then purple.
				btnfield.title = action.data.optString("button_title").isEmpty() ? activity.getString(android.R.string.ok) : action.data.optString("button_title");
				btnfield.image = action.data.optString("button_image");
				String fieldcolor = "purple";
				if(!screenData.barColor.isEmpty()){
					fieldcolor = screenData.barColor;
				}
				btnfield.color = !action.data.optString("button_color").isEmpty() ? action.data.optString("button_color") : fieldcolor;
				btnfield.action = new Action();
				btnfield.action.type = "url";
				btnfield.action.value = alert_url;
				try {
					// If the params cannot be converted, the button's url action goes without
					// data.
					btnfield.action.data = (JSONObject)JSON.toJSON(alertParams);
				} catch (Exception e) {}
				buttons.add(btnfield);
				// Alert with buttons() where the first button is just a close button
				mainAct.showAlertView(this, action.data.optString("alert_title"), action.data.optString("alert_supertitle"),
						action.data.optString("alert_message"), action.data.optString("cancel_button_title"), buttons, false, null, false);
			}

		} else if (action.type.equals("pop_screen")){
			// pop_screen pops one screen, animated.
			navigationController.popScreen(true, false, null);

		} else if (action.type.equals("pop_flow")) {
			// pop_flow closes the parent's modal when one is showing. Otherwise, in SDK mode, the
			// top navigation controller finishes the activity; else nothing happens.
			if (navigationController.getParentNavController() != null && navigationController.getParentNavController().showingModalScreen()) {
				navigationController.getParentNavController().hideModalScreen();
			} else if (Misc.isSdk()) {
				if (navigationController.isTopNavController()) {
					activity.finish();
				}
			}
		} else if (action.type.equals("calendar")) {
			// saves the consultation as a calendar event once calendar permission is granted
			if (action.data != null) {
				// calendar needs action.data. After init, the event is created only with full
				// calendar permission; otherwise the rejection is handled.
				final TDCalendarUtility calendarUtility = new TDCalendarUtility();
				calendarUtility.init(this, new Runnable() {
					@Override
					public void run() {
						if (TDCalendarUtility.hasFullPermission(mainAct)) {
							calendarUtility.createCalendarEventWithConsultation(action.data);
						} else {
							calendarUtility.calendarPromptRejected();
						}
					}
				});
			}
		} else if (action.type.equals("map")) {
			openMapAction(action);
		} else if (action.type.equals("trackEvent")) {
			trackEventAction(action);
		} else if (action.type.equals("requestLocationPermissionAndContinue")) {
			// permission management
			shareLocationScreenShowing = true;
			mainAct.locationHandler.performLocationChecks(this::onLocationPermissionDenied,this);
		} else if (action.type.equals("oAuth")) {

			// append a nonce to the url and accept the code callback only from the redirect_uri

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				if (Misc.isNetworkAvailable(activity)) {

					// One-element arrays act as mutable holders that the web view callbacks can
					// read.
					final CallToActionButton ctaButton[] = new CallToActionButton[] { null };
					if (field != null && field.view != null && field.view instanceof CallToActionButton) {
						ctaButton[0] = (CallToActionButton)field.view;
						((CallToActionButton) field.view).startActivityIndicatorView();
					}

					final boolean verifyRedirectUri[] = new boolean[] { true };
					final JSONObject oAuthSuccessAction[] = new JSONObject[] { null };
					JSONObject data = action.data;
					if (data != null) {
						oAuthSuccessAction[0] = (JSONObject) data.optJSONObject("oAuth_success_action");
						// oAuth_verify_redirect_uri defaults to true, so the redirect check
						// applies unless the data turns it off.
						verifyRedirectUri[0] = action.data.optBoolean("oAuth_verify_redirect_uri", true);
					}

					// The nonce is a random UUID with its dashes removed, 32 hex characters, sent
					// with the URL and later with the code.
					String nonce = UUID.randomUUID().toString().replace("-", "");

					Uri uri = Uri.parse(action.value);
					final String redirect_uri = uri.getQueryParameter("redirect_uri");

					// The nonce is appended with "&", so action.value is expected to already carry
					// a query string.
					String oAuthUrl = action.value + "&nonce=" + nonce;
					Logger.TDLogI(this, " oauth url: " + oAuthUrl);

					navigationController.showWebViewModal(oAuthUrl, new NavigationController.WebViewHandler() {
						@Override
						public void onViewInflated(View inflatedView) {
							View title = inflatedView.findViewById(R.id.modal_webview_title);
							title.setVisibility(View.GONE);
							View cancelBtn = inflatedView.findViewById(R.id.modal_webview_cancel_button);
							cancelBtn.setOnClickListener((view) -> {
								navigationController.hideModalScreen();
								if (ctaButton[0] != null) {
									((CallToActionButton) ctaButton[0]).stopActivityIndicatorView();
								}
							});
						}

						@Override
						public void onPageStarted(View webView, WebView view, String url) {
							View progress = webView.findViewById(R.id.modal_webview_progress);
							if (progress != null) progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onPageFinished(View webView, WebView view, String url) {
							View progress = webView.findViewById(R.id.modal_webview_progress);
							if (progress != null) progress.setVisibility(View.GONE);
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							Uri uri2 = Uri.parse(url);
							String codeParam = uri2.getQueryParameter("code");
							boolean redirectUrlOk = true;
							if (verifyRedirectUri[0]) {
								String checkRedirectUri = uri2.getScheme() + "://" + uri2.getHost();
								redirectUrlOk = redirect_uri != null && redirect_uri.equals(checkRedirectUri);
							}

							// A non-empty code, a success action and an accepted redirect are all
							// required. The success action then gets the code and the nonce, the
							// modal closes and the action runs with the original field.
							if (codeParam != null && !codeParam.isEmpty() && oAuthSuccessAction[0] != null && redirectUrlOk) {
								Action act = ScreenParser.parseAction(oAuthSuccessAction[0]);
								try {
									act.data.put("code", codeParam);
									act.data.put("nonce", nonce);
								} catch (JSONException ee) {
								}
								navigationController.hideModalScreen();
								handleAction(act, callToActionField);
							}
							// Returning false lets the web view keep loading in every case.
							return false;
						}
					});

				} else {
					displayNoInternetError();
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("oAuthLogin")) {

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {

				if (Misc.isNetworkAvailable(activity)) {
					JSONObject data = action.data;
					// oAuthLogin needs action.data and does nothing without it.
					if (data == null) return;
					final CallToActionButton ctaButton = (field != null && field.view != null && field.view instanceof CallToActionButton) ? (CallToActionButton)field.view : null;
					if (ctaButton != null) ((CallToActionButton) ctaButton).startActivityIndicatorView();
					// Interaction stays disabled until the login callback. Only the branch with
					// neither a password change nor a completion action turns it back on.
					ApiInstance.userInteractionEnabled = false;
					HashMap<String, Object> agrs = buildURLRequest().params;
					// copy the entered credentials into the login data
					try {

						// The username is copied when the built params have one; the password is
						// always written into action.data, even when absent.
						if (agrs.containsKey("username")) {
							data.put("username", agrs.get("username"));
						}
						data.put("password", agrs.get("password"));
					} catch (Exception e) {}

					// The challenge mode is used only when a call-to-action button started the
					// login.
					final boolean useChallenge = ctaButton != null;

					final Action completion_action = data.has("completion_action") ? ScreenParser.parseAction(data.optJSONObject("completion_action")) : null;
					final Action change_password_action = data.has("change_password_action") ? ScreenParser.parseAction(data.optJSONObject("change_password_action")) : null;

					// action.data will be params that needs to be sent for oauth login
					navigationController.oAuthWebView = new OAuthWebView(mainAct, action.value, data, (ViewGroup)rootView, useChallenge,
							(isLoggedIn, requiresPasswordChange) -> {
						// A needed password change wins over the completion action. A successful
						// login runs completion_action with the original field.
						if (requiresPasswordChange && change_password_action != null) {
							handleAction(change_password_action, null);
							if (ctaButton != null) {
								ctaButton.stopActivityIndicatorView();
							}
						}
						else if (isLoggedIn && completion_action != null) {
							handleAction(completion_action, callToActionField);
						} else {
							ApiInstance.userInteractionEnabled = true;
							if (ctaButton != null) ctaButton.stopActivityIndicatorView();
						}
					});

				} else {
					displayNoInternetError();
				}

			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("appAuth")){
			if (Misc.isNetworkAvailable(activity)) {
				// A signed-in user goes through app auth only when force_logout is set, after
				// logging out; without it nothing happens. With no user app auth starts at once.
				if (ApiInstance.data.currentUser() != null) {
					// a logged in user only goes through app auth when a logout is forced
					if (action.data != null && action.data.optBoolean("force_logout")) {
						mainAct.logOutUser(true, () -> {
							mainAct.appAuthAction(action);
						});
					}
				} else {
					mainAct.appAuthAction(action);
				}
			} else {
				displayNoInternetError();
			}

		} else if (action.type.equals("oAuthChangePassword")) {

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {

				final CallToActionButton ctaButton = (field != null && field.view != null && field.view instanceof CallToActionButton) ? (CallToActionButton)field.view : null;
				if (ctaButton != null) ((CallToActionButton) ctaButton).startActivityIndicatorView();

				HashMap<String, Object> urlArgs = buildURLRequest().params;
				final JSONObject data = action.data;

				// From input get credential fields and bundle it and use it for changing password

				Object newPassword = urlArgs.get("password");
				// oAuthChangePassword reads completion_action from action.data.
				final Action completion_action = data.has("completion_action") ? ScreenParser.parseAction(data.optJSONObject("completion_action")) : null;

				// let the OAuthWebView handle the password change
				OAuthWebView oAuthWebView = navigationController.oAuthWebView;
				// The change needs an OAuth web view left in its change-password state and a
				// String password in the built params; otherwise nothing happens.
				if (oAuthWebView != null && oAuthWebView.stateChangePassword) {
					if (newPassword instanceof String) {
						oAuthWebView.changePassword((String) newPassword, (success, requiresPasswordChange) -> {
							if (success && completion_action != null) {
								handleAction(completion_action, null);
							} else {
								if (ctaButton != null) ctaButton.stopActivityIndicatorView();
							}
						});
					}
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("dismissKeyboard")){
			Misc.hideSoftKeyboard(activity);
		} else if (action.type.equals("chatPollingStart")) {
			startChatPollingService(action.data);
		} else if (action.type.equals("chatPollingStop")) {
			stopChatPollingService();
		} else if (action.type.equals("submitFieldsStoredData")) {
			submitFieldsStoredData(action);
		} else if (action.type.equals("chatAgentTyping")) {
			chatAgentTypingAction(action);
		} else if (action.type.equals("email")) {
		    launchEmailIntent(action);
        } else if (action.type.equals("popToScreenName")) {
            // popToScreenName pops back to the screen named by action.value.
            navigationController.popScreen(true, false, action.value);
        } else if (action.type.equals("dialog")) {
			handleDialogAction(action);
		}
	}
    // ---- from BaseViewController.6.java


    private void openUrlAction(Action action, BaseViewController vc) {
        // Any open dialog is dismissed first. An action that needs validation and has data never
        // opens the URL: it shows the named validation dialog, or logs that the dialog is missing.
        // Each branch returns null as the callback's result.
        mainAct.dismissDialog(() -> {
            if (action.needsValidation && action.data != null) {
                String validationDialogName = action.data.optString("validationDialog");
                TDDialog validationDialog = TDDialogKt.dialogByName(screenData, validationDialogName);

                if (validationDialog != null) {
                    mainAct.showDialog(vc, validationDialog);
                    return null;
                } else {
                    Logger.TDLogE(BaseViewController.this, "openUrlAction error: validation dialog not found for name: " + validationDialogName);
                    return null;
                }
            }

            launchBrowserIntent(action.value);
            return null;
        });
    }

    /**
     * A failure to open the URL, such as no app handling it, is only logged.
     */
    private void launchBrowserIntent(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            Logger.TDLogE(this, "launchBrowserIntent error: " + e.getMessage());
        }
    }

    private void trackEventAction(Action action) {
        if (ApiInstance.activityHelper != null) {
            // Sends action.value as the event key, with "N/A" for both other event fields.
            ApiInstance.activityHelper.trackEvent(action.value, "N/A", "N/A", true);
        }
    }

    /**
     * Collects the stored_data of every direct child that is a field; fields inside row or
     * single-line containers are not visited.
     */
    private void submitFieldsStoredData(Action action) {
        ArrayList<Object> dataArray = new ArrayList<>();

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            View childView = screenItemsContainer.getChildAt(i);

            if (childView instanceof FieldValueHandler) {
                Field currentField = ((FieldValueHandler) childView).getField();

                if (currentField != null) {
                    Object storedData = Misc.fieldDataObject(currentField, "stored_data");
                    if (storedData != null) {
                        dataArray.add(storedData);
                    }
                }
            }
        }

        // The list goes into this.urlRequest, so the url action's rebuilt request carries it as
        // fields_stored_data.
        urlRequest.params.put("fields_stored_data", dataArray);
        Action action2 = new Action();
        action2.type = "url";
        action2.value = action.value;
        handleAction(action2, null);
    }

    /**
     * Stops the chat polling service started by startChatPollingService.
     */
    protected void stopChatPollingService() {
        Intent intent = new Intent(mainAct, com.gardafen.members.sdk.utils.ChatPollingService.class);
        mainAct.stopService(intent);
    }

    protected void startChatPollingService(JSONObject pollingServiceData) {
        Intent chatPollingServiceIntent = new Intent(mainAct, com.gardafen.members.sdk.utils.ChatPollingService.class);
        // The polling data goes to the service as a JSON string; a null pollingServiceData would
        // throw here.
        chatPollingServiceIntent.putExtra(ChatPollingService.INTENT_CHAT_POLLING_SERVICE, pollingServiceData.toString());
        mainAct.startService(chatPollingServiceIntent);
        // When the caller is the chat controller, the service keeps a static reference to it.
        if (this instanceof ChatViewController)
            ChatPollingService.chatViewController = ((ChatViewController) this);
    }

    public void userDidAcceptAgreementField(String tag) {

        // The tag names both the checkbox container in fields and the option inside it; an unknown
        // tag does nothing.
        if (tag != null && !tag.isEmpty() && fields.containsKey(tag)) {

            View viewItem = fields.get(tag);

            if (viewItem instanceof FormCheckboxContainer) {
                ((FormCheckboxContainer) viewItem).setCheckOnForOptionName(true, tag);
            }
        }

    }

    public void addHiddenFields(HashMap<String, String> extraFields) {
        // Each entry updates the hidden field of the same name, or creates a new hidden field and
        // appends it to this screen's hidden fields.
        for (Map.Entry<String, String> entry : extraFields.entrySet()) {
            Field field;
            Field tmpField = Field.getFieldByName(screenData.hiddenFields, entry.getKey().toString());

            if (tmpField != null) {
                field = tmpField;
                field.text = entry.getValue().toString();
            } else {
                field = new Field();
                field.name = entry.getKey().toString();
                field.text = entry.getValue().toString();
                field.screenHiddenFields = this.screenData;
                field.screenHiddenFields.hiddenFields.add(field);
            }
        }
    }

    /**
     * Clears focused views.
     *
     * @param views: views.
     */
    private static void clearViewsFocus(HashMap<String, View> views) {
        for (Map.Entry<String, View> fieldContainer : views.entrySet()) {
            View fieldContainerView = fieldContainer.getValue();

            if (fieldContainerView.hasFocus()) {
                fieldContainerView.clearFocus();
            }
        }
    }

    public void screenActionRequested() {
        // Does nothing when the screen has no action.
        if (screenData.action != null) {
            handleAction(screenData.action, null);
        }
    }

    public void displayNoInternetError() {
        // The nav bar overlay spinner and any pull-to-refresh spinner are stopped around the
        // offline error.
        if (screenData.params.contains("TDScreenOptionNavBarOverlay")) {
            navigationController.getNavBarOverlayLayout().stopActivityIndicatorView();
        }
        activity.showError(ApiInstance.activityHelper.getLocalizedString("The Internet connection appears to be offline"));
        if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void openMapAction(Action action) {
        if (action != null && action.value != null) {
            // Needs the maps app, the maps library and a geo API key; otherwise a Google Maps Not
            // Found error is shown.
            boolean isGoogleMapsInstalled = isGoogleMapsInstalled();
            boolean isGoogleMapsInClassPath = Misc.doesHaveGoogleMaps();
            boolean isGoogleApiKeySet = Misc.doesHaveGeoApiKey(activity);
            if (isGoogleMapsInstalled && isGoogleMapsInClassPath && isGoogleApiKeySet) {
                // action.value holds newline-separated lines. Three lines mean title, street, then
                // "City, ST ZIP"; two mean street and city line; one means just the city line. The
                // tokenizer skips empty lines.
                StringTokenizer st1 = new StringTokenizer(action.value, "\n");
                ApiInstance.activityHelper.logEvent("Open map action [" + action.value + "]");
                try {
                    if (st1.countTokens() > 0) {
                        String locationTitle = "";
                        // The title is taken only when exactly three lines exist. With four lines
                        // the first is read as the street and the second as the city line.
                        if (st1.countTokens() == 3) {
                            //First token is Title
                            locationTitle = st1.nextToken();
                        }
                        String locationStreet = "";
                        if (st1.countTokens() > 1) {
                            //Next token is Street Address
                            locationStreet = st1.nextToken();
                        }

                        if (st1.hasMoreTokens()) {
                            //Get City, State, Zip
                            StringTokenizer cityStateZipTokenizer = new StringTokenizer(st1.nextToken(), ",");
                            if (cityStateZipTokenizer.countTokens() > 1) {
                                String locationCity = cityStateZipTokenizer.nextToken();
                                //Remove the preceding white space
                                String stateAndZip = cityStateZipTokenizer.nextToken().substring(1);
                                StringTokenizer stateZipTokenizer = new StringTokenizer(stateAndZip, " ");
                                if (stateZipTokenizer.countTokens() > 1) {
                                    String locationState = stateZipTokenizer.nextToken();
                                    String locationZip = stateZipTokenizer.nextToken();

                                    StringBuilder sb = new StringBuilder(locationStreet);
                                    sb.append(" ");
                                    sb.append(locationCity);
                                    sb.append(", ");
                                    sb.append(locationState);
                                    sb.append(" ");
                                    sb.append(locationZip);

                                    // The title is appended in parentheses: "1 Main St
                                    // Springfield, IL 62701(Clinic)".
                                    if (!locationTitle.isEmpty()) {
                                        sb.append("(");
                                        sb.append(locationTitle);
                                        sb.append(")");
                                    }

                                    String loc = sb.toString();
                                    // Nothing is shown when no screen named MapScreen is
                                    // available.
                                    Screen tempScreen = ApiInstance.data.getScreenByName("MapScreen");
                                    if (tempScreen == null) {
                                        return;
                                    }
                                    MapViewController mapVC = new MapViewController();
                                    mapVC.screenData = tempScreen;
                                    ArrayList<String> addresses2DArray = new ArrayList<>();
                                    addresses2DArray.add(loc);
                                    mapVC.setAddressDictionary(addresses2DArray);
                                    mainAct.navigationController.showModalScreen(mapVC, null);
                                } else {
                                    ApiInstance.activityHelper.logException(new Exception("Open map action exception: stateZipTokenizer"));
                                }
                            } else {
                                ApiInstance.activityHelper.logException(new Exception("Open map action exception: cityStateZipTokenizer"));
                            }

                        }
                    }
                } catch (Exception e) {
                    ApiInstance.activityHelper.logException(new Exception("Open map action: " + e.getMessage()));
                }
            } else {
                mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Google Maps Not Found."));
            }
        }
    }

    /**
     * Builds a mailto intent with an optional recipient, with subject from data.title and body
     * from data.body.
     */
    private void launchEmailIntent(Action action) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        //Set content and recipient data
        intent.setData(Uri.parse("mailto:"));

        if (action.value != null) {
            String[] emailRecipient = new String[] {action.value};
            intent.putExtra(Intent.EXTRA_EMAIL, emailRecipient);
        }

        //Set email title and body if relevant info was provided.
        try {
            if (action.data != null) {
                if (action.data.has("title")) {
                    String subject = action.data.getString("title");
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                if (action.data.has("body")) {
                    String body = action.data.getString("body");
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                }
            }
        } catch (JSONException error) {
            Logger.TDLogE(this, " failed to parse email info from action: " + action.data.toString());
        } finally {
            //Start the intent only if an app on the device can handle it.
            if (intent.resolveActivity(mainAct.getPackageManager()) != null) {
                mainAct.startActivity(intent);
            }
        }
    }

    private void handlePostNavigation(Action action, Field field, BaseViewController vc, Runnable postAction) {
        // Runs only when postNavigation contains TDActionNavPushViewController. A controller is
        // pushed onto the parent stack when a modal was closed, otherwise onto this one; without a
        // controller postAction runs instead.
        if (action.postNavigation != null && !action.postNavigation.isEmpty() &&
                action.postNavigation.contains("TDActionNavPushViewController")) {

            if (vc != null) {
                if (action.preNavigation.contains("TDActionNavCloseModalScreen")
                        && navigationController.getParentNavController() != null) {
                    navigationController.getParentNavController().pushViewController(vc, true);
                } else {
                    navigationController.pushViewController(vc, true);
                }
            } else {
                if (postAction != null) {
                    postAction.run();
                }
            }
        }
    }

    private boolean handlePreNavigation(Action action, Field field, BaseViewController vc, Runnable postAction) {
        // Only TDActionNavCloseModalScreen with a parent navigation controller counts. The parent
        // hides its modal, post-navigation runs once it is gone, and true tells callers to stop.
        if (action.preNavigation != null && !action.preNavigation.isEmpty() &&
                action.preNavigation.contains("TDActionNavCloseModalScreen")
                && navigationController.getParentNavController() != null) {
            navigationController.getParentNavController().hideModalScreen(true, () -> handlePostNavigation(action, field, vc, postAction));
            return true;
        }
        return false;
    }

    private boolean isModalScreen() {
        // True only when the parent is showing a modal and this controller is the presented one.
        if (navigationController.getParentNavController() == null) {
            return false;
        }
        if (navigationController.getParentNavController().showingModalScreen()) {
            return navigationController.getParentNavController().presentedViewController == this;
        }
        return false;
    }

    private BaseViewController getCompletionController(Action action) {
        // While this screen is a modal, or is about to close one, completion goes to the parent's
        // top controller, the screen that remains visible.
        return (isModalScreen() || action.preNavigation.contains("TDActionNavCloseModalScreen"))
                && navigationController.getParentNavController() != null ? navigationController.getParentNavController().getTopController() : this;
    }

    private void makePhoneCall(Intent intent, Action action) {
        // Dismisses the alert and places the call. With TDFieldOptionDismissOnAction on the
        // action's field it also goes back after the dismissal and, in SDK mode, finishes the
        // activity.
        boolean dismissOnAction = false;

        // Determine whether the field asks to be dismissed after this action.
        if (action != null && action.field != null && action.field.params.contains("TDFieldOptionDismissOnAction")) {
            dismissOnAction = true;
        }

        // Dismiss the alert view, going back afterwards if the field asks for it
        boolean shouldDismiss = dismissOnAction;
        mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
            @Override
            public void onAlertViewDismissed() {
                if (shouldDismiss)
                    mainAct.onBackPressed();
            }
        });

        // The flag is raised before the call activity starts.
        mainAct.permissionFlag = true;

        // Start the intent that corresponds to this action
        mainAct.startActivity(intent);

        // When running as the SDK and the field asks to be dismissed, finish the activity
        if (dismissOnAction && Misc.isSdk()) {
            mainAct.finish();
        }
    }

    private void joinVideoAlert(JSONObject data) {
        Logger.TDLogI(this, " joinVideoAlert: " + ((data != null) ? data.toString() : ""));

        // Needs data with a value and does nothing otherwise. Empty texts fall back to the
        // localized ready, No and Start strings.
        if (data != null && data.has("value")) {
            String alertTitle = data.optString("alert_title");

            if (alertTitle.isEmpty()) {
                alertTitle = ApiInstance.activityHelper.getLocalizedString("Your video visit is ready!");
            }

            String message = data.optString("message_text");

            String cancelButtonTitle = data.optString("cancel_button_title");

            String cancelTitle = cancelButtonTitle.isEmpty()
                    ? ApiInstance.activityHelper.getLocalizedString("No") : cancelButtonTitle;

            String actionTitle = data.optString("action_button_title");

            if (actionTitle.isEmpty()) {
                actionTitle = ApiInstance.activityHelper.getLocalizedString("Start");
            }

            // Add the single proceed button
            ArrayList<Field> otherButtons = new ArrayList<>();
            Field field = new Field();
            field.title = actionTitle;
            field.color = "purple";
            field.image = "icn-videocamera";
            field.action = new Action();
            // The Start button is a url action to data.value carrying the full data.
            field.action.type = "url";
            field.action.value = data.optString("value");
            field.action.data = data;
            otherButtons.add(field);

            // Display the alert view.
            // Note: We need to first dismiss the menu, if necessary
            String menuTitle = alertTitle;

            // An open menu is hidden first, and the alert shows once the menu is closed.
            if (mainAct.menuHandler.isMenuOpen()) {
                mainAct.menuHandler.hideMenu(new MainActivity.MenuPostAction() {
                    @Override
                    public void run() {
                        mainAct.showAlertView(menuTitle,
                                null,
                                message,
                                cancelTitle,
                                otherButtons,
                                false,
                                null);
                    }
                });
            } else {
                // Just display the alert view
                mainAct.showAlertView(alertTitle,
                        null,
                        message,
                        cancelTitle,
                        otherButtons,
                        false,
                        null);
            }
        }
    }
    // ---- from BaseViewController.7.java



//###################
//region <<<Methods>>>
//###################

    public float chatButtonAlpha()
    {
        // 1 on screens with the nav bar overlay option, 0 on all others.
        return screenData.params.contains("TDScreenOptionNavBarOverlay") ? 1 : 0;
    }

    /**
     * Validate the completion of the screen's fields (checking whether they are
     * filled in by the user). Returns the first error message, or null if there
     * is no error.
     */
    public String validateFieldCompletion(Field oldField)
    {
        // message holds one field's error; errorsToShow collects distinct messages in the fields
        // map's creation order.
        String message = null;
        ArrayList<String> errorsToShow = new ArrayList<>();

        for (Map.Entry<String, View> entry : fields.entrySet()) {
            View field = entry.getValue();
            if (field == null) continue;
            if (field instanceof FormTextFieldContainer)
            {
                FormTextFieldContainer formField = (FormTextFieldContainer)field;

                if (!formField.isValid())
                {
                    // A non-empty invalid value reports invalid; an empty one reports missing,
                    // using the field's error_missing text when it is a String.
                    if (formField.getFieldValue() != null &&
                        formField.getFieldValue().length() != 0)
                    {
                        message = ApiInstance.activityHelper.getLocalizedString("%s field is invalid", formField.getField().title);
                    }
                    else
                    {
                        Object validationObject = Misc.fieldDataObject(formField.field, "error_missing");
                        if (validationObject instanceof String)
                            message = ApiInstance.activityHelper.getLocalizedString((String) validationObject, formField.getField().title);
                        else
                            message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    }
                    // A regex-validated field replaces the message with its explanation; others
                    // append it after a colon.
                    if(formField.errorExplanation() != null)
                    {
                        if (formField.field.params.contains("TDFieldOptionRegexValidation"))
                            message = formField.errorExplanation();
                        else
                            message += ": " + formField.errorExplanation();
                    }
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormTextViewContainer)
            {
                FormTextViewContainer formField = (FormTextViewContainer)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormDateTimePickerContainer)
            {
                FormDateTimePickerContainer formField = (FormDateTimePickerContainer)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof CalendarPickerBase)
            {
                CalendarPickerBase formField = (CalendarPickerBase) field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString(formField.getErrorMessageCode());
                }
            }
            else if (field instanceof FormCellWithCheckMultiple)
            {
                FormCellWithCheckMultiple formField = (FormCellWithCheckMultiple)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                }
            }
            else if (field instanceof FormSlider)
            {
                FormSlider formField = (FormSlider)field;

                if (!formField.isValid())
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formField.getField().title);
                    formField.setErrorStatus();
                }
            }
            else if (field instanceof FormCheckboxContainer)
            {
                FormCheckboxContainer formField = (FormCheckboxContainer)field;

                // A required agreement needs every box checked, using validation_error_string or a
                // message chosen by field name. Other checkbox groups need at least one selection
                // unless optional.
                if (formField.getField().params.contains("TDFieldOptionIsAgreement") &&
                    !formField.getField().params.contains("TDFieldOptionIsOptional"))
                {
                    if (!formField.allSelected())
                    {
                        Object validationObject = Misc.fieldDataObject(formField.getField(), "validation_error_string");
                        if (validationObject instanceof String)
                            message = (String) validationObject;
                        else
                        {
                        switch (formField.getField().name)
                        {
                            case "termsAndConditions":
                            case "terms_of_service":
                                    message = ApiInstance.activityHelper.getLocalizedString("Please confirm that you agree to the Terms and Conditions and Privacy Policy in order to continue.");
                                break;
                            case "sharing_phi_disclosure":
                                    message = ApiInstance.activityHelper.getLocalizedString("Please confirm that you agree to Gardafen's health information release policy in order to continue.");
                                break;
                            default:
                                    message = ApiInstance.activityHelper.getLocalizedString("Please accept the required agreements in order to continue.");
                                break;
                        }
                    }
                        formField.setErrorStatus();
                    }
                }
                else
                {
                    if (!formField.getField().params.contains("TDFieldOptionIsOptional") &&
                        !formField.isValid())
                    {
                        message = ApiInstance.activityHelper.getLocalizedString("%s must have at least one selected item.", formField.getField().title);
                        formField.setErrorStatus();
                    }
                }
            }
            else if (field instanceof FormAutoCompleteEditTextView)
            {
                FormAutoCompleteEditTextView formFieldAC = (FormAutoCompleteEditTextView)field;

                if (formFieldAC.getFieldValue().toString().isEmpty() &&
                    !formFieldAC.getField().params.contains("TDFieldOptionIsOptional"))
                {
                    message = ApiInstance.activityHelper.getLocalizedString("%s field is missing", formFieldAC.getField().title);
                    formFieldAC.setErrorStatus();
                }
                // Option validation runs only when the field is not already missing.
                if (message == null &&
                    formFieldAC.getField().params.contains("TDFieldOptionValidateOptions") &&
                    !formFieldAC.isValidOption())
                {
                    // Option validation is used for insurance plans
                    message = ApiInstance.activityHelper.getLocalizedString("Insurance plan not recognized. Please enter a recognized plan.");

                    formFieldAC.setErrorStatus();
                }
            }

            // Duplicate messages are collected once, and message is reset before the next field.
            if (message != null && !errorsToShow.contains(message)) errorsToShow.add(message);
            message = null;
        }

        // Check for password mismatch
        Field passwordField = Field.getFieldByName(screenData.fields, "password");
        Field confirmPasswordField = Field.getFieldByName(screenData.fields, "password_confirmation");
        if (passwordField != null && confirmPasswordField != null &&
            !passwordField.params.contains("TDFieldOptionIsOptional") &&
            !confirmPasswordField.params.contains("TDFieldOptionIsOptional"))
        {
            // The check is skipped when either view is missing or not a text field, or when both
            // fields bypass validity.
            if (passwordField.view == null || confirmPasswordField.view == null)
                message = null;
            else if ((passwordField.view instanceof FormTextFieldContainer) == false)
                message = null;
            else if ((confirmPasswordField.view instanceof FormTextFieldContainer) == false)
                message = null;
            else if (((FormTextFieldContainer)passwordField.view).getBypassIsValid() &&
                     ((FormTextFieldContainer)confirmPasswordField.view).getBypassIsValid())
                message = null;
            else
            {
                String password = ((FormTextFieldContainer) passwordField.view).text;
                String passwordConfirm = ((FormTextFieldContainer) confirmPasswordField.view).text;

                // Get the username to compare with password (check the screen's fields, then the URL request)
                String username = "";
                // The username comes from a username field on this screen, otherwise from a String
                // username request param.
                if (fields.containsKey("username"))
                {
                    View usernameField = fields.get("username");
                    if (usernameField instanceof FormTextFieldContainer)
                        username = ((FormTextFieldContainer) usernameField).text;
                }
                else if (urlRequest.params.containsKey("username")) {
                    try {
                        username = (String) urlRequest.params.get("username");
                    } catch (Exception e) {
                    }
                }

                // The username is matched as literal text, case-sensitively: username "bob"
                // rejects "xbobx1". Only then is the confirmation compared.
                if (username.isEmpty() == false && Pattern.compile(Pattern.quote(username)).matcher(password).find())
                    message = ApiInstance.activityHelper.getLocalizedString("Password cannot contain the word your username");
                else if (!password.equals(passwordConfirm))
                    message = ApiInstance.activityHelper.getLocalizedString("Password Confirmation does not match Password.");
            }
        }

        // Check for credit card exp date
        Field expYear = Field.getFieldByName(screenData.fields, "exp_year");
        Field ccExpYear = Field.getFieldByName(screenData.fields, "cc_info.exp_year");
        Field billingExpYear = Field.getFieldByName(screenData.fields, "billing.exp_year");
        // Field pairs are tried in order: exp_year/exp_month, then cc_info, then billing. Only the
        // first present year field is used.
        if (expYear != null || ccExpYear != null || billingExpYear != null)
        {
            FormTextFieldContainer yearField = null;
            FormTextFieldContainer monthField = null;
            if (expYear != null)
            {
                Field expMonth = Field.getFieldByName(screenData.fields, "exp_month");
                if (expYear.view != null && expYear.view instanceof FormTextFieldContainer &&
                    expMonth != null && expMonth.view != null && expMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)expYear.view;
                    monthField = (FormTextFieldContainer)expMonth.view;
                }
            }
            else if (ccExpYear != null)
            {
                Field ccExpMonth = Field.getFieldByName(screenData.fields, "cc_info.exp_month");
                if (ccExpYear.view != null && ccExpYear.view instanceof FormTextFieldContainer &&
                    ccExpMonth != null && ccExpMonth.view != null && ccExpMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)ccExpYear.view;
                    monthField = (FormTextFieldContainer)ccExpMonth.view;
                }
            }
            else
            {
                Field billingExpMonth = Field.getFieldByName(screenData.fields, "billing.exp_month");
                if (billingExpYear.view != null && billingExpYear.view instanceof FormTextFieldContainer &&
                    billingExpMonth != null && billingExpMonth.view != null && billingExpMonth.view instanceof FormTextFieldContainer)
                {
                    yearField = (FormTextFieldContainer)billingExpYear.view;
                    monthField = (FormTextFieldContainer)billingExpMonth.view;
                }
            }

            if (yearField != null)
            {
                // Calendar.MONTH counts from 0, so 1 is added. With the current month 3, a card
                // month 2 of this year is expired and month 3 passes.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int currentYear  = Calendar.getInstance().get(Calendar.YEAR);
                int cardMonth    = Misc.parseInt(monthField.getFieldValue());
                int cardYear     = Misc.parseInt(yearField.getFieldValue());
                if (cardYear < currentYear)
                    message = ApiInstance.activityHelper.getLocalizedString("Your credit card is expired.");
                else if (cardYear == currentYear && cardMonth < currentMonth)
                    message = ApiInstance.activityHelper.getLocalizedString("Your credit card is expired.");
            }
        }

        // On a derm consultation screen, check that enough images have been
        // selected (at least one, and at least photo_minimum_limit from the
        // hidden fields if given)
        Field photoField = Field.getFieldByName(screenData.fields, "attached_images");
        String screenName = this.screenData.name;
        // Only ConsultationDermImages, and never during automated tests, checks attached images.
        if (photoField != null && screenName != null && screenName.equals("ConsultationDermImages"))
        {
            FormPhotoPicker photoPickerField = (FormPhotoPicker)photoField.view;
            if (photoPickerField != null && !ApiInstance.isAutomatedTesting)
            {
                // Should be at least one photo. Is there at least one photo?
                if ((photoPickerField.getPhotosArray() == null) ||
                    (photoPickerField.getPhotosArray().size() == 0))
                {
                    message = ApiInstance.activityHelper.getLocalizedString("In order to request dermatology visit, you are required to upload an image that shows the area of concern. If you have no images to upload please request a General Medical visit.");
                }

                // Does the photo count meet the minimum requirement set on hidden field
                Field photoMinimumLimitField = Field.getFieldByName(screenData.hiddenFields, "photo_minimum_limit");
                if (photoMinimumLimitField != null)
                {
                    int photoMinimumLimit = Misc.parseInt(photoMinimumLimitField.text);
                    // A parsed limit of -1 disables the minimum check; a higher limit's message
                    // replaces the none-attached message.
                    if (photoMinimumLimit != -1)
                    {
                        if ((photoPickerField.getPhotosArray() == null) ||
                            (photoPickerField.getPhotosArray().size() < photoMinimumLimit))
                        {
                            message = ApiInstance.activityHelper.getLocalizedString("In order to request dermatology visit, you are required to upload a minimum of %s images that shows the area of concern. If you have no images to upload please request a General Medical visit.", photoMinimumLimitField.text);
                        }
                    }
                }
            }
        }
        if (message != null && !errorsToShow.contains(message)) errorsToShow.add(message);

        // Combine the collected errors: the first one is returned, and with
        // TalkBack enabled the errors are also listed for announcement.
        if (errorsToShow.size() > 0)
        {
            StringBuilder builder = new StringBuilder();

            // With TalkBack the first error is prefixed "1 of N: ", and that text is what is
            // returned.
            if (ApiInstance.isTalkbackEnabled())
            {
                builder.append("1 of ");
                builder.append(errorsToShow.size());
                builder.append(": ");
            }
            builder.append(errorsToShow.get(0));

            String snackbarMessage = builder.toString();

            // Talkback list five if necessary
            if (ApiInstance.isTalkbackEnabled())
            {
                // Up to five errors are listed, then a count of the rest: with 7 errors, items 1
                // to 5 follow and then "2 additional errors".
                int errorCount = errorsToShow.size() < 5 ? errorsToShow.size() : 5;

                for (int i = 1; i < errorCount; ++i)
                {
                    builder.append("\n");
                    builder.append(i+1);
                    builder.append(" of ");
                    builder.append(errorsToShow.size());
                    builder.append(": ");
                    builder.append(errorsToShow.get(i));
                }

                if (errorsToShow.size() > 5)
                {
                    builder.append("\n");
                    builder.append(errorsToShow.size() - 5);
                    builder.append(" additional errors");
                }
            }

            // The full list is left on the activity for TalkBack, while only the first error is
            // returned.
            activity.talkbackError = builder.toString();
            message = snackbarMessage;
        }
        else message = null;

        return message;
    }

    public void openUrl(String urlString)
    {
        // Same as the two-argument form with no field.
        openUrl(urlString, null);
    }

    /**
     * Turns a URL into an Action. Gardafen action URLs become the named action with query
     * parameters in its data, other http URLs open in a webview, and null or empty input does
     * nothing.
     */
    public void openUrl(String urlString, final Field field)
    {
        // urlComponents is the path split on "/", and actionComponent is the index of the "action"
        // segment, or 0 if absent. A malformed URL is logged and leaves both null.
        if (urlString == null || urlString.isEmpty()) return;

        URL url = null;
        String[] urlComponents = null;
        int       actionComponent = 0;
        String actionType = null;
        String actionValue = null;
        String query = null;
        try {
            url = new URL(urlString);
            urlComponents = url.getPath().split("\\/");
            for (int i = 0; i < urlComponents.length; ++i)
            {
                if (urlComponents[i].equals("action"))
                {
                    actionComponent = i;
                    break;
                }
            }
        }
        catch(Exception e) {
            Logger.TDLogE(this, "openUrl: Error computing url components: " + e.getMessage());
        }

        try {
            // The two segments after "action" are the type and the value. The path
            // "/action/screen/home" splits into "", action, screen, home, giving type screen and
            // value home.
            actionType = urlComponents[actionComponent + 1];
            actionValue = urlComponents[actionComponent + 2];
            query = url.getQuery();
        }
        catch(Exception e) {
            Logger.TDLogE(this, "openUrl: Error computing url components: " + e.getMessage());
        }

        // Only strings containing the fixed action prefix become actions, and they need both a
        // type and a value segment.
        if (urlComponents != null && Arrays.asList(urlComponents).contains("action") &&
            urlString.contains("http://gardafen/action/"))
        {
                if (urlComponents.length > (actionComponent + 2) && actionType != null && actionValue != null)
                {
                    // For url actions the value is the rest of the path, which may
                    // itself contain separators
                    if (actionType.equals("url") || actionType.equals("alert_url") || actionType.equals("openUrl"))
                    {
                        try
                        {
                            actionValue = "";
                            for (int i = (actionComponent + 2); i < urlComponents.length; ++i)
                            {
                                actionValue += "/" + urlComponents[i];
                            }
                        }
                        catch(Exception e) {
                            Logger.TDLogE(this, "openUrl: Error formatting \"url\" action type value: " + e.getMessage());
                        }
                    }

                    Action action = new Action();
                    action.type = actionType;
                    action.value = actionValue;
                    if (query != null) {
                        try {
                            action.data = new JSONObject();
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                // Pairs without "=" are skipped, and the last piece is the value,
                                // so "a=b=c" stores c under a. The query is decoded as UTF-8.
                                String[] values = pair.split("=");
                                if (values.length < 2) continue;
                                String key = URLDecoder.decode(values[0], "UTF-8");
                                String value = URLDecoder.decode(values[values.length - 1], "UTF-8");
                                // needsValidation with true or false sets the action's flag and is
                                // kept out of the data.
                                if (key.equals("needsValidation") && (value.equals("true") || value.equals("false"))) {
                                    action.needsValidation = Boolean.parseBoolean(value);
                                } else {
                                    action.data.putOpt(key, value);
                                }
                            }
                        } catch (Exception e) {
                            Logger.TDLogE(this, "openUrl: Error setting action data: " + e.getMessage());
                        }
                    }

                    mainAct.hideError();
                    handleAction(action, field);
                }
        }
        else if (urlString.contains("http") && !urlString.equals("http://bold"))
        {
            Action action = new Action();
            action.type = "webview";
            action.value = urlString;
            mainAct.hideError();
            handleAction(action, field);
        }
    }

//endregion


//####################################
//region <<<Implementation Methods>>>
//####################################

    public void onFieldNextAction(FormTextFieldContainer formField)
    {
        // Moves focus to the next unlocked text field. Inside a tagged container the rest of that
        // container is searched first, then the screen after it.
        ViewGroup parentContainer = (ViewGroup)formField.getParent();
        int focusViewIndex;
        int parentIndexPosition;
        if(parentContainer.getTag(R.id.container_key) != null) {

            parentIndexPosition = screenItemsContainer.indexOfChild(parentContainer);
            focusViewIndex = parentContainer.indexOfChild(formField);

            if(findNextFocusView(focusViewIndex, parentContainer))
            {
                return;
            }

            focusViewIndex = parentIndexPosition;
        }
        else {
            focusViewIndex = screenItemsContainer.indexOfChild(formField);
        }

        findNextFocusView(focusViewIndex, screenItemsContainer);
    }

    private boolean findNextFocusView(int focusViewIndex, ViewGroup parentView)
    {
        // An index of -1 or the child count means there is nothing after it, so false is returned.
        if(focusViewIndex == -1 || focusViewIndex == parentView.getChildCount()) {
            return false;
        }

        for (int i = focusViewIndex+1; i < parentView.getChildCount(); i++) {

            View currentView = parentView.getChildAt(i);
            // Tagged containers are searched child by child, and their first unlocked text field
            // receives focus.
            if(currentView.getTag(R.id.container_key) != null) {

                ViewGroup currentViewGroup = (ViewGroup)currentView;
                for (int j = 0; j < currentViewGroup.getChildCount(); j++) {

                    View formField = currentViewGroup.getChildAt(j);

                    if (formField instanceof FormTextFieldContainer) {
                        FormTextFieldContainer field = (FormTextFieldContainer)formField;
                        if(!field.field.params.contains("TDFieldOptionLocked"))
                        {
                            field.forceFocus();
                            return true;
                        }
                    }
                }
            }

            if (currentView instanceof FormTextFieldContainer) {
                FormTextFieldContainer field = (FormTextFieldContainer)currentView;
                if(!field.field.params.contains("TDFieldOptionLocked"))
                {
                    field.forceFocus();
                    return true;
                }
            }

        }

        // false when no later unlocked text field exists, so focus stays put.
        return false;
    }
    // ---- from BaseViewController.8.java


    public void handleDocumentAction(Action action, Field field, Runnable fail) {
        // Posts to action.value on a background thread and opens the returned file. The fail
        // runnable runs on the main thread when the call fails and is also handed to the file
        // opener.
        final String url = action.value;
        if (field != null && field.view instanceof CallToActionButton) {
            ((CallToActionButton) field.view).startActivityIndicatorView();
        }

        final HashMap<String, Object> params = new HashMap<>();

        ApiInstance.data.currentUser();
        User curUser = ApiInstance.currentUser;
        // member_id is added for a signed-in user.
        if (curUser != null) {
            params.put("member_id", curUser.getMemberID());
        }

        Object screenDataObj = screenData.data.get("screen_data");
        if (screenDataObj instanceof JSONObject) {
            JSONObject sd = ((JSONObject) screenDataObj).optJSONObject("selectedData");

            if (sd != null) {
                // A non-zero consultation_id in the screen's selectedData becomes consult_id; a
                // consultation_id request param then overrides it.
                int cid = sd.optInt("consultation_id");
                if (cid != 0) {
                    params.put("consult_id", cid);
                }
            }
        }

        if (urlRequest.params.containsKey("consultation_id")) {
            params.put("consult_id", urlRequest.params.get("consultation_id"));
        }

        // Action data entries are added last and override all earlier params.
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

                // User interaction is disabled for the duration of the blocking API call.
                ApiInstance.userInteractionEnabled = false;
                final Pair<Boolean, Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, url, params, false);
                ApiInstance.userInteractionEnabled = true;
                // Spinners stop on the main thread, including every list row when this is a list
                // controller.
                mainAct.getHandler().post(() -> {

                    if (field != null && field.view instanceof CallToActionButton) {
                        ((CallToActionButton) field.view).stopActivityIndicatorView();
                    }

                    if (self instanceof ListViewController) {
                        ((ListViewController) self).stopActivityIndicatorViewForAllRows();
                    }

                    // A successful call returns a ResponseFile that is opened with an intent; a
                    // failed one returns an Error whose text is shown.
                    if (response.first) {
                        ResponseFile resp = (ResponseFile) response.second;
                        Misc.actionViewIntent(mainAct, resp.file, resp.type, fail);
                    } else {
                        activity.showError(((com.gardafen.members.sdk.api.Error) response.second).errorString);
                        if (fail != null) {
                            mainAct.getHandler().post(fail);
                        }
                    }
                });
            }
        }, "td__" + screenData.osController + "_handleDocumentAction_" + url).start();
    }

    /**
     * Work to run once the navigation stack has been refreshed from a response.
     */
    public interface PostRefreshStackTask {
        void execute();
    }

    public boolean isThisAModalScreen() {
        // True when the parent's presented controller is this one, whether or not a modal is
        // showing.
        if (navigationController.getParentNavController() == null) {
            return false;
        } else if (navigationController.getParentNavController().presentedViewController == null) {
            return false;
        } else return navigationController.getParentNavController().presentedViewController == this;
    }

    public void actionSuccessCompletion(URLResponse url) {
        // Same as the two-argument form without a stack task.
        actionSuccessCompletion(url, null);
    }

    public static void stopActivityIndicatorView(URLResponse url) {
        // The sender is held by a SoftReference; a cleared reference means there is nothing to
        // stop.
        IndicatorViewActions fv = (IndicatorViewActions) url.sender.get();
        if (fv != null) {
            fv.stopActivityIndicatorView();
        }
    }

    public void actionSuccessCompletion(URLResponse url, PostRefreshStackTask stackTask) {

        mainAct.hideError();

        // A response with errors is handled through the first error alone, and nothing else is
        // processed.
        if (url.hasError()) {
            actionFailureCompletion(url.responseErrors.get(0));
            stopActivityIndicatorView(url);
            return;
        }

        ApiInstance.activityHelper.endInteraction("Background Processing");
        ApiInstance.activityHelper.beginInteraction("Rendering");

        // Later url actions merge these hidden fields into the request.
        responseHiddenFields = url.responseHiddenFields;

        if (url.hasScreens()) {

            // Response actions are deferred until the stack has been refreshed
            if (screenData.params.contains("TDScreenOptionWaitForRefresh") && url.hasActions()) {
                // With TDScreenOptionWaitForRefresh the response actions are replaced by a task
                // that runs them after the stack refresh, replacing any task passed in.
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

            // A modal screen hands its selectedData to the parent's top controller before the
            // modal closes.
            if (isThisAModalScreen()) {

                BaseViewController topViewController = navigationController.getParentNavController().getTopController();
                topViewController.selectedData = selectedData;

                Logger.TDLogI(this, "TDScreenOptionActionDismiss setting selected data for: " +
                        topViewController.screenData.name + " | " + topViewController.screenData.osController + ", data: " + topViewController.selectedData);
            }

            mainAct.navigationController.hideModalScreen();

            stopActivityIndicatorView(url);

        } else if (url.shouldShowScreens()) {

            // Only the first response screen is shown.
            Screen next = url.responseScreens.get(0);

            // A pull-to-refresh response for this same screen just stops the spinners and returns,
            // skipping the actions, the authentication and the urlResponse update.
            if (screenData.params.contains("TDScreenOptionPullToRefresh") && next.name.equals(screenData.name)) {

                stopActivityIndicatorView(url);

                if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
                    swipeRefresh.setRefreshing(false);
                }

                return;
            }

            final BaseViewController vc = activity.getControllerForName(next.osController);

            if (vc != null) {

                // The next controller gets a freshly built request, this response and its screen
                // data.
                vc.urlRequest = buildURLRequest();
                vc.urlResponse = url;
                vc.screenData = next;

                final NavigationController nav = this.navigationController;

                // A modal answered by another modal screen turns the next screen's progress into
                // 100, so it is pushed rather than presented.
                if (next.progress == -1 && screenData.progress == -1) {
                    next.progress = 100;
                }

                // Screens with progress, or starting a new flow, are pushed; progress -1 presents
                // a modal, replacing any modal already showing.
                if (next.progress != -1 || next.params.contains("TDScreenOptionStartNewFlow")) {
                    mainAct.getHandler().post(() -> nav.pushViewController(vc, true));
                } else {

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

        // Actions run here unless they were deferred above, so they never run twice.
        if (url.hasActions() && !(url.hasScreens() && screenData.params.contains("TDScreenOptionWaitForRefresh"))) {
            for (Action action : url.responseActions) {
                Field field = null;

                // TDActionNavForwardActionField passes the sender's field to each action.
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
                    // The member data is merged into the authentication object before the user is
                    // created and saved.
                    Misc.addEntriesFromJson(auth, member);
                }
            }

            User user = User.createUserWithData(auth);
            ApiInstance.data.saveUser(user);
            ApiInstance.dataManager.migrateToMemory();

            // On API 22 and lower, where location is granted at install, the location preferences
            // are switched on.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                ApiInstance.setPref("pref_location_allowed", true);
                ApiInstance.setPref("pref_monitoring_location_enabled", true);
            }

            if (LocationHandler.locationPermissionGranted(ApiInstance.appContext)) {
                ApiInstance.activityHelper.prepareGeofences();
            }
        }

        // The response is kept last, for later requests and hidden fields.
        urlResponse = url;
    }

    public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {
        activity.showError(error.errorString);

        // A 401 error also logs the user out.
        if (error.code == 401) {
            mainAct.logOutUser(true);
        }
    }

    public void invokeSelector(String selector) {

        // Four selector names are known; any other name is ignored.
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
        // Opens this app's system settings page.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mainAct.getPackageName(), null);
        intent.setData(uri);
        mainAct.startActivity(intent);
    }

    public void setNavigationController(NavigationController nav, View rootView) {
        // Has to run before setupScreenWithData, which needs rootView, mainAct and activity.
        this.navigationController = nav;
        this.rootView = rootView;
        this.mainAct = nav.getMainAct();
        this.activity = nav.activity;

        activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    }

    public ArrayList<View> getEnteringPushOrderedViews() {
        ArrayList<View> ov = new ArrayList<>();

        // null until scrollBounds has been measured; getOrderedViews fills it.
        if (scrollBounds.height() == 0) {
            return null;
        }

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            // Children whose top lies within the placeholder height are included, followed by the
            // footer when the screen has footer fields.
            if (screenItemsContainer.getChildAt(i).getTop() <= navigationController.getScreenPlaceholderHeight()) {
                ov.add(screenItemsContainer.getChildAt(i));
            }
        }

        if (screenData.footerFields.size() > 0) {
            ov.add(footerItemsContainer);
        }

        return ov;
    }

    public ArrayList<View> getOrderedViews() {
        ArrayList<View> ov = new ArrayList<>();

        // The container's hit rect is measured once; if it is still empty, null is returned.
        if (scrollBounds.height() == 0) {
            screenItemsContainer.getHitRect(scrollBounds);
            if (scrollBounds.height() == 0) {
                return null;
            }
        }

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            // Visible children are collected, followed by the footer when there are footer fields.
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
        // Only app-entry screens re-center their content.
        if (screenData.params.contains("TDScreenOptionIsAppEntry")) {
            centerContentVertically();
        }
    }

    protected void centerContentVertically() {
        // The top padding is half the free height: 1800 - 200 footer - 1000 content = 600 gives
        // 300 px. Taller content gives a negative value. Needs the scroll view and the footer.
        int availableSpace = rootScrollView.getMeasuredHeight() -
                footerItemsContainer.getMeasuredHeight() -
                getContentHeight();

        screenItemsContainer.setPadding(0, Math.round(availableSpace / 2f), 0, 0);
    }

    private int getContentHeight() {
        int ret = 0;

        for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
            // Sums Misc's vertical space for every child.
            ret += Misc.getVerticalSpaceForView(screenItemsContainer.getChildAt(i));
        }

        return ret;
    }

    private void containerConfigChange(View container) {

        ViewGroup group = (ViewGroup) container;

        // Only direct children of the container that handle field values are notified.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof FieldValueHandler) {
                ((FieldValueHandler) child).onConfigurationChanged();
            }
        }
    }

    public void onConfigurationChanged() {
        // Every controller except MyGardafenViewController has the swipe-refresh view reset below
        // the navigation bar height (0 with the header hidden) after a configuration change.
        if (swipeRefresh != null && !(this instanceof MyGardafenViewController)) {
            ViewGroup.MarginLayoutParams params = swipeRefresh.getMarginLayoutParams();
            params.topMargin = Gardafen.hideGardafenHeader() ? 0 : mainAct.pixDimen(R.dimen.gardafen_navigation_bar_height);
            swipeRefresh.setMarginLayoutParams(params);
        }

        setScreenItemsContainerBottomPadding();

        // Direct fields are notified, tagged containers are descended into, then the header and
        // the child controllers.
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

        for (BaseViewController vc : childVC) {
            vc.onConfigurationChanged();
        }
    }

    private void stopRefreshTimer() {
        // Idempotent: a second call finds null and does nothing.
        if (refreshTimer != null) {
            Logger.TDLogI(this, "Cancelling refresh timer from " + Misc.getCallingMethodName());
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    protected void activateRefreshTimer() {
        // Only TDScreenOptionAutoRefresh screens refresh on a timer, and any existing timer is
        // cancelled so only one runs.
        if (!screenData.params.contains("TDScreenOptionAutoRefresh")) {
            return;
        }

        stopRefreshTimer();

        int interval = 30;

        Object interObj = Misc.screenDataObject(screenData, "refresh_interval");

        // Only an Integer refresh_interval is used. A value of 0 or less makes scheduleAtFixedRate
        // throw IllegalArgumentException.
        if (interObj instanceof Integer) {
            interval = (int) interObj;
        }

        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer thread posts to the main thread and passes false, so the refresh does
                // not re-arm the timer.
                mainAct.getHandler().post(() -> refreshWasPulled(false));
            }
        };

        Logger.TDLogI(this, "Scheduling refresh timer with " + interval + " seconds interval");
        refreshTimer = new Timer();
        // Both the first delay and the period equal the interval. At 30 s the refresh fires after
        // 30000 ms and every 30000 ms after that; each tick posts the refresh to the main thread.
        refreshTimer.scheduleAtFixedRate(task, interval * 1000, interval * 1000);
    }

    public void onStart() {
        Logger.TDLogW(this, "ON START " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);

        // The first-responder field gets focus and the keyboard unless TalkBack is on.
        if (inputOnDemand != null && !ApiInstance.isTalkbackEnabled()) {
            Misc.showSoftKeyboard(mainAct, inputOnDemand.editTextView);
            inputOnDemand.setInEditMode();
        }

        // Outside SDK mode a home screen purges the flow and re-applies the home action at once,
        // and again after the background lookup.
        if (!Misc.isSdk()) {
            if (screenData.params.contains("TDScreenOptionIsHome")) {
                ApiInstance.data.purgeFlow();

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup fetches stored screens with this name, oldest first, and
                        // stops when none exist or the newest has the same hash.
                        List<Screen> screens = new Select().from(Screen.class).where("name = ?", screenData.name)
                                .orderBy("timestamp ASC").execute();

                        if (screens == null || screens.size() == 0) {
                            return;
                        }

                        Screen lastVisited = screens.get(screens.size() - 1);

                        if (lastVisited.hashCode == screenData.hashCode) {
                            return;
                        }

                        lastVisited.fields = lastVisited.dbFields();

                        ApiInstance.data.prepareDbFields(lastVisited.fields);

                        // Conditional fields are dropped from the stored copy; i-- keeps the
                        // element that shifts into the freed slot from being skipped. In [a,
                        // b(cond), c], c moves to index 1 and is still checked.
                        for (int i = 0; i < lastVisited.fields.size(); i++) {
                            Field field = lastVisited.fields.get(i);
                            if (field.conditional != null) {
                                lastVisited.fields.remove(field);
                                i--;
                            }
                        }

                        mainAct.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setHomeScreenAction(screenData);
                            }
                        });

                    }
                }, "td__" + screenData.osController + "_onStart");
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();

                setHomeScreenAction(screenData);
            }
        }

        // Saved field values are cleared once per controller for screens that ask for it.
        if (screenData.params.contains("TDScreenOptionClearSavedFieldValues") && !didClearSavedFieldValues) {
            navigationController.savedFieldValues.clear();
            didClearSavedFieldValues = true;
        }

        // Card screens are not tracked as screens; other screens may also dispatch analytics data.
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
    // ---- from BaseViewController.9.java


    public void announceHeaderForAccessibility() {

        // With TalkBack on and no alert showing, the header is announced 150 ms later, and the
        // event is sent a second time if the header did not take focus.
        if (ApiInstance.isTalkbackEnabled() && header != null && !mainAct.isAlertViewShowing()) {

            mainAct.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    header.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                    if (!header.isFocused()) {

                        header.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }, 150);
        }
        else
        if (ApiInstance.isTalkbackEnabled() && this instanceof PinScreenViewController) {

            // Without a header, a pin screen announces its instructions field the same way.
            final PinScreenViewController psvc = (PinScreenViewController) this;

            if (psvc.pinInstructionsField != null) {

                mainAct.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (psvc.pinInstructionsField.view != null) {

                            psvc.pinInstructionsField.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

                            if (!psvc.pinInstructionsField.view.isFocused()) {

                                psvc.pinInstructionsField.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                        }
                    }
                }, 150);
            }
        }
    }
    /**
     * Override
     */

    protected void chatAgentTypingAction(Action action) {}

    /**
     * The hooks below do nothing here and exist for subclasses to override.
     */
    public void setTag(Object tag) {}

    public void didPressTakePhotoButton(FormPhotoTaker fphView) {}

    public void dropDownItemSelected(FormTextFieldContainer tfContainer, String title, int itemIndex) {}

    public void onDropDownFieldsInserted(List<Field> fields) {}

    public void setScreenData(Screen screen) {}

    public void onStartPushTransition() {}

    public void onStartPopTransition() {}

    public void onCancelTransition() {}

    public void onRefreshViewsInPushTransition(float interpolation) {}

    public void onRefreshViewsInPopTransition(float interpolation) {}

    public void onKeyboardHidden() {}

    /**
     * The close and back hooks run the callback at once; a subclass can delay it or skip it.
     */
    public void onCloseButtonPressed(Runnable callback) { callback.run(); }

    public void onBackButtonPressed(Runnable callback) { callback.run(); }

    public void onLocationReceived(Location lastLocation) {}

    public void onActivityDestroyed() {}

    public void onActivityLowMemory() {}

    /**
     * setHomeScreenAction(): on the home screen, points each call-to-action button without an action of its own
     * at the screen action.
     *
     * @param alternateAction: optional screen whose action and matching field actions are used instead
     */
    private void setHomeScreenAction(Screen alternateAction) {
        // Only home screens are affected. Both call sites pass this screen's data, so each
        // button's matching field is the field itself and the screen action stays the same.
        if (screenData.params.contains("TDScreenOptionIsHome")) {
            for (Field field : screenData.fields) {
                if (field.view != null && field.view instanceof CallToActionButton) {
                    if (alternateAction != null) {
                        screenData.action = alternateAction.action;
                        Field matchingField = Field.getFieldByName(alternateAction.fields, field.name);

                        if (matchingField != null && matchingField.text.equals(field.text)) {
                            field.action = matchingField.action;
                        }
                    }
                    // Buttons still without an action fall back to the screen action.
                    if (field.action == null || field.action.type == null || field.action.type.isEmpty()) {
                        field.action = screenData.action;
                    }
                }
            }
        }
    }

    //******** ----------------
    //******** Action handlers
    //******** ----------------

    public void onPause() {
        // Pausing the screen stops auto-refresh.
        Logger.TDLogI(this, "ON PAUSE " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);
        stopRefreshTimer();
    }

    public void onActivityPaused() {
        // Pausing the activity also closes any open dropdowns.
        stopRefreshTimer();
        forceCloseOpenDropdowns();
    }

    public void onActivityResumed() {

        // Resuming re-tracks the screen and re-arms auto-refresh.
        if (ApiInstance.activityHelper != null) {

            ApiInstance.activityHelper.trackScreen(screenData.name);
        }

        activateRefreshTimer();
    }

    public void onStop() {
        Logger.TDLogI(this, "ON STOP " + screenData.name + " | " + screenData.identifier + " | " + screenData.osController);
    }

    /**
     * Both camera and audio permission are needed; checkSelfPermission on the activity needs API
     * 23, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public boolean hasVideoPermission() {
        boolean hasCameraPermission = mainAct.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasAudioPermission = mainAct.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        return hasCameraPermission && hasAudioPermission;
    }

    /**
     * @return string containing the user's time zone (or null)
     */
    public String getTimeZone() {

        // The time zone is looked up in a fixed order: the time_zone field, then a String request
        // param, then the hidden field's text.
        Field timeZoneField = Field.getFieldByName(screenData.fields, "time_zone");
        Field timeZoneHiddenField = Field.getFieldByName(screenData.hiddenFields, "time_zone");

        String timeZoneUrlRequestParam = null;

        if (urlRequest.params.containsKey("time_zone") &&
                urlRequest.params.get("time_zone") instanceof String) {

            timeZoneUrlRequestParam = (String) urlRequest.params.get("time_zone");
        }

        // When the field exists its value decides, so a non-String value returns null even if a
        // request param exists.
        if (timeZoneField != null) { // field

            if (timeZoneField.view != null && timeZoneField.view instanceof FieldValueHandler) {

                Object formValue = ((FieldValueHandler) timeZoneField.view).getFieldValue();

                if (formValue != null && formValue instanceof String) {

                    return (String) formValue;
                }
            }
            return null;
        }
        else if (timeZoneUrlRequestParam != null) { // url request param

            return timeZoneUrlRequestParam;
        }
        else if (timeZoneHiddenField != null) { // hidden field

            return timeZoneHiddenField.text;
        }
        return null;
    }

    /**
     * AsyncTask that POSTs urlRequest.params to the given URL. It disables interaction and text
     * fields before the call and hands the result to the completion methods on the main thread.
     */
    public class GardafenAPIRequest extends AsyncTask<String, Void, Pair<Boolean, Object>> {

        private IndicatorViewActions sender;

        /**
         * Only a sender view that can show a spinner is kept.
         */
        public GardafenAPIRequest(Field sender) {

            if (sender != null && sender.view != null && sender.view instanceof IndicatorViewActions) {

                this.sender = (IndicatorViewActions)sender.view;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Disable interaction.
            ApiInstance.userInteractionEnabled = false;
            //noinspection ResultOfMethodCallIgnored
            navigationController.disableAllFormTextFieldContainers();

            // Animate.
            if (sender != null) sender.startActivityIndicatorView();

        }

        @Override
        protected Pair<Boolean, Object> doInBackground(String... params) {

            // The worker thread is named after the controller and the URL.
            Thread.currentThread().setName("td__GardafenAPIRequest_" + screenData.osController + "_" + params[0]);

            String url = params[0];

            // urlRequest is read when the call runs, so changes made after execute still apply.
            Pair apiResponse = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, url, urlRequest.params, false);

            // A successful non-JSON response is logged and turned into a 500 error with the
            // default network message.
            if ((Boolean) apiResponse.first) {

                if (apiResponse.second instanceof JSONObject) {

                    ApiInstance.activityHelper.beginInteraction("Background Processing");

                    URLResponse response = new URLResponse(mainAct, (JSONObject) apiResponse.second);
                    response.setUrl(params[0]);

                    return new Pair<>(true, response);
                }
                else {

                    // Unexpected response type: log it and report a failure.
                    ApiInstance.activityHelper.logException(new Exception("Unexpected response in GardafenAPIRequest: " + apiResponse.second.getClass().getSimpleName()));

                    return new Pair<>(false, new com.gardafen.members.sdk.api.Error(500, Localization.defaultNetworkError()));
                }
            }

            return apiResponse;
        }

        @Override
        protected void onPostExecute(Pair<Boolean, Object> response) {
            super.onPostExecute(response);
            
            // Enable user interaction.
            ApiInstance.userInteractionEnabled = true;
            //noinspection ResultOfMethodCallIgnored
            navigationController.enableAllFormTextFieldContainers();

            // Stop animating.
            if (screenData.params.contains("TDScreenOptionNavBarOverlay")) {

                navigationController.getNavBarOverlayLayout().stopActivityIndicatorView();
            }

            if (response.first) {

                // Response
                URLResponse urlResponse = (URLResponse) response.second;

                // Store the sender so it can easily be used when chaining requests to stop progress indicators.
                if (sender != null) urlResponse.sender = new SoftReference<>(sender);

                // Success.
                actionSuccessCompletion(urlResponse);
            }
            else {
                // Error.
                actionFailureCompletion((com.gardafen.members.sdk.api.Error) response.second);

                // Stop our part of this request.
                if (sender != null) sender.stopActivityIndicatorView();
            }
        }
    }

    public void onLocationPermissionDenied() {
        // Both callbacks act only after the location action set the flag, and only when the screen
        // has an action.
        if (shareLocationScreenShowing && screenData.action != null) {
            screenActionRequested();
        }
    }

    public void onLocationPermissionGranted() {
        if (shareLocationScreenShowing && screenData.action != null) {
            screenActionRequested();
            // A grant also saves the geo-monitoring preference and prepares geofences.
            LocationNotificationsViewController.saveGeoMonitoringPref(true);
            ApiInstance.activityHelper.prepareGeofences();
        }
    }

    /********************************************************************************/
    /*****************                  Utils                     *******************/
    /********************************************************************************/

    public int fieldTintColor() {

        int tintColor;
        // The bar color tints fields, with the light blue color resource used when there is none.
        if (!screenData.barColor.isEmpty()) {

            tintColor = ColorUtils.colorForColorString(activity, screenData.barColor);
        }
        else {

            tintColor = activity.getResources().getColor(R.color.lightBlueColor);
        }
        return tintColor;
    }

    public boolean backNavigationAllowed() {

        // Modal screens, which have progress -1, do not allow back navigation.
        return (screenData.progress != -1);
    }

    public void update(Screen screen) {

        this.screenData = screen;

        // Clear the current views before rebuilding them
        screenItemsContainer.removeAllViews();
        if (footerItemsContainer != null) footerItemsContainer.removeAllViews();

        // Rebuild the screen from the new data
        setupScreenWithData(screen);
    }

    public boolean isGoogleMapsInstalled()
    {
        // Needs Google Play services and the maps package; a missing package returns false.
        boolean googleServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mainAct) == ConnectionResult.SUCCESS;

        if (googleServices)
        {
            try {
                mainAct.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                return true;
            }
            catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    public HashMap getFieldValues() {

        HashMap fieldValues = new HashMap();

        for (String viewName : fields.keySet()) {

            View fieldView = fields.get(viewName);

            // Only views that handle field values count, and TDFieldOptionAvoidSavingFieldValue
            // excludes a field.
            if (!(fieldView instanceof FieldValueHandler)) {

                continue;
            }

            FieldValueHandler fieldToGet = (FieldValueHandler) fieldView;
            Field field = fieldToGet.getField();

            if (field == null || field.params.contains("TDFieldOptionAvoidSavingFieldValue")) {

                continue;
            }

            if (fieldView instanceof FormPhotoPicker) {

                // Photo pickers are read through getFieldValue(true).
                fieldValues.put(viewName, ((FormPhotoPicker) fieldView).getFieldValue(true));

                continue;
            }

            fieldValues.put(viewName, fieldToGet.getFieldValue());

        }//end for

        return fieldValues;
    }

    public void applySavedValueToFieldView(Field field) {

        // Values are stored per screen name, then per field name; without a navigation controller
        // nothing is applied.
        if (navigationController == null) return;

        Object value = savedFieldValueForFieldName(field.name, screenData.name);

        // A saved value is applied only when one exists and the view can take it.
        if ((value != null) && (field.view != null) && (field.view instanceof FieldValueHandler)) {

            ((FieldValueHandler)field.view).setFieldValue(value);
        }
    }

    public Object savedFieldValueForFieldName(String fieldName, String viewControllerName) {

        HashMap fieldValues = navigationController.savedFieldValues.get(viewControllerName);

        // null when nothing is saved for this screen.
        if (fieldValues == null) return null;

        return fieldValues.get(fieldName);

    }

    public void forceCloseOpenDropdowns() {

        // Every text field with a dropdown has it closed.
        if (fields.size() > 0) {

            for (Map.Entry<String, View> entry : fields.entrySet()) {

                if (entry.getValue() instanceof FormTextFieldContainer) {

                    FormTextFieldContainer tfContainer = (FormTextFieldContainer) entry.getValue();
                    ObservableSpinner dropDown = tfContainer.dropDown;

                    if (dropDown != null) {

                        dropDown.forceCloseDropdown();
                    }
                }
            }
        }
    }

    private void promptToStartOver() {

        ArrayList<Field> fields = new ArrayList<>();

        Field startOver = new Field();
        startOver.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        // The button takes the top controller's bar color, with purple as fallback.
        startOver.color = navigationController.getTopController().screenData.barColor;

        if (startOver.color.isEmpty() || startOver.color.equals("white")) {

            startOver.color = "purple";
        }

        startOver.image = "icn-ok";

        startOver.clickActionListener = new ClickActionListener() {

            @Override
            public void onFieldClicked(Field field) {

                mainAct.dismissAlertView(true);
                // Okay dismisses the alert and pops back to the start of the flow.
                mainAct.navigationController.popScreen(true, true, null);
            }
        };

        fields.add(startOver);

        mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Start over?"),
                null,
                ApiInstance.activityHelper.getLocalizedString("You will be sent all the way back to the start and all your changes will be discarded"),
                mainAct.getResources().getString(android.R.string.cancel),
                fields,
                false,
                null);
    }

    /**
     * Logs the event and launches the card.io intent
     */
    protected void runCardIOIntent() {
        // Does nothing without the activity helper.
        if (ApiInstance.activityHelper != null) {
            ApiInstance.activityHelper.logEvent(screenData.name + " | " + screenData.osController + " | runCardIOIntent()");
            ApiInstance.activityHelper.runCardIOIntent(mainAct);
        }
    }

    private void requestReview() {

        // The review prompt is never shown during automated tests or with TalkBack on.
        if (!ApiInstance.isAutomatedTesting && !ApiInstance.isTalkbackEnabled()) {
            ArrayList<Field> fields = new ArrayList<>();

            Field rateField = new Field();
            rateField.title = ApiInstance.activityHelper.getLocalizedString("Sure!");
            rateField.color = "purple";
            rateField.image = "icn-ok";

            rateField.clickActionListener = new ClickActionListener() {

                @Override
                public void onFieldClicked(Field field) {

                    mainAct.dismissAlertView(true);

                    try {

                        // The market link needs a store app; without one the web page opens
                        // instead.
                        mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gardafen.members")));
                    }
                    catch (ActivityNotFoundException anfe) {

                        mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gardafen.members")));
                    }
                }
            };

            fields.add(rateField);

            mainAct.showAlertView(
                    ApiInstance.activityHelper.getLocalizedString("Want to rate your app experience?"),
                    null,
                    ApiInstance.activityHelper.getLocalizedString("\"You will be redirected to the Google Play Store.\""),
                    ApiInstance.activityHelper.getLocalizedString("No Thanks"),
                    fields,
                    false,
                    null);
        }
    }

    /********************************************************************************/
    /*****************               Dialog Actions                  ****************/
    /********************************************************************************/

    private void handleDialogAction(Action action) {

        // "dismiss" closes the current dialog. Any other value shows the first screen dialog with
        // that name, and an unknown name shows nothing.
        if (action.value.equals("dismiss")) {

            mainAct.dismissDialog();
        }
        else {

            for (TDDialog dialog : screenData.dialogs) {

                if (dialog.getName().equals(action.value)) {

                    mainAct.showDialog(this, dialog);
                    break;
                }
            }
        }
    }
}
