package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One day cell of the calendar; its selected and enabled states follow the day's DateState.
 */
class LPCustomDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LPIDateView
