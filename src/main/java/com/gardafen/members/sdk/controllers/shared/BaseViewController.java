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

public class BaseViewController {
    public static float DEFAULT_TOP_PADDING = 20;

    public MainActivity mainAct;
    public ActivityBase activity;

    public NavigationController navigationController;
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
    public URLRequest urlRequest = new URLRequest();
    public URLResponse urlResponse;
    protected JSONObject responseHiddenFields;
    public PhotoHandler photoHandler;
    private boolean shareLocationScreenShowing;
    public boolean didClearSavedFieldValues;
    private FormTextFieldContainer inputOnDemand;

    public View rootView; // main view for this screen
    public ScreenScrollView rootScrollView;
    public Screen screenData;

    public int width, height, progressBarLeft, progressBarRight;
    public float progressBar, progressBarIndicator, backButtonPos, closeButtonPos, menuButtonPos;
    public Rect scrollBounds = new Rect();
    public SwipeRefreshActions swipeRefresh;
    public TextView header;

    // the viewController creates and controls all the children views for this screen
    public DrawableLinearLayout screenItemsContainer; // parent for screenData.fields views
    public LinearLayout footerItemsContainer;         // parent for screenData.footerFields views
    public ImageView stickyFooterShade;

    private ArrayList<Field> navBarOverlayFields = new ArrayList<>();
    public HashMap<String, Object> selectedData = new HashMap<>();
    public int barColor, backgroundColor, backgroundImageResource;
    public ScreenBackgroundImageView backgroundImage;
    public float topMarginOffset = 0;
    public ArrayList<BaseViewController> childVC = new ArrayList<>();

    private Timer refreshTimer;

    // title to show when the screen is for a dependent rather than the current user
    private String getDependentTitle() {
        Object obj = screenData.data.get("screen_data");
        String title = (obj instanceof JSONObject) ? ((JSONObject) obj).optString("title_for_dependent") : null;

        if (title == null || title.isEmpty()) {
            return null;
        }

        String currentUserId = (ApiInstance.currentUser == null || ApiInstance.currentUser.getMemberID() == null) ? null : ApiInstance.currentUser.getMemberID();
        if (currentUserId == null) {
            return null;
        }

        // Only a String member_id is compared. Any other type, or no value, keeps the normal
        // title.
        obj = urlRequest.params.get("member_id");
        String targetUserId = (obj instanceof String) ? (String)obj : null;

        if (targetUserId == null) {
            return null;
        }

        // The dependent title is used only when the ids differ, ignoring case, so a screen for the
        // signed-in member keeps its own title.
        return currentUserId.equalsIgnoreCase(targetUserId) ? null : title;
    }


