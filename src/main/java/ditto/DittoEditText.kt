/*
 * An EditText whose background, elevation, text colours and cursor follow the Ditto theme.
 * Construction reads the padding and elevation options. styleView then picks a default, selected
 * or disabled background from isEnabled and isFocused, sets the font and the text and highlight
 * colours, and applies padding; the same pass runs on every theme emission. setViewState lets
 * callers pick one of four states directly, and each state loads a fresh drawable, tints it from
 * the palette and sets the elevation. Background, tint, font, text style and colours yield to
 * matching attributes from the layout, and the theme watcher is disposed on detach and rebuilt on
 * reattach.
 */
package ditto

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.DittoTextTheme
import com.zaldatix.ditto.R
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.model.DittoEditTextStyle
import com.zaldatix.ditto.util.Disposable

import ditto.util.DittoAttrList

@Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
open class DittoEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    /**
     * Read only by setSelectedState; the other states set elevation to 0.
     */
    private var useElevationOnSelectedState = false
    private val attrList = DittoAttrList(attrs)

    /**
     * One drawable resource per state. The error and disabled resources must be layer-lists,
     * because they are cast to LayerDrawable.
     */
    private var selectedStateDrawable = R.drawable.bg_ditto_edit_text_active
    private var errorStateDrawable = R.drawable.bg_ditto_edit_text_error
    /**
     * Layer ids inside the error drawable whose layers receive the dark and light danger colours.
     */
    private var errorStateDark: Int? = R.id.error_border
    private var errorStateLight: Int? = R.id.error_inner
    private var disabledStateDrawable = R.drawable.bg_ditto_edit_text_disabled
    private var disabledStateDark: Int? = R.id.disabled_border
    private var disabledStateLight: Int? = R.id.disabled_inner

    /**
     * Comes from dittoUseOrionPadding, which defaults to true; when false, setOrionPadding leaves
     * the padding alone.
     */
    private var paddingOption = true

    private lateinit var watcher: Disposable

    private var detachedTheme: DittoTheme? = null

    init {
        if (isInEditMode) {
            Ditto.installTheme(SampleTheme.getRallyThemePreview(context))
        }

        // Must run before the first styleView, which reads paddingOption.
        getViewStyle(attrs)

        styleView(dittoTheme.colors, dittoTheme.text)

        watcher = Ditto.watchTheme { styleView(it.colors, it.text) }
    }

    /**
     * Read on each access, so the state methods use the theme current at call time.
     */
    private val dittoTheme
        get() = Ditto.theme

    var dittoUseSelectedStateElevation: Boolean
        get() = useElevationOnSelectedState
        set(value) {
            useElevationOnSelectedState = value
            styleView(dittoTheme.colors, dittoTheme.text)
        }

    /**
     * Unlike styleView, this applies the state whatever background is current.
     */
    fun setViewState(state: DittoEditTextStyle.State) {
        when (state) {
            DittoEditTextStyle.State.DEFAULT -> setDefaultState()
            DittoEditTextStyle.State.SELECTED -> setSelectedState()
            DittoEditTextStyle.State.ERROR -> setErrorState()
            DittoEditTextStyle.State.DISABLED -> setDisabledState()
        }
    }

    private fun setDefaultState() {
        isEnabled = true
        // The tint is set after the swap because setBackgroundTintColor filters whichever
        // background is current.
        changeBackground(ResourcesCompat.getDrawable(resources, defaultStateDrawable, null))
        setBackgroundTintColor(dittoTheme.colors.neutral2)
        ViewCompat.setElevation(this, 0f)
    }

    private fun setSelectedState() {
        isEnabled = true
        changeBackground(ResourcesCompat.getDrawable(resources, selectedStateDrawable, null))
        setBackgroundTintColor(dittoTheme.colors.link)

        if (useElevationOnSelectedState) {
            ViewCompat.setElevation(
                this,
                resources.getDimensionPixelOffset(R.dimen.edit_text_elevation).toFloat()
            )
        } else {
            ViewCompat.setElevation(this, 0f)
        }
    }

    private fun setErrorState() {
        isEnabled = true
        val drawable =
            ResourcesCompat.getDrawable(resources, errorStateDrawable, null) as LayerDrawable
        // mutate keeps the tints below on this instance instead of the drawable state shared with
        // other loads of the same resource.
        drawable.mutate()

        val darkId = errorStateDark
        val lightId = errorStateLight
        // Both layer ids are needed to tint the border and inner layers separately; otherwise one
        // ADD filter covers the whole drawable.
        if (darkId != null && lightId != null) {
            val darkBorder = drawable.findDrawableByLayerId(darkId)
            val lightInner = drawable.findDrawableByLayerId(lightId)
            darkBorder?.setTint(dittoTheme.colors.feedbackDangerDark)
            lightInner?.setTint(dittoTheme.colors.feedbackDangerLight)

            // Ensure the drawables are re-set into the layer drawable
            drawable.setDrawableByLayerId(darkId, darkBorder)
            drawable.setDrawableByLayerId(lightId, lightInner)
        } else {
            drawable.colorFilter = PorterDuffColorFilter(
                dittoTheme.colors.feedbackDangerDark,
                PorterDuff.Mode.ADD
            )
        }

        changeBackground(drawable)
        ViewCompat.setElevation(this, 0f)
    }

    private fun setDisabledState() {
        // styleView also reads isEnabled when it chooses a state, so this flag steers later
        // restyles.
        isEnabled = false
        val drawableIs =
            ResourcesCompat.getDrawable(resources, disabledStateDrawable, null) as LayerDrawable
        drawableIs.mutate()

        val darkId = disabledStateDark
        val lightId = disabledStateLight
        if (darkId != null && lightId != null) {
            val darkBorder = drawableIs.findDrawableByLayerId(darkId)
            val lightInner = drawableIs.findDrawableByLayerId(lightId)
            darkBorder.setTint(dittoTheme.colors.neutral1)
            lightInner.setTint(dittoTheme.colors.neutral4)

            // Ensure the drawables are re-set into the layer drawable
            drawableIs.setDrawableByLayerId(darkId, darkBorder)
            drawableIs.setDrawableByLayerId(lightId, lightInner)
        } else {
            drawableIs.colorFilter = PorterDuffColorFilter(
                dittoTheme.colors.neutral1,
                PorterDuff.Mode.ADD
            )
        }

        changeBackground(drawableIs)
        ViewCompat.setElevation(this, 0f)
    }

    private fun changeBackground(newBackground: Drawable?) {
        // A null drawable leaves the background unchanged, and a background attribute from the
        // layout is never replaced.
        if (newBackground != null) {
            if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND)) {
                background = newBackground
            }
        }
    }

    private fun setOrionPadding() {
        val horizontalPadding =
            resources.getDimensionPixelOffset(R.dimen.edit_text_horizontal_padding)
        val verticalPadding = resources.getDimensionPixelOffset(R.dimen.edit_text_vertical_padding)

        // Relative padding, so start and end follow right-to-left layouts. The values are
        // absolute, so repeated restyles do not add up.
        if (paddingOption) {
            setPaddingRelative(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }
    }

    @Suppress("SameParameterValue")
    private fun setBackgroundTintColor(color: Int) {
        // An explicit backgroundTint in the layout suppresses the theme tint entirely.
        if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND_TINT)) {
            val mode =
                if (!attrList.contains(DittoAttrList.AttrNames.BACKGROUND_TINT_MODE)) {
                    PorterDuff.Mode.ADD
                } else {
                    // With a backgroundTintMode attribute, the view's own mode is reused, falling
                    // back to ADD if it is null.
                    backgroundTintMode ?: PorterDuff.Mode.ADD
                }
            background?.colorFilter = PorterDuffColorFilter(color, mode)
        }
    }

    private fun getViewStyle(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.DittoEditText)
            .apply {
                // Padding defaults to on and selected-state elevation to off when the attributes
                // are absent.
                paddingOption = getBoolean(R.styleable.DittoEditText_dittoUseOrionPadding, true)
                useElevationOnSelectedState = getBoolean(
                    R.styleable.DittoEditText_dittoUseSelectedStateElevation,
                    false
                )
            }
            .recycle()
    }

    private fun styleView(
        colors: DittoColorPalette,
        text: DittoTextTheme
    ) {
        // A state is chosen only when the background is null or an InsetDrawable; other background
        // types are left as they are.
        if (background == null || background is InsetDrawable) {
            if (isEnabled) {
                // An enabled view with focus gets the selected look; without focus it gets the
                // default look.
                if (isFocused) {
                    setSelectedState()
                } else {
                    setDefaultState()
                }
            } else {
                setDisabledState()
            }
        }

        if (!attrList.contains(DittoAttrList.AttrNames.FONT_FAMILY)) {
            typeface = text.body.font
        }

        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_STYLE)) {
            // Reapplies the current typeface with Typeface.NORMAL unless textStyle was set, so the
            // body font shows without bold or italic.
            setTypeface(typeface, Typeface.NORMAL)
        }

        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR)) {
            setTextColor(colors.neutral1)
        }

        if (!attrList.contains(DittoAttrList.AttrNames.TEXT_COLOR_HIGHLIGHT)) {
            // An alpha of 64 out of 255 gives the brand colour at about a quarter opacity.
            highlightColor = ColorUtils.setAlphaComponent(
                colors.brand,
                64
            )
        }

        // textCursorDrawable exists only from API 29, so the cursor keeps its own tint on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textCursorDrawable?.setTint(colors.link)
        }

        // Runs on every restyle, so padding set in code is overwritten while paddingOption is
        // true.
        setOrionPadding()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the watcher disposed on detach, restyling at once only if the theme changed.
        detachedTheme?.let { old ->
            watcher = Ditto.watchTheme(emitCurrentValue = old !== Ditto.theme) { styleView(it.colors, it.text) }
            detachedTheme = null
        }
    }

    override fun onDetachedFromWindow() {
        watcher.dispose()
        // Kept so onAttachedToWindow can compare by reference and skip an immediate restyle when
        // the theme is unchanged.
        detachedTheme = Ditto.theme
        super.onDetachedFromWindow()
    }

    companion object {
        private val defaultStateDrawable = R.drawable.bg_ditto_edit_text
    }
}
