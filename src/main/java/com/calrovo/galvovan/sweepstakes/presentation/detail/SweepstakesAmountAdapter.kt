/*
 * Spinner adapter of strings that starts with an empty list and gives each dropdown row
 * accessibility focus plus a formatted description containing that row's item.
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.calrovo.galvovan.sweepstakes.presentation.R

internal class SweepstakesAmountAdapter(context: Context) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    ArrayList(),
) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * The superclass inflates or recycles the row, so focus and description are set again for
     * every position, including reused views.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            contentDescription = this@SweepstakesAmountAdapter.context.getString(
                R.string.sweepstakes_increase_decrease_coin_amount_by,
                getItem(position)
            )
        }
    }
}
