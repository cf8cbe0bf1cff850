/*
 * Hands React Native one instance of the EvdeDex bridge module per application context and
 * registers no view managers.
 */
package com.gardatec;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the single EvdeDex bridge module with React Native. It provides no view managers.
 */
public class AsyncZaldatixLPMessagingAndroidPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Creates a new module for each context it is called with, so every module keeps its own
        // stored state.
        return Arrays.asList(new NativeModule[]{new AsyncZaldatixLPMessagingAndroidModule(reactContext)});
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
