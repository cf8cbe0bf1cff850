/*
 * Extension functions on an Activity. One opens a web address in a Custom Tab with a white toolbar
 * and slide animations, and returns whether any app could handle it. The other hides the soft
 * keyboard for a given view or the focused view.
 */
package com.calrovo.galvovan.common.ui.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.common.ui.R

fun Activity.openCustomTab(uri: Uri): Boolean {
    return try {
        CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.white))
            .setStartAnimations(this, R.anim.slide_in_left, R.anim.slide_out_left)
            .setExitAnimations(this, R.anim.slide_in_right, R.anim.slide_out_right)
            .setShowTitle(true)
            .enableUrlBarHiding()
            .build().apply {
                // Sets this app's package, written as an android-app URI, as the referrer of the
                // launched intent.
                intent.putExtra(
                    Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://${this@openCustomTab.packageName}/")
                )
            }.launchUrl(this, uri)
        true
    } catch (ex: ActivityNotFoundException) {
        // False means no installed app could handle the intent, and the caller must fall back on
        // its own.
        false
    }
}

fun Activity.hideKeyboard(
    view: View? = currentFocus
) {
    view?.let {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
