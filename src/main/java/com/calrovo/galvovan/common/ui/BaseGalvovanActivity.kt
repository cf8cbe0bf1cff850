/*
 * Base activity that calls the superclass first in each lifecycle callback, then logs that
 * callback through Timber, prefixed with name. Subclasses must implement awaitNavGraphReady, a
 * suspending wait on the nav graph. They may also override name to change the log label.
 */
package com.calrovo.galvovan.common.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import timber.log.Timber

abstract class BaseGalvovanActivity() : AppCompatActivity() {

    /**
     * Defaults to the runtime subclass's simple name, since javaClass resolves to the concrete
     * class.
     */
    protected open val name: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("$name onCreate")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Logs the intent's data URI, which prints as null when the intent has none.
        Timber.i("$name onNewIntent (URI: ${intent?.data})")
    }

    override fun onStart() {
        super.onStart()
        Timber.i("$name onStart")
    }

    override fun onResume() {
        super.onResume()
        Timber.i("$name onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.i("$name onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.i("$name onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.i("$name onSaveInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("$name onDestroy")
    }

    /**
     * Suspends until the activity nav graph is ready.
     */
    abstract suspend fun awaitNavGraphReady()
}
