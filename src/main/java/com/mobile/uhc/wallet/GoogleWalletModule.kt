/*
 * Exposes to React Native JavaScript one promise-based check of whether the Google Pay client
 * reports its wallet API as available. Both the success listener and the failure listener resolve
 * with a boolean, so the promise is never rejected by this code.
 */
package com.mobile.uhc.wallet

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.pay.Pay

@ReactModule(name = GoogleWalletModule.NAME)
class GoogleWalletModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun fetchCanUseGoogleWalletApi(promise: Promise) {
      val walletClient = Pay.getClient(reactApplicationContext)
    walletClient
            .getPayApiAvailabilityStatus(3)
            .addOnSuccessListener {
                // Only status 0 reports the wallet API as usable
                when(it) {
                    0 -> promise.resolve(true)
                    2 -> promise.resolve(false)
                    else -> promise.resolve(false)
                }
            }
            .addOnFailureListener {
                // A failed availability task resolves false instead of rejecting, so JavaScript
                // callers get false and never see an error.
                promise.resolve(false)
            }
  }

  companion object {
    const val NAME = "GoogleWalletModule"
  }
}
