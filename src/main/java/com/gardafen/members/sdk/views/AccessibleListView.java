/*
 * Keeps TalkBack on the list row that was last clicked. A click stores the child, its event and
 * the text focused just before it, and announces that row as selected. After that, focus events
 * with different text are either replaced by the stored click or stopped.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;

import com.gardafen.members.sdk.ApiInstance;

public class AccessibleListView extends ListView {

    /**
     * Holds event text in List.toString form, such as "[Home]". It starts empty so that a click
     * before any focus still has text to strip, and the click announcement then reads "Home
     * selected."
     */
    String lastFocus = "";
    String correctFocus;
    AccessibilityEvent correctFocusEvent;
    View correctFocusChild;

    public AccessibleListView(Context context) {
        super(context);
    }

    @Override
    public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        if (ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                correctFocusChild = child;
                correctFocusEvent = event;
                correctFocus = lastFocus;
                announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s selected.", correctFocus.replace("[", "").replace("]", "")));
            } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                lastFocus = event.getText().toString();
            }
            // After a click, while the newest focus text differs from the clicked text, the stored
            // child and click event are sent instead of the incoming event.
            if (correctFocus != null && lastFocus != null) {
                if (!correctFocus.equals(lastFocus)) {
                    return super.requestSendAccessibilityEvent(correctFocusChild, correctFocusEvent);
                }
            }
        }
        return super.requestSendAccessibilityEvent(child, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        if (ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting) {
            // Returning false stops a focus event from going further up when its text is not the
            // recorded focus.
            if (!event.getText().toString().equals(lastFocus)) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    return false;
                }
            }
        }
        return super.onRequestSendAccessibilityEvent(child, event);
    }
}
