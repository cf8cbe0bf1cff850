/*
 * A Toolbar whose background, title and subtitle colors, icon tint, title font and menu-item
 * colors follow the current Ditto theme. setUpViewStyle is the single entry point: it passes the
 * H3 text theme to styleView, which picks bar and text colors by design system and hands them to
 * styleToolbar, notifies onThemeChanged with the bar color, then styles menu items in posted
 * callbacks once the menu exists. Restyling runs at construction, on every theme change through a
 * watcher, and whenever a child view is added or removed. Attribute names the layout set
 * explicitly are left as given. The watcher is disposed on detach and re-created on the next
 * attach.
 */
package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.iterator
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoH3TextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.model.DittoDesignSystem.ZALDATIX
import com.zaldatix.ditto.theme.model.DittoDesignSystem.RALLY
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList
import ditto.util.DittoAttrList.AttrNames.BACKGROUND
import ditto.util.DittoAttrList.AttrNames.POPUP_THEME
import ditto.util.DittoAttrList.AttrNames.SUBTITLE_TEXT_COLOR
import ditto.util.DittoAttrList.AttrNames.TITLE_TEXT_COLOR

/**
 * This class wraps Toolbar in order to properly style the text appearance
 **/
class DittoToolbar
        /**
         * The ContextThemeWrapper makes DittoToolbarStyle the base theme for everything the
         * toolbar inflates.
         */
        @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        Toolbar(ContextThemeWrapper(context, R.style.DittoToolbarStyle), attrs, defStyle) {
    private var backgroundColor = 0
    // Readable from outside; holds the text and icon color from the most recent styling pass.
    var textColor = 0
        private set
    private var translucentWhite = 0
    private var paddingStartOffset = 0
    private var paddingStartDefault = 0
    private var iconColor = 0
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList: DittoAttrList = DittoAttrList(attrs)

    // Receives the bar background color, white for RALLY and brand for ZALDATIX, on each restyle.
    // It is still null during the styling done in init, so a listener assigned after construction
    // only sees later restyles.
    var onThemeChanged: ((themeColor: Int, themeDesignSystem: DittoDesignSystem) -> Unit)? = null

    init {
        // In the layout preview a sample Rally theme is installed so that getTheme has a theme to
        // return.
        if (isInEditMode) {
            Ditto.installTheme(
                    SampleTheme.getRallyThemePreview(context)
            )
        }
        // A non-empty title makes Toolbar create its title TextView, which styleToolbar then finds
        // among the children and styles.
        if (title == null) {
            title = " "
        }
        setUpViewStyle(Ditto.getTheme())

        // watch for theme changes
        watcher =
                Ditto.watchTheme { theme ->
                    setUpViewStyle(theme)
                }

        // watch for children being added / removed in order to trigger style updates
        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
             override fun onChildViewAdded(parent: View?, child: View?) {
                 // The restyle is posted so it runs after the new child has been added and the
                 // current layout pass is done.
                 child?.post {
                     setUpViewStyle(Ditto.getTheme())
                 }
             }

             override fun onChildViewRemoved(parent: View?, child: View?) {
                 // The restyle waits 10 ms after a child is removed before running.
                 postDelayed({
                     setUpViewStyle(Ditto.getTheme())
                 }, 10)
             }
         })
    }

    private fun setUpViewStyle(theme: DittoTheme) {
        val h3Theme = theme.text.h3
        styleView(h3Theme)
        onThemeChanged?.invoke(when (theme.designSystem) {
            RALLY -> theme.colors.white
            ZALDATIX -> theme.colors.brand
        }, theme.designSystem)
        // The menu is read in a posted callback so items added after this call are included;
        // styleToolbarMenuItems then posts again.
        post {
            val menu = menu
            styleToolbarMenuItems(menu)
        }
    }

    // The font comes from the theme passed to setUpViewStyle, while the colors come from the theme
    // parameter, which defaults to Ditto.getTheme().
    private fun styleView(font: DittoH3TextTheme, theme: DittoTheme = Ditto.getTheme()) {
        val colors: DittoColorPalette = theme.colors
        if (!attrList.contains(POPUP_THEME)) {
            // A light popup overlay is applied only when the layout did not set popupTheme itself.
            popupTheme = R.style.ThemeOverlay_AppCompat_Light
        }
        (parent as? View)?.elevation = resources.getDimensionPixelOffset(R.dimen.toolbar_elevation).toFloat()
        paddingStartOffset = resources.getDimensionPixelOffset(R.dimen.toolbar_padding_start_offset)
        paddingStartDefault = this.paddingStart
        translucentWhite = ResourcesCompat.getColor(resources, R.color.translucent_white, null)

        // RALLY uses a white bar with neutral1 text. ZALDATIX uses a brand bar with white text. Icons
        // follow the text color.
        when (theme.designSystem) {
            RALLY -> {
                this.styleToolbar(
                        colors.white,
                        colors.neutral1,
                        font.font,
                        font.typefaceStyle,
                        font.size,
                        font.lineHeight,
                        theme
                )
            }

            ZALDATIX -> {
                this.styleToolbar(
                        colors.brand,
                        colors.white,
                        font.font,
                        font.typefaceStyle,
                        font.size,
                        font.lineHeight,
                        theme
                )
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun styleToolbar(
            backgroundColor: Int,
            textColor: Int,
            typeface: Typeface?,
            typefaceTreatment: Int,
            fontSize: Float,
            lineHeight: Float,
            theme: DittoTheme
    ) {
        // The title color, subtitle color and background are each set only when the matching
        // attribute is absent from the layout.
        this.textColor = textColor
        if (!attrList.contains(TITLE_TEXT_COLOR)) {
            this.setTitleTextColor(textColor)
        }
        if (!attrList.contains(SUBTITLE_TEXT_COLOR)) {
            this.setSubtitleTextColor(textColor)
        }
        this.backgroundColor = backgroundColor
        if (!attrList.contains(BACKGROUND)) {
            this.background = ColorDrawable(this.backgroundColor)
        }
        this.iconColor = textColor
        this.overflowIcon?.setTint(this.iconColor)
        this.navigationIcon?.setTint(this.iconColor)
        // When no navigation icon exists yet, a second tint pass runs 200 ms later in case one is
        // set afterwards.
        if (this.navigationIcon == null) {
            // sometimes the navigation icon is set dynamically, after the style has been applied,
            // so we need to set it later
            this.postDelayed({
                navigationIcon?.setTint(this.iconColor)
            }, 200)
        }
        // Only direct TextView children are restyled, such as the title and subtitle views.
        this.children.forEach { child ->
            if (child is TextView) {
                this.styleMenuOptionTextView(
                        child,
                        textColor,
                        typeface,
                        typefaceTreatment,
                        fontSize,
                        lineHeight
                )
            }
        }
    }

    private fun styleToolbarMenuItems(menu: Menu, theme: DittoTheme = Ditto.getTheme()) {
        // use a post here, because the view may not have been measured yet and thus not have a width or height
        post {
            val colors = theme.colors
            // The ripple color is the info-dark color blended 20% toward the translucent white
            // resource.
            val rippleColor = ColorUtils.blendARGB(colors.feedbackInfoDark, translucentWhite, .2f)
            for (menuItem in menu) {
                // Items without an icon are shown as text, so for RALLY they get the link color
                // and icon items get neutral1.
                val colorId = this.getMenuItemTextColor(
                        theme.designSystem,
                        colors,
                        menuItem.icon == null
                )
                val states = arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf()
                )

                // Both states get the same color, so pressing an item does not change its tint.
                val color = intArrayOf(colorId, colorId)

                menuItem.iconTintList = ColorStateList(states, color)

                if (menuItem.icon == null) {
                    // A text item is colored by wrapping its whole title in a ForegroundColorSpan.
                    val spannable = SpannableString(menuItem.title)
                    spannable.setSpan(ForegroundColorSpan(colorId), 0, spannable.length, 0)
                    menuItem.title = spannable
                }

                // The view for a menu item is looked up by the item id; when no view is found, no
                // ripple is set.
                val view = findViewById<View>(menuItem.itemId)
                view?.applyRippleBackground(rippleColor)
            }
            // Every other child that is both clickable and focusable also gets the ripple
            // background.
            this.children.forEach { child ->
                if (child.isClickable && child.isFocusable) {
                    child.applyRippleBackground(rippleColor)
                }
            }
        }
    }

    private fun View.applyRippleBackground(rippleColor: Int) {
        val padding = 0;
        // All eight corner radii are 300 px, which rounds an item of ordinary size into a pill or
        // circle.
        val radius = floatArrayOf(300f, 300f, 300f, 300f, 300f, 300f, 300f, 300f)
        val shape = RoundRectShape(radius, null, null)
        val shapeDrawable = ShapeDrawable(shape)
        shapeDrawable.setPadding(padding, padding, padding, padding)
        shapeDrawable.paint.color = rippleColor
        // The rounded shape acts as the ripple mask and there is no content layer, so the view's
        // previous background is replaced.
        val rippleDrawable = RippleDrawable(ColorStateList.valueOf(rippleColor), null, shapeDrawable);
        this.background = rippleDrawable;
    }

    private fun styleMenuOptionTextView(
            child: TextView,
            textColor: Int,
            typeface: Typeface?,
            typefaceTreatment: Int,
            fontSize: Float,
            lineHeight: Float
    ) {
        child.setTypeface(typeface, typefaceTreatment)
        child.textSize = fontSize
        child.isAllCaps = false
        // The extra line spacing is the line height minus the font size, so 28 and 20 add 8
        // between lines.
        child.setLineSpacing(lineHeight - fontSize, 1.0f)
        // Without a navigation icon the text starts at the padding start offset dimension;
        // otherwise it uses the toolbar's own paddingStart.
        if (navigationIcon == null) {
            child.setPadding(paddingStartOffset, paddingTop, paddingRight, paddingBottom)
        } else {
            child.setPadding(paddingStart, paddingTop, paddingRight, paddingBottom)
        }
    }

    // ZALDATIX items are always white on the brand bar; RALLY items use link for text and neutral1
    // for icons.
    private fun getMenuItemTextColor(
            type: DittoDesignSystem,
            colorPalette: DittoColorPalette,
            isTextView: Boolean
    ): Int =
            when (type) {
                RALLY -> {
                    when (isTextView) {
                        true -> colorPalette.link
                        false -> colorPalette.neutral1
                    }
                }
                ZALDATIX -> {
                    colorPalette.white
                }
            }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.getTheme()) { theme ->
                setUpViewStyle(theme)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        // The watcher is disposed and the theme recorded before super runs, so the next attach can
        // compare against it.
        watcher.dispose()
        detachedTheme = Ditto.getTheme()
        super.onDetachedFromWindow()
    }

    companion object
}
