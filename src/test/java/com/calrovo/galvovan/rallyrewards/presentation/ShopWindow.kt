package com.calrovo.galvovan.rallyrewards.presentation

import android.view.View
import android.view.ViewGroup
import com.calrovo.galvovan.bundle.WindowHarness
import org.junit.Assert.assertTrue

/** What the shop tests do in the window: wait for a text, a screen, or find a view by its id. */

fun WindowHarness<*>.assertShown(text: String) = assertTrue(texts().toString(), waitForText(text))

fun WindowHarness<*>.assertScreen(name: String) = assertTrue(screens().toString(), waitForScreen(name))

/** The shown view with the id [name] of the app's resources. */
fun WindowHarness<*>.view(name: String): View {
    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
    var found: View? = null
    waitFor { found = shown(activity.window.decorView) { it.id == id }; found != null }
    return found ?: throw AssertionError("no shown view $name in ${screens()}")
}

private fun shown(view: View, match: (View) -> Boolean): View? = when {
    !view.isShown -> null
    match(view) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), match) }
    else -> null
}
