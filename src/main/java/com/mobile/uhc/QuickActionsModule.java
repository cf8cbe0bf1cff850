/*
 * Native React module that lets JavaScript manage the app's dynamic launcher shortcuts. Adding a
 * shortcut checks the label and resolves a symbolic icon name to a drawable. It then publishes a
 * shortcut whose intent opens the given URL. The other methods remove shortcuts either by a list
 * of IDs or all at once.
 */
package com.mobile.uhc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickActionsModule extends ReactContextBaseJavaModule {
    /**
     * Maps the icon names JavaScript may pass to bundled drawables. Only these four names are
     * accepted when adding a shortcut.
     */
    private static final Map<String, Integer> ICON_RESOURCE_MAP = new HashMap<>();
    
    static {
        ICON_RESOURCE_MAP.put("idCard", R.drawable.id_card);
        ICON_RESOURCE_MAP.put("uCardBarcode", R.drawable.ucard_barcode);
        ICON_RESOURCE_MAP.put("scanProducts", R.drawable.scan_products);
        ICON_RESOURCE_MAP.put("uCardHub", R.drawable.ucard_hub);
    }

    public QuickActionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QuickActionsModule";
    }

    @ReactMethod
    public void addDynamicShortcut(String id, String label, String url, String iconName) {
        // A null or empty label is logged and ignored, because both short and long labels come
        // from it.
        if (label == null || label.isEmpty()) {
            Log.e("Shortcut Error", "Shortcut label cannot be empty");
            return;
        }

        Context context = getReactApplicationContext();

        // A name missing from the map, including null, gives a null result. The shortcut is then
        // skipped with a log rather than shown with a wrong icon.
        Integer resId = ICON_RESOURCE_MAP.get(iconName);
        if (resId == null) {
            Log.e("Shortcut Error", "Icon resource not found: " + iconName);
            return;
        }

        IconCompat icon = IconCompat.createWithResource(context, resId);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // The given id identifies the shortcut, so reusing an id updates that shortcut instead of
        // adding a second one.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(icon)
                .setIntent(intent)
                .build();

        // Publishes or updates the shortcut through the compat layer, so the call also works on
        // platform versions without ShortcutManager.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut);
    }

    @ReactMethod
    public void removeDynamicShortcuts(ReadableArray shortcutIds) {
        Context context = getReactApplicationContext();
        List<String> ids = new ArrayList<>();
        // Copies the bridge array into a Java list, which the compat API needs.
        for (int i = 0; i < shortcutIds.size(); i++) {
            ids.add(shortcutIds.getString(i));
        }
        ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
    }

    @ReactMethod
    public void removeAllDynamicShortcuts() {
        Context context = getReactApplicationContext();
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }
}
