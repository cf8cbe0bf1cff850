/*
 * Reports whether touch exploration, the mode a screen reader such as TalkBack turns on, is
 * currently enabled.
 */
package com.gardafen.members.sdk.internal;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class Utils {
    public static boolean isTalkbackEnabled(Context context){
        AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isTouchExplorationEnabled();
    }
}
