package com.calrovo.galvovan.common.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration

/**
 * An Activity with an app bar configuration and a flag for whether there is
 * a pending onBackPressed() triggered by the toolbar's back/up button.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Nullable, so callers must handle an activity that supplies no app bar configuration.
     */
    abstract val appBarConfiguration: AppBarConfiguration?
    abstract val hasPendingOnBackPressedFromToolbar: Boolean

    /**
     * Suspends until the navigation graph is ready.
     */
    abstract suspend fun awaitNavGraphReady()
}
