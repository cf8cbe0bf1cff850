/*
 * Backs a spinner with String items, starting from an empty list that is filled later through
 * ArrayAdapter methods. Closed and open rows use the platform spinner layouts, and each open row
 * gets a content description built from a string resource and the item's text.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R

class SweepstakesAmountAdapter(context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mutableListOf()) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return super.getDropDownView(position, convertView, parent).apply {
            // Marks the row as important so screen readers announce the description set below.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // The qualified receiver selects the adapter's context, because a bare context inside
            // apply would resolve to the row view's.
            contentDescription = this@SweepstakesAmountAdapter.context.getString(
                R.string.increase_decrease_coin_amount_by,
                getItem(position)
            )
        }
    }
}
