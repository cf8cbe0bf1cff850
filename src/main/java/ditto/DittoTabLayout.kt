/*
 * Themes a Material tab layout from the current Ditto theme plus one style attribute. The
 * constructor reads the style ordinal once; setUpTabView then picks four colors through getters
 * keyed on the design system and on whether the style is the base view, and passes them to
 * styleTabView, which sets the layout-wide colors and calls styleTabs for each tab's text and
 * icons. A theme watcher reruns setUpTabView on every theme change; it is disposed on detach and
 * recreated on reattach. Tab selection listeners and a layout-change listener keep bold or normal
 * fonts and selected or unselected colors on the individual tab views.
 */
package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children

import com.google.android.material.tabs.TabLayout
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.model.DittoTabStyle
import com.zaldatix.ditto.util.Disposable

import ditto.util.DittoAttrList
import ditto.util.DittoAttrList.AttrNames

open class DittoTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TabLayout(ContextThemeWrapper(context, R.style.DittoTabLayout), attrs, defStyle) {

    /**
     * Both lateinit fields are first set by setUpTabView in init, before the layout-change
     * listener can read them.
     */
    private lateinit var colorPalette: DittoColorPalette
    private lateinit var designSystem: DittoDesignSystem
    /**
     * Readable from outside but written only by setUpTabView, from the style ordinal.
     */
    lateinit var tabViewType: DittoTabStyle.Options
        private set
    /**
     * True only for BASE_TAB_VIEW; outside RALLY it selects white text and selector on a brand
     * background.
     */
    private var isPrimaryToolbar: Boolean = true
    /**
     * Records which XML attributes were given, so styling never overrides them.
     */
    private val attrList = DittoAttrList(attrs)

    /**
     * Read once in init and reused by every later theme change.
     */
    private val viewStyle: Int

    private var watcher: Disposable

    /**
     * Non-null means the watcher was disposed on detach and must be recreated on the next attach.
     */
    private var detachedTheme: DittoTheme? = null

