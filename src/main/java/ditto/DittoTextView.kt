/*
 * A text view whose text style, link, highlight, background and drawable tint colors come from the
 * current Ditto theme. In init it reads the custom attributes into DittoColor and DittoTextStyle
 * ordinals, with -1 meaning unset, applies them in setUpView, and subscribes to theme changes so
 * setUpView runs again. The color and style properties store a new ordinal and restyle at once.
 * Detaching disposes the theme watcher and records the theme, and the next attach subscribes
 * again.
 */
package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.extension.setTextStyle
import ditto.util.DittoAttrList
import ditto.util.DittoAttrList.AttrNames.BACKGROUND
import ditto.util.DittoAttrList.AttrNames.BACKGROUND_TINT
import ditto.util.DittoAttrList.AttrNames.DRAWABLE_TINT
import ditto.util.DittoAttrList.AttrNames.TEXT_COLOR_HIGHLIGHT

open class DittoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Overwritten with the current gravity on every setUpView pass before being handed to
     * setTextStyle.
     */
    private var defaultGravity: Int? = null
    /**
     * Holds the background ordinal once a Ditto background has been applied, and stays -1
     * otherwise.
     */
    private var defaultBackgroundTint: Int = -1
    /**
     * The ordinals in these fields use -1 for unset; setUpView skips unset colors and falls back
     * to BODY_PRIMARY for an unset or invalid style.
     */
    private var styleOrdinal: Int = -1
    private var tintOption: Int = -1
    private var backgroundOption: Int = -1
    private var drawableTint: Int = -1
    private lateinit var watcher: Disposable
    /**
     * Non-null only between a detach and the next attach, where it tells whether the theme changed
     * in between.
     */
    private var detachedTheme: DittoTheme? = null

    /**
     * Records which android attributes the layout set explicitly, so that theme styling leaves
     * those values alone.
     */
    private val attrList: DittoAttrList = DittoAttrList(attrs)

    var dittoTextStyle: DittoTextStyle
        get() = DittoTextStyle.fromOrdinal(styleOrdinal)
        set(value) {
            styleOrdinal = value.ordinal
            setUpView(styleOrdinal)
        }

    var dittoTintColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(tintOption)
        set(value) {
            // Setting null stores -1, which setUpView treats as unset.
            tintOption = value?.ordinal ?: -1
            setUpView(styleOrdinal)
        }

    var dittoBackgroundColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(backgroundOption)
        set(value) {
            backgroundOption = value?.ordinal ?: -1
            setUpView(styleOrdinal)
        }

    var dittoDrawableTintColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(drawableTint)
        set(value) {
            drawableTint = value?.ordinal ?: -1
            setUpView(styleOrdinal)
        }

    /**
     * The attributes are read before the first setUpView so the ordinals are in place, and the
     * watcher restyles on every later theme change.
     */
    init {
        getViewStyle(attrs)
        setUpView(styleOrdinal)
        watcher = Ditto.watchTheme {
            setUpView(styleOrdinal)
        }
    }

    private fun getViewStyle(attrs: AttributeSet?) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DittoTextView)
        styleOrdinal = styledAttrs.getInt(R.styleable.DittoTextView_dittoTextStyle, -1)
        tintOption = styledAttrs.getInt(R.styleable.DittoTextView_dittoTintColor, -1)
        backgroundOption = styledAttrs.getInt(R.styleable.DittoTextView_dittoBackgroundColor, -1)
        drawableTint = styledAttrs.getInt(R.styleable.DittoTextView_dittoDrawableTintColor, -1)
        // The TypedArray must be recycled once all values have been copied out.
        styledAttrs.recycle()
    }

    /**
     * Applies every themed property from the stored ordinals; an explicit android:background,
     * backgroundTint, drawableTint or textColorHighlight wins over the Ditto value.
     */
    private fun setUpView(styleOrdinal: Int, theme: DittoTheme = Ditto.getTheme()) {
        // allow these to be overridden with the android:background or android:backgroundTint attributes
        if (!attrList.contains(BACKGROUND_TINT) && tintOption != -1) {
            // For example, tintOption 2 makes DittoColor.fromOrdinal(2).color the single color of
            // the background tint list.
            backgroundTintList = ColorStateList.valueOf(DittoColor.fromOrdinal(tintOption).color)
        }
        if (!attrList.contains(BACKGROUND) && backgroundOption != -1) {
            defaultBackgroundTint = backgroundOption
            setBackgroundColor(DittoColor.fromOrdinal(backgroundOption).color)
        }

        tintDrawables(this, drawableTint)

        defaultGravity = gravity

        // link color
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(),
        )

        val colors = intArrayOf(
            theme.colors.linkInteractive,
            theme.colors.link,
        )

        setLinkTextColor(ColorStateList(states, colors))

        // default to BODY_PRIMARY if styleOrdinal is invalid
        val textStyle = DittoTextStyle.fromOrdinalOrNull(styleOrdinal) ?: DittoTextStyle.BODY_PRIMARY

        if (!attrList.contains(TEXT_COLOR_HIGHLIGHT)) {
            // An alpha of 64 out of 255 makes the brand color about 25% opaque for selected text.
            highlightColor = ColorUtils.setAlphaComponent(
                theme.colors.brand,
                64 // ~25% opacity
            )
        }

        setTextStyle(
            textStyle,
            theme.text,
            theme.designSystem,
            defaultGravity,
            defaultBackgroundTint,
            attrList,
        )
    }

    private fun tintDrawables(view: TextView, tintInt: Int) {
        // allow for setting drawable tint with the android:drawableTint attribute
        if (!attrList.contains(DRAWABLE_TINT)) {
            // The color is resolved now, but the tint is applied in a posted callback, and a null
            // color leaves the drawables untouched.
            val tintColor = DittoColor.fromOrdinalOrNull(tintInt)?.color
            view.post {
                tintColor?.let {
                    // Both the absolute and the relative compound drawable arrays are tinted,
                    // covering drawables set either way; null slots are skipped.
                    view.compoundDrawables.forEach { drawable ->
                        drawable?.setTint(it)
                    }
                    view.compoundDrawablesRelative.forEach { drawable ->
                        drawable?.setTint(it)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.getTheme()) {
                setUpView(styleOrdinal)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        // The watcher is disposed and the current theme is recorded before super runs, so
        // onAttachedToWindow can compare themes.
        watcher.dispose()
        detachedTheme = Ditto.getTheme()
        super.onDetachedFromWindow()
    }
}
