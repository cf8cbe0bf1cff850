/*
 * Implements ReactPackage, so React Native can ask it for native modules and view managers; it
 * supplies one RNTextInputResetModule bound to the given context and no view managers.
 */
package com.valralio.RNTextInputReset;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNTextInputResetPackage implements ReactPackage{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh module. The explicit type argument types the list as
        // List<NativeModule> rather than a list of the module's own class, and Arrays.asList gives
        // a fixed-size list.
        return Arrays.<NativeModule>asList(new RNTextInputResetModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Collections.emptyList returns an immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }
}
