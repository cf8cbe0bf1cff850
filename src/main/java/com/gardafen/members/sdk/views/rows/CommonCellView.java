/*
 * Builds a generic list row. The constructor inflates the common row layout, tags the row with its
 * data and runs performSetup, which sets selectability and the click listener and then hands off
 * to the shared TableRow handlers. The 24-hour tag result from those handlers is kept in tagLabel.
 * sendAccessibilityEvent replaces the focus announcement when TalkBack is on. It chooses, in
 * order, an explicit accessibility label, a spoken pharmacy address built from the raw JSON, or
 * the content description, and otherwise sends the default event.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.rows.TableRowData;

import org.json.JSONException;

public final class CommonCellView extends TableRow {
    /**
     * Row position, passed to the background colour and finalizing handlers.
     */
    private int counter;

    // data
    private TableRowData rowData;

    // convenience pointers
    private MainActivity mainActivity;
    private ListViewController listViewController;

    // UI references
    private LinearLayout showMoreViewsContainer;

    public CommonCellView(MainActivity activity, TableRowData rowData, ListViewController controller, LinearLayout viewsContainer, int row) {
        super(activity);

        this.rowData = rowData;
        mainActivity = activity;
        listViewController = controller;
        showMoreViewsContainer = viewsContainer;
        counter = row;

        initView();

        // tag the entire row view with its row data
        setTag(R.id.table_row_key, this.rowData);
        performSetup();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.gardafen_row_list_view_common, null);
        addView(rowView);
    }

    protected void performSetup() {

        setSelectableStatus(rowData);
        setRowClickListener(listViewController, rowData, this);

        // Inherited methods from parent class (TableRow)
        handleCarrot(rowData);
        handleBranding(rowData);
        // The return value of handle24hr is stored in the inherited tagLabel field.
        tagLabel = handle24hr(this, rowData.is24hr, rowData.brandColor);
        handleThumbnailGlide(listViewController, rowData);
        handleRightLabel(rowData);
        handleLinks(listViewController, rowData);
        handleNameLabel(rowData);
        handleSublabel(rowData);
        handleBackgroundColor(listViewController, rowData, counter);
        handleThumbnails(listViewController, rowData);
        handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
    }

    /**
     * Only accessibility-focus events while TalkBack is on are changed; whenever a branch
     * announces text, the default event is not sent.
     */
    @Override
    public void sendAccessibilityEvent(int eventType) {
    	// First choice is a non-empty accessibility label, skipped during automated testing so
    	// that those runs fall through to the later branches.
    	if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting
                && rowData != null && rowData.getAccessibilityLabel() != null && !rowData.getAccessibilityLabel().isEmpty()) {
            announceForAccessibility(rowData.accessibilityLabel);
        } else if(eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && rowData != null && rowData.rawData != null && rowData.rawData.has("pharmacy_id")) {
            String actionString = "\n" + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
            // For a 24-hour store the notice goes before the action hint, giving ". 24 hour
            // location." followed by a line break and "Double tap to activate."
            if(rowData.is24hr){
                actionString = ". " + ApiInstance.activityHelper.getLocalizedString("24 hour location.") + actionString;
            }
            StringBuilder accessibilityMessageBuilder = new StringBuilder();

            try {
                // getString throws when StoreName is absent. The catch below then sends the default
                // event instead.
                String storeNameOrAddress = rowData.rawData.getString("StoreName");
                String addressLineOne = rowData.rawData.optString("Address|AddressLine1", "");
                String addressLineTwo = rowData.rawData.optString("Address|AddressLine2", "");
                // optString without a fallback returns an empty string for a missing key, so the
                // isEmpty checks below skip absent parts.
                String city = rowData.rawData.optString("Address|City");
                String state = rowData.rawData.optString("Address|State");
                String zip = rowData.rawData.optString("Address|ZipCode");
                accessibilityMessageBuilder.append(storeNameOrAddress);
                accessibilityMessageBuilder.append("\n");
                // Example: StoreName "Main St", AddressLine1 "12 Oak", an empty AddressLine2, city
                // "Austin", state "TX" and zip "78701" give "Main St", a line break, "12 Oak "
                // with a trailing space, a line break, "Austin, TX 78701", and then the action
                // hint.
                if (!addressLineOne.isEmpty()) {
                    accessibilityMessageBuilder.append(addressLineOne);
                    accessibilityMessageBuilder.append(" ");
                    accessibilityMessageBuilder.append(addressLineTwo);
                    accessibilityMessageBuilder.append("\n");
                }
                if (!city.isEmpty()) {
                    accessibilityMessageBuilder.append(city);
                    accessibilityMessageBuilder.append(", ");
                }
                if (!state.isEmpty()) {
                    accessibilityMessageBuilder.append(state);
                    accessibilityMessageBuilder.append(" ");
                }
                if (!zip.isEmpty()) {
                    accessibilityMessageBuilder.append(zip);
                }
                accessibilityMessageBuilder.append(actionString);
                announceForAccessibility(accessibilityMessageBuilder.toString());

            } catch (JSONException e){
                // fall back to the default event so focus is still announced.
                super.sendAccessibilityEvent(eventType);
            }
        } else if(eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && rowData != null) {
            // Rows without a usable label or pharmacy data announce their content description with
            // the action hint, or send the default event if no description is set.
            if (this.getContentDescription() != null) {
                announceForAccessibility(this.getContentDescription().toString() + ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
            } else {
                super.sendAccessibilityEvent(eventType);
            }
    	} else {
    		super.sendAccessibilityEvent(eventType);
    	}
    }
}