    init {
        // The editor preview installs a sample theme so that Ditto.theme has a value to style
        // from.
        if (isInEditMode) Ditto.installTheme(SampleTheme.getRallyThemePreview(context))

        viewStyle = getViewStyle(attrs)
        // Styles the view before subscribing, so it has colors from the first frame.
        setUpTabView(Ditto.theme, viewStyle)

        // Reapply tab text styling after layout while the selected tab's text is still all caps
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            getTabAt(selectedTabPosition)?.view?.children?.forEach {
                // On P and later only TextViews still in all caps trigger a restyle; below P every
                // TextView of the selected tab does. Because styleTabs clears all caps, later
                // layouts on P and above stop restyling once it has run.
                if (it is TextView && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && it.isAllCaps) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                    // Colors are recomputed from the fields set by the last setUpTabView, but the
                    // font comes from the current theme.
                    getSelectedTabTextColor(designSystem, colorPalette, isPrimaryToolbar).also {selectedColor ->
                        getUnselectedTabTextColor(designSystem, colorPalette, isPrimaryToolbar).also {unselectedColor ->
                            styleTabs(Ditto.theme.text.h4.font,selectedColor,unselectedColor)
                        }
                    }
                }
            }
        }

        watcher = Ditto.watchTheme { setUpTabView(it, viewStyle) }
    }

    private fun getViewStyle(attrs: AttributeSet?): Int {
        // A missing dittoTabLayoutStyle falls back to the BASE_TAB_VIEW ordinal.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.DittoTabLayout
        ).let { styledAttributes ->
            val style = styledAttributes.getInt(
                R.styleable.DittoTabLayout_dittoTabLayoutStyle,
                DittoTabStyle.Options.BASE_TAB_VIEW.ordinal
            )
            // Recycled before returning, since the value is already copied into style.
            styledAttributes.recycle()
            return style
        }
    }

    private fun setUpTabView(theme: DittoTheme, style: Int) {
        isPrimaryToolbar = (style == DittoTabStyle.Options.BASE_TAB_VIEW.ordinal)
        // The style must be a valid ordinal of Options, because it indexes values() directly.
        tabViewType = DittoTabStyle.Options.values()[style]
        designSystem = theme.designSystem
        colorPalette = theme.colors

        // Example: outside RALLY with the base style, the background is brand, both text colors
        // and the selector are white, and otherwise the background is white, text is neutral1 and
        // the selector is link. RALLY always gives a white background, neutral1 or neutral2 text
        // and an accent selector.
        getSelectedTabTextColor(designSystem, colorPalette, isPrimaryToolbar)
            .also { textSelectedTabColor ->
                getUnselectedTabTextColor(designSystem, colorPalette, isPrimaryToolbar)
                    .also { textUnselectedTabColor ->
                        getSelectorColor(designSystem, colorPalette, isPrimaryToolbar)
                            .also { tabSelectorColor ->
                                getTabBackgroundColor(designSystem, colorPalette, isPrimaryToolbar)
                                    .also { tabBackgroundColor ->
                                        styleTabView(
                                            theme.text.h4.font,
                                            textSelectedTabColor,
                                            textUnselectedTabColor,
                                            tabBackgroundColor,
                                            tabSelectorColor
                                        )
                                    }
                            }
                    }
            }
    }

    private fun styleTabView(
        font: Typeface,
        selectedTabTextColor: Int,
        unselectedTabTextColor: Int,
        backgroundColor: Int,
        selectorColor: Int
    ) {
        // The theme background is applied only when XML gave none.
        if (!attrList.contains(AttrNames.BACKGROUND))
            background = ColorDrawable(backgroundColor)

        // Makes the first child transparent so that the layout's own background shows through.
        children.firstOrNull()?.background = ColorDrawable(Color.TRANSPARENT)

        val textColor = intArrayOf(
            selectedTabTextColor,
            selectedTabTextColor
        )
        // Both the pressed and the default state map to the selected color, so per-tab selected
        // and unselected colors come only from styleTabs and the listeners.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        if (!attrList.contains(AttrNames.TAB_TEXT_COLOR))
            tabTextColors = ColorStateList(states, textColor)
        if (!attrList.contains(AttrNames.TAB_ICON_TINT))
            tabIconTint = ColorStateList(states, textColor)

        styleTabs(font, selectedTabTextColor, unselectedTabTextColor)

        setSelectedTabIndicatorColor(selectorColor)
        if (!attrList.contains(AttrNames.TAB_MODE))
            // Scrollable by default unless XML sets a tab mode.
            tabMode = TabLayout.MODE_SCROLLABLE

        // Selects the first tab; with no tabs getTabAt returns null and nothing changes.
        getTabAt(0)?.select()

        // Each call adds a listener that captures this call's font and colors for later selection
        // changes.
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab?) { /* Ignored */
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.view?.children?.forEach {
                    if (it is TextView) {
                        // Resets the typeface before the theme font is set back at normal weight,
                        // undoing the bold given on selection.
                        it.setTypeface(null, Typeface.NORMAL)
                        it.setTypeface(font, Typeface.NORMAL)
                        it.setTextColor(unselectedTabTextColor)
                    } else if (it is ImageView) {
                        it.imageTintList = ColorStateList.valueOf(unselectedTabTextColor)
                    }
                }
            }

            override fun onTabSelected(tab: Tab?) {
                tab?.view?.children?.forEach {
                    // Only non-empty labels are bolded; the label keeps its current typeface and
                    // gains BOLD.
                    if (it is TextView && !it.text.isNullOrEmpty()) {
                        val typeface = it.typeface
                        it.setTypeface(typeface, Typeface.BOLD)
                        it.setTextColor(selectedTabTextColor)
                    } else if (it is ImageView) {
                        it.imageTintList = ColorStateList.valueOf(selectedTabTextColor)
                    }
                    onTabSelectedListener
                }
            }
        })
    }

    private fun styleTabs(font: Typeface, selectedTabTextColor: Int, unselectedTabTextColor: Int) {
        // Posted so the loop runs after pending layout, when tab views exist and isSelected
        // reflects the current selection.
        post {
            for (i in (0 until tabCount)) {
                getTabAt(i)?.view?.children?.forEach {
                    if (it is TextView) {
                        it.setTypeface(null, Typeface.NORMAL)
                        // For example, the selected tab gets the theme font in bold and its
                        // siblings get it at normal weight.
                        it.setTypeface(font, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        it.isAllCaps = false
                        if (it.isSelected) {
                            it.setTextColor(selectedTabTextColor)
                        } else {
                            it.setTextColor(unselectedTabTextColor)
                        }
                    } else if (it is ImageView) {
                        // Here every icon gets the unselected color; a selected tab's icon is
                        // recolored only by onTabSelected.
                        it.imageTintList = ColorStateList.valueOf(unselectedTabTextColor)
                    }
                }
            }
        }
    }

    /**
     * RALLY is checked first, so isPrimaryToolbar matters only for the other design systems, and
     * the same holds for the three text and selector getters below.
     */
    private fun getTabBackgroundColor(
        designSystem: DittoDesignSystem,
        colorPalette: DittoColorPalette,
        isPrimaryToolbar: Boolean
    ): Int = when {
        (designSystem == DittoDesignSystem.RALLY) -> colorPalette.white
        isPrimaryToolbar -> colorPalette.brand
        else -> colorPalette.white
    }

    private fun getSelectedTabTextColor(
        designSystem: DittoDesignSystem,
        colorPalette: DittoColorPalette,
        isPrimaryToolbar: Boolean
    ): Int = when {
        (designSystem == DittoDesignSystem.RALLY) -> colorPalette.neutral1
        isPrimaryToolbar -> colorPalette.white
        else -> colorPalette.neutral1
    }

    private fun getUnselectedTabTextColor(
        designSystem: DittoDesignSystem,
        colorPalette: DittoColorPalette,
        isPrimaryToolbar: Boolean
    ): Int = when {
        (designSystem == DittoDesignSystem.RALLY) -> colorPalette.neutral2
        isPrimaryToolbar -> colorPalette.white
        else -> colorPalette.neutral1
    }

    private fun getSelectorColor(
        designSystem: DittoDesignSystem,
        colorPalette: DittoColorPalette,
        isPrimaryToolbar: Boolean
    ): Int = when {
        (designSystem == DittoDesignSystem.RALLY) -> colorPalette.accent
        isPrimaryToolbar -> colorPalette.white
        else -> colorPalette.link
    }

    /**
     * A first attach does nothing here, because detachedTheme is still null and the watcher from
     * init is still live.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) { setUpTabView(it, viewStyle) }
            detachedTheme = null
        }
    }

    /**
     * Disposing stops theme changes from restyling a detached view, and the theme saved here tells
     * onAttachedToWindow whether to restyle at once.
     */
    override fun onDetachedFromWindow() {
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }

    var onTabSelectedListener: OnTabClickedListener?
        get() = null
        @Suppress("UNUSED_PARAMETER")
        set(listener) {
            /** Has no effect */
        }

    /** Empty interface since [onTabSelectedListener] has no effect. */
    interface OnTabClickedListener
}
