/*
 * A date entry made of three text fields for month, day and year, with a background that is a
 * state-list drawable rebuilt from the current Ditto theme. The text watchers move the cursor
 * forward as fields fill and back as they empty. The focus listeners and setErrorState set two
 * flags, and onCreateDrawableState uses them to choose which background state shows. The theme
 * subscription opens in init, closes on detach and reopens on reattach. getDate reads the fields
 * into a date, and setText fills them from one, padding month and day to two digits.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.watchTheme
import com.zaldatix.ditto.util.Disposable
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.databinding.ViewDatePickerBinding
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * setBackgroundSelector matches these same arrays, so each state merged here must use the same
     * attribute there.
     */
    private val STATE_INVALID: IntArray = intArrayOf(R.attr.state_invalid)
    private val STATE_FOCUSED: IntArray = intArrayOf(android.R.attr.state_focused)
    private val STATE_DISABLED: IntArray = intArrayOf(R.attr.state_disabled)
    private val STATE_DEFAULT: IntArray = StateSet.WILD_CARD

    // bindings
    private val viewBinding = ViewDatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A new instance is built on every theme change and becomes the view background.
     */
    private var themedBackgroundSelector = StateListDrawable()
    /**
     * This is the theme subscription handle.
     */
    private var watcher: Disposable
    /**
     * Starts true because init already subscribes, so the first onAttachedToWindow does not open a
     * second subscription.
     */
    private var watching = true

    // State variables
    private var isErrorState = false
    private var isFocusedState = false

    private val monthTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewBinding.run {
                // Two characters in the focused month field move the cursor to the end of the day
                // field. The focus check keeps text set in code, while this field lacks focus,
                // from moving focus.
                if (s.length >= 2 && monthEditText.isFocused) {
                    dayEditText.requestFocus()
                    dayEditText.text?.let { dayEditText.setSelection(it.length) }
                }
                // The underline shows only while the field is empty.
                monthUnderline.setVisibleElseGone(s.isEmpty())
            }
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private val dayTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewBinding.run {
                if (s.length >= 2 && dayEditText.isFocused) {
                    yearEditText.requestFocus()
                    yearEditText.text?.let { yearEditText.setSelection(it.length) }
                }
                // Deleting the last day digit steps back to the month field, so backspace carries
                // across fields.
                if (s.isEmpty() && dayEditText.isFocused) {
                    monthEditText.requestFocus()
                    monthEditText.text?.let { monthEditText.setSelection(it.length) }
                }
                dayUnderline.setVisibleElseGone(s.isEmpty())
            }
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private val yearTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewBinding.run {
                // Emptying the focused year field steps back to the end of the day field.
                if (s.isEmpty() && yearEditText.isFocused) {
                    dayEditText.requestFocus()
                    dayEditText.text?.let { dayEditText.setSelection(it.length) }
                }
                yearUnderline.setVisibleElseGone(s.isEmpty())
            }
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    init {
        watcher = Ditto.watchTheme { setBackgroundSelector(it) }
        viewBinding.run {
            monthEditText.addTextChangedListener(monthTextWatcher)
            dayEditText.addTextChangedListener(dayTextWatcher)
            yearEditText.addTextChangedListener(yearTextWatcher)
            // A focus change on any field updates the focused drawable state. When month or day
            // loses focus, a single digit is padded, so 7 becomes 07.
            monthEditText.setOnFocusChangeListener { view, hasFocus ->
                setFocusStates(hasFocus)
                if (!hasFocus) {
                    addZeroInFront(view as EditText)
                }
            }
            dayEditText.setOnFocusChangeListener { view, hasFocus ->
                setFocusStates(hasFocus)
                if (!hasFocus) {
                    addZeroInFront(view as EditText)
                }
            }
            // The year field only updates focus state and is never padded.
            yearEditText.setOnFocusChangeListener { _, hasFocus ->
                setFocusStates(hasFocus)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only if onDetachedFromWindow disposed the earlier watcher.
        if (!watching) {
            watcher = Ditto.watchTheme { setBackgroundSelector(it) }
            watching = true
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops theme updates from rebuilding the background of a view that is off
        // screen.
        watcher.dispose()
        watching = false
        super.onDetachedFromWindow()
    }

    /**
     * Only one extra state is merged, in the order focus, then error, then disabled, so a focused
     * field with an error shows the focused background. The extra slot asked of super holds that
     * one state. With none of the three conditions, the inherited set is returned unchanged.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (!isErrorState && !isFocusedState && isEnabled) {
            return super.onCreateDrawableState(extraSpace)
        }

        val states = super.onCreateDrawableState(1 + extraSpace)
        when {
            isFocusedState -> mergeDrawableStates(states, STATE_FOCUSED)
            isErrorState -> mergeDrawableStates(states, STATE_INVALID)
            !isEnabled -> mergeDrawableStates(states, STATE_DISABLED)
        }
        return states
    }

    /**
     * Refreshes the drawable state only when the flag actually changes.
     */
    fun setErrorState(isErrorState: Boolean) {
        if (this.isErrorState != isErrorState) {
            this.isErrorState = isErrorState
            refreshDrawableState()
        }
    }

    /**
     * The fields' focus listeners call this, as can outside callers.
     */
    fun setFocusStates(isFocused: Boolean) {
        if (isFocusedState != isFocused) {
            isFocusedState = isFocused
            refreshDrawableState()
        }
    }

    /**
     * Replaces any click listener set on the icon earlier.
     */
    fun setIconOnClick(action: () -> Unit) {
        viewBinding.dateAttestationIcon.setOnClickListener {
            action.invoke()
        }
    }

    /**
     * Returns null when any field is empty or not a number, because toInt throws. It also returns
     * null when the numbers form no real date, for example month 02 with day 30. The time part is
     * the clock time at the call.
     */
    fun getDate(): LocalDateTime? {
        return try {
            val date = LocalDate.of(viewBinding.yearEditText.text.toString().toInt(), viewBinding.monthEditText.text.toString().toInt(), viewBinding.dayEditText.text.toString().toInt())
            val time: LocalTime = LocalTime.now()
            LocalDateTime.of(date, time)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Clears focus from all three fields and hands it to the icon, so none of them keeps it.
     */
    private fun clearDateFocus() {
        with(viewBinding) {
            monthEditText.clearFocus()
            dayEditText.clearFocus()
            yearEditText.clearFocus()
            dateAttestationIcon.requestFocus()
        }
    }

    /**
     * Pads only text of exactly one character; empty and two-digit text stay as they are.
     */
    private fun addZeroInFront(view: EditText) {
        val text = view.text.toString()
        if (text.length == 1) view.setText("0$text")
    }

    /**
     * A null dateTime clears all three fields. Otherwise month 3 and day 9 become 03 and 09, and
     * the year is written unpadded.
     */
    fun setText(dateTime: LocalDateTime?) {
        val month: String = dateTime?.month?.value?.toString().orEmpty()
        val day: String = dateTime?.dayOfMonth?.toString().orEmpty()
        val year: String = dateTime?.year?.toString().orEmpty()

        // setText fires the text watchers, so focus may move between fields before clearDateFocus
        // takes it away.
        viewBinding.run {
            monthEditText.setText(month)
            addZeroInFront(monthEditText)
            dayEditText.setText(day)
            addZeroInFront(dayEditText)
            yearEditText.setText(year)
            clearDateFocus()
            yearEditText.hideKeyboard()
        }
    }

    // Region: Theming
    private fun setBackgroundSelector(theme: DittoTheme) {
        // Each theme change builds a fresh selector from drawables tinted with that theme's
        // colors.
        themedBackgroundSelector = StateListDrawable()
        themedBackgroundSelector.addState(STATE_FOCUSED, getFocusedStateDrawable(theme))
        themedBackgroundSelector.addState(STATE_INVALID, getErrorStateDrawable(theme))
        themedBackgroundSelector.addState(STATE_DISABLED, getDisabledStateDrawable(theme))
        // The selector uses the first entry whose state matches, and the wildcard matches
        // everything, so the default must be added last.
        themedBackgroundSelector.addState(STATE_DEFAULT, getDefaultStateDrawable(theme))

        background = themedBackgroundSelector
    }

    private fun getFocusedStateDrawable(theme: DittoTheme): LayerDrawable {
        // The four shadow tints fade toward white. The first keeps 25% of the brand color, and
        // each later one halves what is left, giving 12.5%, 6.25% and 3.125%.
        val fadedColor1 = ColorUtils.blendARGB(theme.colors.brandInteractive, theme.colors.white, 0.75f)
        val fadedColor2 = ColorUtils.blendARGB(fadedColor1, theme.colors.white, 0.5f)
        val fadedColor3 = ColorUtils.blendARGB(fadedColor2, theme.colors.white, 0.5f)
        val fadedColor4 = ColorUtils.blendARGB(fadedColor3, theme.colors.white, 0.5f)
        return changeNestedDrawableColors(R.drawable.bg_round_blueborder_uhc,
            listOf(
                ColorChangeData(R.id.bg_round_blueborder_primary_border, theme.colors.brandInteractive),
                ColorChangeData(R.id.bg_round_blueborder_shadow_1, fadedColor1),
                ColorChangeData(R.id.bg_round_blueborder_shadow_2, fadedColor2),
                ColorChangeData(R.id.bg_round_blueborder_shadow_3, fadedColor3),
                ColorChangeData(R.id.bg_round_blueborder_shadow_4, fadedColor4)
            ))
    }

    private fun getErrorStateDrawable(theme: DittoTheme): LayerDrawable {
        return changeNestedDrawableColors(R.drawable.bg_round_error_state_border_uhc,
            listOf(
                ColorChangeData(R.id.bg_round_error_state_border_color, theme.colors.feedbackDangerDark),
                ColorChangeData(R.id.bg_round_error_state_border_background_color, theme.colors.feedbackDangerLight)
            ))
    }

    private fun getDisabledStateDrawable(theme: DittoTheme): LayerDrawable {
        return changeNestedDrawableColors(R.drawable.bg_round_greyborder_filled_uhc,
            listOf(
                ColorChangeData(R.id.bg_round_greyborder_filled_shadow, theme.colors.neutral2),
                ColorChangeData(R.id.bg_round_greyborder_filled_background, theme.colors.neutral4)
            ))
    }

    private fun getDefaultStateDrawable(theme: DittoTheme): LayerDrawable {
        return changeNestedDrawableColors(R.drawable.bg_round_greyborder_uhc,
            listOf(
                ColorChangeData(R.id.bg_round_greyborder_shadow, theme.colors.neutral2),
                ColorChangeData(R.id.bg_round_greyborder_background_color, theme.colors.white)
            ))
    }

    private fun changeNestedDrawableColors(drawableRes: Int, nestedDrawablesToChange: List<ColorChangeData>): LayerDrawable {
        val drawable = ResourcesCompat.getDrawable(resources, drawableRes, null) as LayerDrawable
        // mutate gives this drawable its own state, so the tints below do not change other
        // drawables loaded from the same resource.
        drawable.mutate()

        // Each listed layer is found by its id, tinted, and set back on the layer list.
        nestedDrawablesToChange.forEach { colorChangeData ->
            val nestedDrawable = drawable.findDrawableByLayerId(colorChangeData.idResToChange)?.apply {
                setTint(colorChangeData.newColor)
            }
            drawable.setDrawableByLayerId(colorChangeData.idResToChange, nestedDrawable)
        }

        return drawable
    }

    /**
     * Pairs a layer id inside the drawable resource with the color that layer is tinted.
     */
    private data class ColorChangeData(val idResToChange: Int, val newColor: Int)
    // EndRegion

    companion object
}
