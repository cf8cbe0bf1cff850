package com.calrovo.galvovan.bundle

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.common.interactor.clearInteractorCache
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the harnesses share: the started activity's window, driven and read as a member sees it. */
abstract class WindowHarness<A : AppCompatActivity> {
    lateinit var activity: A

    init {
        // A new process: the interactors' in-memory cache holds no answer of an earlier test's stand-in.
        runBlocking { clearInteractorCache() }
    }

    /** The window's size in pixels as the harness lays it out: a tall one unless [phone]. */
    private var width = 1080
    private var height = 4000

    /** Lays the window out at the display's size (a test's phone qualifiers give it). */
    fun phone() {
        val display = RuntimeEnvironment.getApplication().resources.displayMetrics
        width = display.widthPixels
        height = display.heightPixels
    }

    /** Runs the main looper and lays the window out until [until] holds or [millis] pass. */
    fun waitFor(millis: Long = 20_000, until: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            layOut()
            if (until()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun layOut() {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
    }

    /** [waitFor] with the looper's clock moving [stepMillis] a round too (smooth scrolls, delayed loaders). */
    fun waitRunning(millis: Long = 20_000, stepMillis: Long = 100, until: () -> Boolean) = waitFor(millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMillis))
        until()
    }

    fun waitForText(text: String): Boolean = waitFor { texts().any { it.contains(text) } }

    /** The simple names of the resumed fragments, outermost first. */
    fun screens(fm: FragmentManager = activity.supportFragmentManager): List<String> =
        fm.fragments.filter { it.isResumed }.flatMap { listOf(it.javaClass.simpleName) + screens(it.childFragmentManager) }

    fun waitForScreen(name: String): Boolean = waitFor { name in screens() }

    /** Taps the text [text] shown in the window as a member does: the nearest clickable view holding it. */
    fun clickText(text: String) = clickableHolding(text).performClick()

    /** Taps the shown text [text] with a finger: the nearest clickable view holding it. */
    fun fingerTapText(text: String) = fingerTap(clickableHolding(text))

    private fun clickableHolding(text: String): View {
        val shown = waitForText(text)
        assertTrue("no \"$text\" in ${texts()}", shown)
        var view: View? = shownTextViews().first { it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        return view!!
    }

    /**
     * Taps [view] with a finger: brought into sight as the member's scroll brings it, then a touch
     * down and up at its centre, which has to lie inside the window.
     */
    fun fingerTap(view: View) {
        // Content that arrives meanwhile can move the view again: scroll until it stays in sight.
        val at = IntArray(2)
        waitFor(2_000) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            layOut()
            view.getLocationInWindow(at)
            at[1] + view.height / 2f < height
        }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertTrue("$view at ($x, $y) is outside the $width x $height window", view.isShown && x < width && y < height)
        touch(view)
    }

    /** Taps the positive button of the dialog shown last with a finger, once it is up and laid out. */
    fun confirmDialog() {
        val button = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }
        waitFor { button()?.let { it.isShown && it.width > 0 } == true }
        touch(button()!!)
    }

    /** The first shown view that matches, once one is shown. */
    fun shownMatch(matches: (View) -> Boolean): View {
        var found: View? = null
        waitFor { shownViews(View::class.java).firstOrNull(matches)?.also { found = it } != null }
        return found ?: throw AssertionError("no shown view matches in ${screens()}; texts: ${texts()}")
    }

    /** Drags [list] up by finger, half its shown height at a time, until [text] shows in the window. */
    fun dragUntilShown(list: View, text: String) {
        repeat(10) {
            if (texts().any { text in it }) return
            val shown = Rect().also { list.getLocalVisibleRect(it) }
            drag(list, list.width / 2f, shown.exactCenterY() + shown.height() / 4f, 0f, -shown.height() / 2f)
            waitFor(300) { false }
        }
        assertTrue("$text not shown after dragging $list", texts().any { text in it })
    }

    /** Asserts that the shown [views] read top to bottom: each starts where the one before ends, or lower. */
    fun assertReadsDown(vararg views: View) {
        val tops = views.map { view -> IntArray(2).also { view.getLocationInWindow(it) }[1].let { it to it + view.height } }
        for (i in 1 until views.size) {
            assertTrue("${texts(views[i])} starts at ${tops[i].first}, above the end ${tops[i - 1].second} of ${texts(views[i - 1])}",
                views[i].isShown && tops[i].first >= tops[i - 1].second)
        }
    }

    private fun shownTextViews(view: View = activity.window.decorView): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTextViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts shown in the window, in view order. */
    /** The shown views of [type] in the window, outermost first. */
    fun <T : View> shownViews(type: Class<T>, view: View = activity.window.decorView): List<T> = when {
        !view.isShown -> emptyList()
        else -> listOfNotNull(view.takeIf { type.isInstance(it) }?.let(type::cast)) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { shownViews(type, view.getChildAt(it)) } else emptyList()
    }

    fun texts(view: View = activity.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes in the window, merged as an accessibility service reads them. */
    fun composeNodes(view: View = activity.window.decorView): List<SemanticsNode> = when (view) {
        is RootForTest -> composeTree(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { composeTree(it) }
}

/** A finger's touch down and up at [view]'s centre, dispatched to its window. */
fun touch(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
}

/**
 * A finger on [view] at ([x], [y]) inside it, moved by ([dx], [dy]) in ten steps; it rests
 * before lifting, so nothing flings.
 */
fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val x0 = at[0] + x
    val y0 = at[1] + y
    val root = view.rootView
    val start = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x0, y0, 0))
    for (step in 1..10) {
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, MotionEvent.ACTION_MOVE, x0 + dx * step / 10, y0 + dy * step / 10, 0))
    }
    root.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x0 + dx, y0 + dy, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0))
}

/**
 * How far [icon] stands out from its [bar] as the window draws them (native graphics): the largest
 * channel difference, 0-255, between a pixel of the icon and the bar's colour at its start edge.
 */
fun iconContrast(bar: View, icon: View): Int {
    val root = bar.rootView
    val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val barAt = IntArray(2).also(bar::getLocationInWindow)
    val at = IntArray(2).also(icon::getLocationInWindow)
    val background = picture.getPixel(barAt[0] + 1, at[1] + icon.height / 2)
    return (at[0] until at[0] + icon.width).maxOf { x ->
        (at[1] until at[1] + icon.height).maxOf { y ->
            listOf(16, 8, 0).maxOf { Math.abs((picture.getPixel(x, y) shr it and 0xFF) - (background shr it and 0xFF)) }
        }
    }
}

/**
 * Asserts that [button] is drawn as the design system's primary button: as tall as its style asks
 * (not a bare label), its label whole on one line, and filled with the brand colour as the window
 * draws it (native graphics), just inside its start edge half way down.
 */
fun assertPrimaryButton(button: TextView) {
    val root = button.rootView
    val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val at = IntArray(2).also(button::getLocationInWindow)
    val fill = picture.getPixel(at[0] + button.paddingStart / 2, at[1] + button.height / 2)
    val minHeight = 48 * button.resources.displayMetrics.density
    assertTrue("${button.text}: ${button.height} px, ${button.lineCount} lines, fill ${Integer.toHexString(fill)}",
        button.height >= minHeight && button.lineCount == 1 && fill == Ditto.theme.colors.brand)
}
