/*
 * Keeps the unread count and shows the menu's badge view while the count is above zero. The view
 * is looked up in the activity on each use, so a layout without it is simply skipped.
 */
package com.gardafen.members.sdk.utils;

import android.view.View;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;

/**
 * The unread-message badge on the menu button: shown while the member has unread messages.
 */
public class MCIndicatorsHelper {

    private final MainActivity activity;
    private int unreadMessages;

    public MCIndicatorsHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void updateUnreadMessages(int count) {
        // Negative counts become 0; the visibility change runs on the UI thread, so callers on
        // other threads can use this method.
        unreadMessages = Math.max(0, count);
        activity.runOnUiThread(this::refresh);
    }

    public boolean isNewMessageIndicatorShowing() {
        View v = indicator();
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public void hideNewMessageMenuIndicator() {
        View v = indicator();
        if (v != null) v.setVisibility(View.GONE);
    }

    public void resetMessageIndicators() {
        unreadMessages = 0;
        hideNewMessageMenuIndicator();
    }

    private void refresh() {
        View v = indicator();
        if (v != null) v.setVisibility(unreadMessages > 0 ? View.VISIBLE : View.GONE);
    }

    private View indicator() {
        return activity.findViewById(R.id.menu_button_new_message_indicator);
    }
}
