package com.evdedex.lpdatepicker.utils

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.calendar.views.LPIDateView
import java.text.SimpleDateFormat
import java.util.Locale

// Creates a formatter to display a full date i.e "Wednesday Jun 4, 2014"
// for screen readers as they don't read the date in short format
fun createDayFormatter(locale: Locale): SimpleDateFormat {
    val pattern = "EEEE MMM d, yyyy"
    return SimpleDateFormat(pattern, locale)
}

// Maps the date state to the view's selected, enabled and accessibility state
fun LPCustomDateView.applyDateState(state: LPIDateView.DateState) {
    // Each branch sets only the properties it names; every other property keeps whatever value the
    // view already had.
    when (state) {
        LPIDateView.DateState.START -> {
            isSelected = true
        }

        LPIDateView.DateState.START_END_SAME -> {
            isSelected = true
        }

        LPIDateView.DateState.END -> {
            isSelected = true
        }

        LPIDateView.DateState.MIDDLE -> {
            isSelected = true
        }

        LPIDateView.DateState.SELECTABLE -> {
            isSelected = false
        }

        LPIDateView.DateState.DISABLE -> {
            isEnabled = false
        }

        // HIDDEN is the only state that also removes the view from the accessibility tree.
        LPIDateView.DateState.HIDDEN -> {
            isSelected = false
            isEnabled = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}

fun View.markAsAccessibilityHeading(isHeading: Boolean) {
    when {
        // The platform property exists only from API 28; older versions go through ViewCompat.
        Build.VERSION.SDK_INT >= 28 -> {
            this.isAccessibilityHeading = isHeading
        }
        else -> ViewCompat.setAccessibilityHeading(this, isHeading)
    }
}
