/*
 * Tracks the latest started or resumed Activity by registering itself for the application's
 * lifecycle callbacks when it is constructed. Creation fills the slot only when it is empty, start
 * and resume always overwrite it, and destroy clears it only when it holds that same activity.
 */
package com.calrovo.galvovan.common.providers

import android.app.Activity
import android.app.Application
import android.os.Bundle

class DefaultActivityProvider(application: Application) : ActivityProvider, Application.ActivityLifecycleCallbacks {

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override var activity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (this.activity == null) {
            this.activity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity from being cleared when an older one is
        // destroyed later.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
