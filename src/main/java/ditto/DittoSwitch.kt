package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.util.Disposable

import ditto.extension.setTextStyle
import ditto.util.DittoAttrList
import ditto.util.DittoAttrList.AttrNames

/**
 * [DittoSwitch] handle all components related to switch such as:
 * theme tint color and text style.
 *
 * Thumb and track colors are derived from the tint color unless they are set as attributes.
 *
 * @param context the context which switch should connect to.
 * @param attrs the attribute set which allow you to customize the switch indivisually.
 * */

open class DittoSwitch constructor(
    context: Context,
    attrs: AttributeSet?
) : SwitchCompat(context, attrs) {

    /**
     * Records which attributes the layout set explicitly; styleView leaves every one of those as
     * the layout gave it.
     */
    private val attrList = DittoAttrList(attrs)
    private var tintOption: Int = DittoColor.BRAND.ordinal
    private var textStyleOption: Int = DittoTextStyle.BODY_PRIMARY.ordinal
    private var watcher: Disposable
    private var detachedTheme: DittoTheme? = null

    init {
        // Preview mode has no app to install a theme, so a sample one is installed first;
        // styleView reads Ditto.theme right after and needs one present.
        if (isInEditMode) Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        // XML options must be read before the first styleView, or the defaults in the fields would
        // be drawn instead.
        getViewStyle(attrs)
        styleView(Ditto.theme, tintOption, textStyleOption)
        watcher = Ditto.watchTheme {
            styleView(it, tintOption, textStyleOption)
        }
    }

    /**
     * Allow DittoSwitch tint to be changed from default brand color with options
     * specificed from [DittoColor]. If [dittoTintColor] is not set, [DittoSwitch]
     * tint color would be set to [DittoColor.BRAND].
     *
     * @return current [dittoTintColor] of the switch.
     */
    fun getDittoTintColor(): DittoColor = DittoColor.fromOrdinal(tintOption)
    /**
     * Restyles at once with the current theme; the theme watcher keeps using the new ordinal.
     */
    fun setDittoTintColor(option: DittoColor) {
        this.tintOption = option.ordinal
        styleView(Ditto.theme, tintOption, textStyleOption)
    }

    /**
     * Allow DittoSwitch text style to be changed from default [DittoTextStyle.BODY_PRIMARY]
     * style with options specificed from [DittoTextStyle]. If [dittoTextStyle] is not set,
     * [DittoSwitch] text style would be set to [DittoTextStyle.BODY_PRIMARY].
     *
     * @return current [dittoTextStyle] of the switch.
     */
    fun getDittoTextStyle(): DittoTextStyle = DittoTextStyle.fromOrdinal(textStyleOption)
    fun setDittoTextStyle(option: DittoTextStyle) {
        this.textStyleOption = option.ordinal
        styleView(Ditto.theme, tintOption, textStyleOption)
    }

    private fun getViewStyle(attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.DittoSwitch
        )
        tintOption = styledAttributes.getInt(
            R.styleable.DittoSwitch_dittoTintColor,
            DittoColor.BRAND.ordinal
        )
        textStyleOption = styledAttributes.getInt(
            R.styleable.DittoSwitch_dittoTextStyle,
            DittoTextStyle.BODY_PRIMARY.ordinal
        )
        // Both values are copied into fields before the array is returned to the pool.
        styledAttributes.recycle()
    }

    private fun styleView(
        theme: DittoTheme,
        tintOption: Int,
        textStyleOption: Int
    ) {
        val resBrandColor = DittoColor.fromOrdinal(tintOption).color

        if (!attrList.contains(AttrNames.MIN_WIDTH)) {
            switchMinWidth = resources.getDimensionPixelOffset(R.dimen.switch_min_width)
        }

        // Unchecked colors come from resources, checked colors from the tint color
        val uncheckedThumbColor = ResourcesCompat.getColor(resources, R.color.unchecked_thumb_base, null)
        val uncheckedTrackColor = ResourcesCompat.getColor(resources, R.color.unchecked_track_base, null)
        // 65% tint and 35% translucent white. For a channel of 200 against 255, 200 × 0.65 + 255 ×
        // 0.35 ≈ 219.
        val alphaHalfColor = ColorUtils.blendARGB(
            resBrandColor,
            ResourcesCompat.getColor(resources, R.color.translucent_white, null),
            0.35f
        )
        // ColorStateList takes the first matching entry, so the empty set must stay last as the
        // catch-all.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        // Index-aligned with states: unchecked, checked, fallback.
        val trackColors = intArrayOf(uncheckedTrackColor, alphaHalfColor, alphaHalfColor)
        val thumbColors = intArrayOf(uncheckedThumbColor, resBrandColor, resBrandColor)

        if (!attrList.contains(AttrNames.BACKGROUND)) {
            background = null
        }
        if (!attrList.contains(AttrNames.THUMB_TINT)) {
            thumbTintList = ColorStateList(states, thumbColors)
        }
        if (!attrList.contains(AttrNames.TRACK_TINT)) {
            trackTintList = ColorStateList(states, trackColors)
        }
        if (!attrList.contains(AttrNames.TEXT_COLOR_HIGHLIGHT)) {
            // Alpha 64 of 255 is about 25% opacity. This uses the theme brand color, not the tint
            // option.
            highlightColor = ColorUtils.setAlphaComponent(theme.colors.brand, 64)
        }

        // An ordinal that matches no style falls back to H4_PRIMARY, not the BODY_PRIMARY default
        // used when the attribute is absent.
        val textStyle = DittoTextStyle.fromOrdinalOrNull(textStyleOption)
        setTextStyle(
            textStyle ?: DittoTextStyle.H4_PRIMARY,
            theme.text,
            theme.designSystem,
            gravity,
            -1,
            attrList
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) {
                styleView(it, tintOption, textStyleOption)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        // Stops theme callbacks from restyling a view that is off screen.
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
