/*
 * Text view whose typeface comes from its XML attributes, which replaces TalkBack focus
 * announcements with custom spoken hints and offers a Links context menu built from its row's
 * JSON. Announcements differ for views whose grandparent is a MessageDetailGenericCellView
 * (collapsed cell, name label, collapsible link, anything else) and for clickable views. ErrorView
 * instances, automated testing and disabled TalkBack fall back to the default event.
 * setLinkProperties must supply the row data and controller before the context menu can list
 * links.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.rows.MessageDetailGenericCellView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDTextView extends TextView {

    private TableRowData rowData;
    private ListViewController listViewController;

    public TDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Misc.manageTextViewTypeface(context, this, attrs);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Each custom branch returns early so that the default focus event is not also sent.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && !(this instanceof ErrorView) &&
                ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting) {
            // Casts the parent to View and checks the grandparent to detect message detail cells.
            View parent = (View) this.getParent();

            if (parent.getParent() instanceof MessageDetailGenericCellView) {
                MessageDetailGenericCellView cellView = (MessageDetailGenericCellView)parent.getParent();
                // A collapsed cell only offers the expand hint, whichever child has focus.
                if (cellView.collapsed) {
                    announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Double tap to expand."));
                    return;
                }

                // The name label speaks its content description rather than its text.
                if (this.getId() == R.id.common_row_name_label) {
                    announceForAccessibility(this.getContentDescription().toString() + ". " +
                            ApiInstance.activityHelper.getLocalizedString("Swipe right for details.") + " " +
                            ApiInstance.activityHelper.getLocalizedString("Double tap to collapse."));
                }
                else if (this.getTag() != null && this.getTag().equals("collapsible_link")) {
                    announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s, link.", this.getText().toString()) + " " +
                            ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
                }
                else {
                    announceForAccessibility(this.getText().toString() + ". " +
                            ApiInstance.activityHelper.getLocalizedString("Swipe right for next.") + " " +
                            ApiInstance.activityHelper.getLocalizedString("Double tap to collapse."));
                }

                return;
            }

            // Outside message cells, only views with a click listener get a button announcement.
            if (this.hasOnClickListeners()) {
                announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s button.", this.getText()) + " " +
                        ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
                return;
            }
        }

        super.sendAccessibilityEvent(eventType);
    }

    public void setLinkProperties(ListViewController controller, final TableRowData data) {
        listViewController = controller;
        rowData = data;
    }

    // Using the Context Menu to open links for talkback's support
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (ApiInstance.isTalkbackEnabled()) {
            // Links are listed only when TalkBack is on and the row JSON has a links key;
            // otherwise the default menu is built unchanged.
            if (rowData != null && rowData.rawData != null && rowData.rawData.has("links")) {
                MainActivity.mainActivity.contextMenuOpen = true;

                // Clearing the menu first to prevent duplicate options like "copy link", or "copy selection"
                menu.clear();
                SubMenu subMenu = menu.addSubMenu("Links");

                try {
                    JSONArray linksArray = rowData.rawData.getJSONArray("links");
                    if (linksArray.length() > 0) {
                        for (int i = 0; i < linksArray.length(); i++) {
                            // Each link entry needs url and string keys; a missing key throws
                            // JSONException, which ends the loop and keeps the entries already
                            // added.
                            final String linkURL = linksArray.getJSONObject(i).getString("url");
                            final String linkMessage = linksArray.getJSONObject(i).getString("string");
                            if (!linkURL.equals("http://bold")) {
                                MenuItem item = subMenu.add(linkMessage);
                                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        listViewController.openUrl(linkURL);
                                        // Returning false leaves the click unconsumed, so normal
                                        // menu handling continues after the URL is opened.
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        super.onCreateContextMenu(menu);
        // Spoken whenever a context menu is created, whether or not any links were added.
        this.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Menu Open"));
    }
}
