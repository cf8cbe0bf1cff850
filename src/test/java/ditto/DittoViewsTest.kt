package ditto

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DittoViewsTest {

    @Test
    fun viewsTakeTheRallyThemeInAThemedActivity() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        // The theme the app builds from its resources, installed as the app installs it.
        val rally = DittoTheme.createRallyTheme(activity)
        Ditto.installTheme(rally)
        Ditto.theme = rally

        // The views read their ditto attributes as a layout gives them.
        val textAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.styleable.DittoTextView[R.styleable.DittoTextView_dittoTextStyle], "h1Primary")
            .build()
        val buttonAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.styleable.DittoButton[R.styleable.DittoButton_dittoButtonStyle], "primary")
            .build()
        val title = DittoTextView(activity, textAttrs)
        val button = DittoButton(activity, buttonAttrs)
        activity.setContentView(LinearLayout(activity).apply {
            addView(title)
            addView(button)
        })

        val cerulean = ContextCompat.getColor(activity, com.zaldatix.ditto.theme.R.color.cerulean)
        val charcoal = ContextCompat.getColor(activity, com.zaldatix.ditto.theme.R.color.charcoal_dark)
        val metrics = activity.resources.displayMetrics
        assertNotSame(Typeface.DEFAULT, rally.text.h1.font) // res/font/roboto_regular loaded
        assertEquals(rally.text.h1.font, title.typeface)
        assertEquals(charcoal, title.currentTextColor)
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, metrics), title.textSize, 0.01f)
        assertEquals(cerulean, title.linkTextColors.defaultColor)
        assertEquals(cerulean, button.backgroundTintList!!.defaultColor)
        assertEquals(Color.WHITE, button.currentTextColor)
    }
}
