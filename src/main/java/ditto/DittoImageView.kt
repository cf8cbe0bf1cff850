package ditto

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColor
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import ditto.util.DittoAttrList

/**
 *
 * [DittoImageView] customizes the look of the [AppCompatImageView] but is still built off of the
 * functionality provided by [AppCompatImageView]. It adds Ditto specific themes and colors.
 * [R.attr.dittoBackgroundColor] can be set to one of the [DittoColor] values for the bgColor.
 * Other tints can be applied with layout attributes [R.attr.tint] and [R.attr.tintMode].
 */
open class DittoImageView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {
    private lateinit var watcher: Disposable
    private var detachedTheme: DittoTheme? = null
    private val attrList = DittoAttrList(attrs)
    /**
     * The [DittoColor] used for the background, or null if none is set.
     */
    var dittoBackgroundColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(bgColor)
        set(value) {
            // Null stores -1. Both current values are then re-applied at once.
            bgColor = value?.ordinal ?: -1
            setUpView(bgColor, iconTintStyle)
        }
    /**
     * The [DittoColor] used to tint the image, or null if none is set.
     */
    var dittoTintColor: DittoColor?
        get() = DittoColor.fromOrdinalOrNull(iconTintStyle)
        set(value) {
            iconTintStyle = value?.ordinal ?: -1
            setUpView(bgColor, iconTintStyle)
        }
    private var bgColor = -1
        private set
    private var iconTintStyle = -1
        private set

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        context.obtainStyledAttributes(attrs, R.styleable.DittoImageView).let { typedArray ->
            bgColor = typedArray.getInt(R.styleable.DittoImageView_dittoBackgroundColor, -1)
            iconTintStyle = typedArray.getInt(R.styleable.DittoImageView_dittoTintColor, -1)

            typedArray.recycle()
        }

        setUpView(bgColor, iconTintStyle)

        // update the style of the view when the theme changes
        watcher = Ditto.watchTheme {
            // Unlike the layouts, this view has no flag for values set in code, so colors set
            // through the properties are also re-resolved against the new theme.
            setUpView(bgColor, iconTintStyle)
        }
    }

    /**
     * -1 marks a color as not set, and the getters report it as null; either part is skipped on
     * its own.
     */
    private fun setUpView(style: Int, iconTintStyle: Int) {
        val bgColor = style
            .let { DittoColor.fromOrdinalOrNull(it) }
            ?.color

        val iconTintColor = iconTintStyle
            .let { DittoColor.fromOrdinalOrNull(it) }
            ?.color

        // A ColorDrawable is built from the current theme's color on every call. With -1, the
        // existing background is left untouched.
        bgColor?.let { background = ColorDrawable(it) }

        // A tint attribute from XML takes precedence, so the Ditto tint is applied only when none
        // was given.
        if (!attrList.contains(DittoAttrList.AttrNames.TINT) && iconTintColor != null) {
            imageTintList = ColorStateList.valueOf(iconTintColor)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) {
                setUpView(bgColor, iconTintStyle)
            }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        // Stops theme callbacks once the view leaves the window.
        watcher.dispose()
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }
}
