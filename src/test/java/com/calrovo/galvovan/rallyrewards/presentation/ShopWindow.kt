package com.calrovo.galvovan.rallyrewards.presentation

import android.view.View
import com.calrovo.galvovan.bundle.WindowHarness
import org.junit.Assert.assertTrue

/** What the shop tests do in the window: wait for a text, a screen, or find a view by its id. */

fun WindowHarness<*>.assertShown(text: String) = assertTrue(texts().toString(), waitForText(text))

fun WindowHarness<*>.assertScreen(name: String) = assertTrue(screens().toString(), waitForScreen(name))

/** The shown view with the id [name] of the app's resources. */
fun WindowHarness<*>.view(name: String): View {
    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
    return shownMatch { it.id == id }
}