    public void setupScreenWithData(Screen screen) {
        // Without a screen or navigation controller nothing is set up. The rootView must already
        // be inflated, because it is used without a null check.
        if ((screen == null) || (navigationController == null)) return;

        screenData = screen;

        // pull to refresh
        View swipe = rootView.findViewById(R.id.gardafen_screen_swipe_refresh);
        if (swipe != null) {
            swipeRefresh = (SwipeRefreshActions) swipe;
            if (screen.params.contains("TDScreenOptionPullToRefresh")) swipeRefresh.setOnRefreshListener(this::swipeRefreshActivated);
            else swipeRefresh.setRefreshEnabled(false);

            if (Gardafen.hideGardafenHeader()) {
                swipeRefresh.getMarginLayoutParams().topMargin = 0;
            }
        }

        // root scroll view, if the layout has one
        View scrollView = rootView.findViewById(R.id.gardafen_screen_root_scroll_view);
        if (scrollView != null) {
            rootScrollView = (ScreenScrollView) scrollView;
            if (ApiInstance.isAutomatedTesting) {
                View view = rootView.findViewById(R.id.gardafen_screen_outer_container);
                if (view != null) view.setContentDescription(this.activity.getResources().getString(R.string.testing_screen_outer_container));
            }
        }

        // gather request info for logging
        int requestParamsCount = 0;
        boolean requestHasMemberId = false;

        if (urlRequest != null) {
            requestParamsCount = urlRequest.params.size();
            Object objMemberId = urlRequest.params.get("member_id");
            if (objMemberId != null) {
                // An empty member_id or "0" counts as no member. The log line reads like "Name |
                // controller | setupScreenWithData Y 3".
                requestHasMemberId = (!objMemberId.toString().isEmpty() && !objMemberId.toString().equals("0"));
            }
        }

        ApiInstance.activityHelper.logEvent(screen.name + " | " + screen.osController + " | setupScreenWithData " + (requestHasMemberId ? "Y " : "N ") + requestParamsCount);

        if (navigationController != null) {
            navigationController.setProgressBar(this);
        }

        screenItemsContainer = rootView.findViewById(R.id.gardafen_screen_items_container);
        footerItemsContainer = rootView.findViewById(R.id.gardafen_footer_items_container);
        stickyFooterShade = rootView.findViewById(R.id.gardafen_sticky_footer_shade);
        backgroundImage = rootView.findViewById(R.id.gardafen_screen_background);

        if (ApiInstance.isAutomatedTesting) {
            // The items container is used without a null check, so every layout must provide it.
            // The footer container is optional.
            screenItemsContainer.setContentDescription(this.activity.getResources().getString(R.string.testing_screen_items_container));
            rootView.setContentDescription("_GardafenRootView");
            if (footerItemsContainer != null) {
                footerItemsContainer.setContentDescription(this.activity.getResources().getString(R.string.testing_footer_items_container));
            }
        }

        boolean screenIsMyGardafen = (this instanceof MyGardafenViewController);

        // header from top level screen title
        if (!screen.title.isEmpty()) {
            if (!screenIsMyGardafen) {
                header = new HeaderLabel(this.activity);
                String title = screen.title;

                String dependentTitle = getDependentTitle();
                if (dependentTitle != null) {
                    title = dependentTitle;
                }

                header.setText(title);

                // A screen with a non-white background gets a white header so the text stays
                // readable.
                if (!screen.backgroundColor.isEmpty() && !screen.backgroundColor.equals("white")) {
                    header.setTextColor(Color.WHITE);
                }
                screenItemsContainer.addView(header);
                // The header's layout params exist only after addView, so the margin is set after
                // adding it.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                layoutParams.topMargin = Misc.getTopPadding(this.activity);
            }
        }

        int fieldsWithEmptyMemberId = 0;
        for (Field field: screen.fields) {
            if (field.params.contains("TDFieldOptionIgnore")) continue;
            Logger.TDLogI(this, " creating view for field name: " + field.name + ", type: " + field.type + ", params: " + field.params + ", padding: " + field.padding);

            // Empty member_id fields are counted only on the ConsultationMembers screen and are
            // logged once after all fields are created.
            if (screenData.name.equals("ConsultationMembers") && field.name.equals("member_id") && field.text.isEmpty()) {
                fieldsWithEmptyMemberId++;
            }

            createViewForField(screenItemsContainer, null, field);
        }

        // Bottom padding is applied after the body fields are created and before the footer is
        // built.
        setScreenItemsContainerBottomPadding();

        if (fieldsWithEmptyMemberId > 0) {
            Map<String, Object> data = new HashMap<>();

            data.put("debug", fieldsWithEmptyMemberId + " " + Misc.getDebugString());
            ApiInstance.activityHelper.logEvent("setupScreenWithData: member_id field empty text", data);
        }

        setLastFieldActionGo();

        if (footerItemsContainer != null) {
            for (int i = 0; i < screen.footerFields.size(); i++) {
                Field field = screen.footerFields.get(i);
                if (field.params.contains("TDFieldOptionIgnore")) continue;
                Logger.TDLogI(this, " creating footer view for field name: " + field.name + ", type: " + field.type + ", params: " + field.params + ", padding: " + field.padding);

                createViewForField(footerItemsContainer, null, field);
            }

            if (screenData.params.contains("TDScreenOptionStickyFooter")) {
                // The sticky footer and its shade take the screen background color, so the footer
                // blends with the content behind it.
                int intColor = ColorUtils.colorForColorString(this.activity, screen.backgroundColor);
                footerItemsContainer.setBackgroundColor(intColor);
                stickyFooterShade.setColorFilter(intColor);
            }
        }

        // set up visibility and calculated fields
        observeFieldsWithConditionals(screen);
        insertConditionalFields(screen);

        if (!screen.backgroundImage.isEmpty()) {
            backgroundImageResource = Misc.getImageResourceId(this.activity, screen.backgroundImage);

            if ((backgroundImage != null)) {
                // A background image name with no matching resource falls back to a placeholder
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

                backgroundImage.setVisibility(View.VISIBLE);
            }
        }

        // With no background color given, white is used.
        if (!screen.backgroundColor.isEmpty())
            backgroundColor = ColorUtils.colorForColorString(this.activity, screen.backgroundColor);
        else backgroundColor = Color.WHITE;

        // card style screen
        if (screenData.params.contains("TDScreenOptionIsCard")) cardSetupScreenWithData();

        // Size changes are watched on the scroll view when the layout has one, otherwise on the
        // root.
        View topView = (rootScrollView != null) ? rootScrollView : rootView;
        topView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                // Width and height start at 0, so the first measured layout always calls
                // onSizeChanged. Later callbacks call it only when the size really changed.
                if (v.getWidth() != width || v.getHeight() != height) {
                    width = v.getWidth();
                    height = v.getHeight();

                    onSizeChanged(width, height);
                }
            }
        });

        setNavBarOverlay();
    }

    // top right nav bar overlay fields
    private void setNavBarOverlay() {
        // set overlay fields in nav bar
        Object navBarOverlayFieldsData = Misc.screenDataObject(screenData, "nav_bar_overlay_fields");
        // An empty or missing array leaves the previous overlay fields untouched. A non-empty
        // array replaces them.
        if ((navBarOverlayFieldsData instanceof JSONArray) && (((JSONArray)navBarOverlayFieldsData).length() > 0)) {
            navBarOverlayFields.clear();
            ScreenParser.parseFields(navBarOverlayFields, (JSONArray)navBarOverlayFieldsData, false, null, null);
            Logger.TDLogI(this, screenData.name + " contains " + navBarOverlayFields.size() + " nav bar overlay fields");
            navigationController.setNavBarOverlayFields(navBarOverlayFields, this);
        }

        // set global action data for the nav bar overlay
        Object navBarOverlayActionData = Misc.screenDataObject(screenData, "nav_bar_overlay_action");
        if (navBarOverlayActionData instanceof JSONObject) {
            navigationController.setNavBarGlobalAction(ScreenParser.parseAction((JSONObject)navBarOverlayActionData));
        }

        // set icon for nav bar overlay
        Object navBarOverlayIconData = Misc.screenDataObject(screenData, "nav_bar_overlay_icon");
        if ((navBarOverlayIconData instanceof String)) {
            int iconRes = Misc.getImageResourceId(activity, (String)navBarOverlayIconData);
            // An icon name with no matching resource is ignored.
            if (iconRes != 0) {
                navigationController.setNavBarIconResource(iconRes);
            }
        }

        // set icon color for nav bar overlay, given as a color string
        Object navBarOverlayIconColorData = Misc.screenDataObject(screenData, "nav_bar_overlay_icon_color");
        if ((navBarOverlayIconColorData instanceof String)) {
            int iconColor = ColorUtils.colorForColorString(mainAct, (String)navBarOverlayIconColorData);
            navigationController.setNavBarIconColor(iconColor);
        }
    }

    // ---------
    // --- refresh logic

    protected void swipeRefreshActivated() {
        // The timer is stopped first, because refreshWasPulled starts it again for a user pull.
        stopRefreshTimer();
        refreshWasPulled(true);
    }

    // keep bottom padding on the screen items container
    public void setScreenItemsContainerBottomPadding() {
        // Screens nested in a parent screen keep their padding. Left, top and right padding are
        // reset to 0.
        if (screenData.parentScreen != null) return;

        float paddingBottom = mainAct.pixDimen(R.dimen.gardafen_screen_items_container_bottom_padding) + FormFields.getFieldTopMargin(screenItemsContainer);
        screenItemsContainer.setPadding(0, 0, 0, (int) paddingBottom);
    }

    public void refreshWasPulled(boolean userRequestedRefresh) {
        Action action = null;

        Object refreshActionData = Misc.screenDataObject(screenData, "refresh_action");
        if (refreshActionData instanceof JSONObject) {
            action = ScreenParser.parseAction((JSONObject)refreshActionData);
        }

        Logger.TDLogI(this, "refreshWasPulled called, by user?: "+userRequestedRefresh+" action: "+action);

        // With a refresh action, handling that action takes over from here. Without one, the
        // spinner is stopped so it does not stay visible.
        if (action != null) {
            handleAction(action, null);
        } else if (swipeRefresh != null && swipeRefresh.isRefreshEnabled()) {
            swipeRefresh.setRefreshing(false);
        }

        // Only user-requested refreshes restart the refresh timer.
        if (userRequestedRefresh) {
            activateRefreshTimer();
        }
    }

    // adjust view if it's card style
    private void cardSetupScreenWithData() {
        // card needs more padding on the bottom;
        // this is dependent on the button being the last item
        boolean bottomInputIsCallToActionButton = (screenItemsContainer.getChildCount() != 0)  && (screenItemsContainer.getChildAt(screenItemsContainer.getChildCount() - 1) instanceof CallToActionButton);
        // This overrides the padding set by setScreenItemsContainerBottomPadding. It must run
        // after the fields are created, because it inspects the last child.
        screenItemsContainer.setPadding(0, 0, 0, bottomInputIsCallToActionButton ? mainAct.pixDimen(R.dimen.gardafen_card_screen_max_bottom_padding) : mainAct.pixDimen(R.dimen.gardafen_card_screen_max_bottom_padding_no_button));

        // card style taking action
        if (screenData.action != null) {
            // The card becomes tappable only when its action has both a type and a value.
            if (!screenData.action.type.isEmpty() && !screenData.action.value.isEmpty()) {
                View outerContainer = (View) screenItemsContainer.getParent();

                outerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        // wait until the container has a real height
                        if (view.getHeight() == 0) {
                            return;
                        }

                        // The overlay is built in a posted runnable, after the current layout
                        // pass, so the root's height is known.
                        outerContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                backgroundImage.setVisibility(View.VISIBLE);
                                FrameLayout frameRoot = (FrameLayout)rootView;
                                // clear wrapper layout over the card to catch taps
                                RelativeLayout buttonLayout = new RelativeLayout(activity);
                                buttonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) { screenActionRequested(); }
                                });

                                if (ApiInstance.isAutomatedTesting && screenData.name != null && screenData.name.contains("MyGardafen.EHRUpdate") && screenData.action.data != null) {
                                    buttonLayout.setContentDescription("_update_mhd|" + screenData.action.data.optString("member_name", "").toUpperCase());
                                }

                                // The tap overlay takes the root's current height and the full
                                // width, so it covers the whole card. The root view must be a
                                // FrameLayout for this cast.
                                buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, frameRoot.getHeight()));
                                frameRoot.addView(buttonLayout);
                                // corner arrow background
                                ImageView cornerArrow = new ImageView(activity);
                                RelativeLayout.LayoutParams cornerArrowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                cornerArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                cornerArrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                cornerArrow.setLayoutParams(cornerArrowLayoutParams);
                                cornerArrow.setImageResource(R.drawable.corner_arrow_purple);
                                // The arrow background takes the bar color and the chevron takes
                                // the background color, so the chevron stands out against the
                                // arrow.
                                cornerArrow.setColorFilter(ColorUtils.colorForColorString(activity, screenData.barColor));
                                buttonLayout.addView(cornerArrow);
                                // corner arrow icon
                                ImageView carrot = new ImageView(activity);
                                RelativeLayout.LayoutParams carrotLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                carrotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                carrotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                // Margins are in dp scaled by density. At density 2.0 they come to
                                // 25 px on the right and 32 px on the bottom.
                                carrotLayoutParams.rightMargin = Math.round(ApiInstance.density * 12.5f);
                                carrotLayoutParams.bottomMargin = Math.round(ApiInstance.density * 16f);
                                carrot.setLayoutParams(carrotLayoutParams);
                                carrot.setImageResource(R.drawable.icn_carrot_fwd_12);
                                carrot.setColorFilter(ColorUtils.colorForColorString(activity, screenData.backgroundColor));
                                buttonLayout.addView(carrot);
                            }
                        });
                        // The listener removes itself after the first non-zero layout, so the tap
                        // overlay and corner arrow are added only once.
                        outerContainer.removeOnLayoutChangeListener(this);
                    }
                });
            }
        }
    }

    // insert dropdown fields and update field values for conditionals matching the current values
    private void insertConditionalFields(Screen screen) {
        for (Conditional conditional : screen.conditionals) {
            if (!fields.containsKey(conditional.fieldName)) continue;

            Object value = null;
            View fieldView = fields.get(conditional.fieldName);
            if (fieldView instanceof FieldValueHandler) {
                value = ((FieldValueHandler) fieldView).getFieldValue();
            }
            // Only string values take part. Conditionals whose field is not in the fields map, or
            // does not implement FieldValueHandler, are skipped.
            if (!(value instanceof String)) continue;

            if (conditional.type.equals("equal")) {
                if (value.equals(conditional.value)) {
                    insertDropdownFields(conditional, fields.get(conditional.fieldName), false);
                }
            } else if (conditional.type.equals("notEqual")) {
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
                // Each target field name must already be in the fields map and implement
                // FieldValueHandler, because the lookup is cast without a check.
                for (Field field : conditional.fields) {
                    ((FieldValueHandler) fields.get(field.name)).setFieldValue(field.text);
                }
            }
        }
    }
}
