/*
 * React Native view manager registered under the name GoogleWalletViewManager that creates a fresh
 * GoogleWalletView for each view instance requested.
 */
package com.mobile.uhc.wallet

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class GoogleWalletViewManager : SimpleViewManager<GoogleWalletView>() {

     override fun getName(): String {
        return "GoogleWalletViewManager"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): GoogleWalletView {
        return GoogleWalletView(reactContext)
    }
}
