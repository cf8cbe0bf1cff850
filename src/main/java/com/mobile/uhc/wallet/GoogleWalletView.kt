/*
 * Native view that inflates the add_to_googlewallet_button layout into itself once, during
 * construction, and keeps the themed React context it was built with.
 */
package com.mobile.uhc.wallet

import android.view.View
import android.widget.RelativeLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.mobile.uhc.R

class GoogleWalletView(context: ThemedReactContext) : RelativeLayout(context) {
    var reactContext: ThemedReactContext
    init {
        reactContext = context;
        init()
    }
    private fun init() {
        View.inflate(reactContext, R.layout.add_to_googlewallet_button, this);
    }
}
