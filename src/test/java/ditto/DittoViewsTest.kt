/*
 * Robolectric tests that Ditto views take their look from the current Ditto theme and follow it
 * when it changes. Each test gets a fresh activity from rallyActivity, which installs the theme
 * built from the app's resources and makes it current. Views are expected to read that theme, and
 * to restyle in place when Ditto.theme is given a new value. The theme is set through Ditto rather
 * than per view, so tests that swap it set rally back before asserting.
 */
package ditto

import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DittoViewsTest {

    /** An activity under an AppCompat theme, with the theme the app builds from its resources installed as the app installs it. */
    private fun rallyActivity(): Pair<AppCompatActivity, DittoTheme> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        // Set before setup(), which runs onCreate onward, so the activity is created under an
        // AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        val rally = DittoTheme.createRallyTheme(activity)
        Ditto.installTheme(rally)
        Ditto.theme = rally
        return activity to rally
    }

    @Test
    fun viewsOfAnAppLayoutTakeTheRallyTheme() {
        val (activity, rally) = rallyActivity()
        val res = activity.resources
        // textSize reports pixels, so expected sizes go through the same conversion; at font scale
        // 1 and a scaled density of 2, 16f gives 32f.
        val sp = { size: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, res.displayMetrics) }
        // Resolved to colour ints so they compare directly with what the views report.
        val cerulean = ContextCompat.getColor(activity, com.zaldatix.ditto.theme.R.color.cerulean)
        val charcoal = ContextCompat.getColor(activity, com.zaldatix.ditto.theme.R.color.charcoal_dark)

        // A layout of the app with a DittoButton and a DittoTextView that set no ditto attributes.
        activity.setContentView(res.getIdentifier("fragment_rally_rewards_webview", "layout", activity.packageName))
        // The layout and ids belong to the app, so they are looked up by name at run time; a view
        // that is not found makes the !! fail the test.
        val message = activity.findViewById<DittoTextView>(res.getIdentifier("messageText", "id", activity.packageName))!!
        val cta = activity.findViewById<DittoButton>(res.getIdentifier("ctaButton", "id", activity.packageName))!!

        // Identity check: a font that fell back to the default would be the same object.
        assertNotSame(Typeface.DEFAULT, rally.text.body.font) // res/font/roboto_regular loaded
        assertEquals(charcoal, message.currentTextColor) // body primary by default
        // The 0.01f delta absorbs float rounding in the sp conversion.
        assertEquals(sp(16f), message.textSize, 0.01f)
        assertEquals(cerulean, message.linkTextColors.defaultColor)
        assertFalse(cta.isAllCaps)
        assertEquals(Gravity.CENTER, cta.gravity)

        // The style takes effect at once: H1 primary is expected to give 32sp and bold.
        message.dittoTextStyle = DittoTextStyle.H1_PRIMARY
        assertEquals(sp(32f), message.textSize, 0.01f)
        assertEquals(Typeface.BOLD, message.typeface.style)

        // A primary button, its style given as a layout attribute.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.styleable.DittoButton[R.styleable.DittoButton_dittoButtonStyle], "primary")
            .build()
        // Indexing the styleable array gives the attribute id of dittoButtonStyle, so the set
        // carries "primary" as if it were written in layout XML.
        val primary = DittoButton(activity, attrs)
        assertEquals(cerulean, primary.backgroundTintList!!.defaultColor)
        assertEquals(Color.WHITE, primary.currentTextColor)
    }

    @Test
    fun aTextViewTakenOutAndPutBackStillTakesThemeChanges() {
        val (activity, rally) = rallyActivity()
        val res = activity.resources
        activity.setContentView(res.getIdentifier("fragment_rally_rewards_webview", "layout", activity.packageName))
        val message = activity.findViewById<DittoTextView>(res.getIdentifier("messageText", "id", activity.packageName))!!

        // Taken out of its parent and put back, as a list or pager does with its rows.
        val parent = message.parent as ViewGroup
        // Keeping the index puts the view back in its old place; removeView and addView run its
        // detach and attach callbacks.
        val index = parent.indexOfChild(message)
        parent.removeView(message)
        parent.addView(message, index)
        // Only the link colour changes, and it is read straight away, so the update is expected to
        // happen synchronously.
        Ditto.theme = rally.copy(colors = rally.colors.copy(link = Color.RED))
        val link = message.linkTextColors.defaultColor
        // Restored before the assertion, so a failure does not leave a red-link theme for later
        // tests.
        Ditto.theme = rally

        assertEquals(Color.RED, link)
    }

    @Test
    fun aButtonKeepsItsLineSpacingWhenTheThemeChanges() {
        val (activity, rally) = rallyActivity()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.styleable.DittoButton[R.styleable.DittoButton_dittoButtonStyle], "primary")
            .build()
        val button = DittoButton(activity, attrs)
        // The spacing set at construction is the baseline that the two restyles below must leave
        // unchanged.
        val spacing = button.lineSpacingExtra

        // Each theme change restyles the button.
        Ditto.theme = rally.copy(colors = rally.colors.copy(link = Color.RED))
        // Back to rally, giving two theme changes and therefore two restyles.
        Ditto.theme = rally

        assertEquals(spacing, button.lineSpacingExtra, 0.01f)
    }

    @Test
    fun aCheckBoxWithNoButtonDrawableCanTurnOrionOff() {
        val (activity, rally) = rallyActivity()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.button, "@null")
            .build()
        val checkBox = DittoCheckBox(activity, attrs)

        // Turning this off with no drawable must neither throw nor install one.
        checkBox.dittoUseOrion = false

        assertEquals(null, checkBox.buttonDrawable)
    }

    @Test
    fun aTabKeepsTheThemeFontWhenAnotherTabIsSelected() {
        val (activity, rally) = rallyActivity()
        val tabs = DittoTabLayout(activity)
        tabs.addTab(tabs.newTab().setText("One"))
        tabs.addTab(tabs.newTab().setText("Two"))
        activity.setContentView(tabs)
        // Robolectric holds posted main-looper tasks until it is idled; running them here lets the
        // tab layout finish its setup before a selection changes.
        shadowOf(Looper.getMainLooper()).idle()

        // Selecting the second tab deselects the first, whose text view must keep the theme font.
        tabs.getTabAt(1)!!.select()

        // The first TextView inside the tab's view is its label.
        val first = tabs.getTabAt(0)!!.view.children.filterIsInstance<TextView>().first()
        // assertSame checks that the label uses the theme's own Typeface object, not just an equal
        // one.
        assertSame(rally.text.h4.font, first.typeface)
    }
}
