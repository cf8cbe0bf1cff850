/*
 * Fills a spinner with short state labels and gives each dropdown row a spoken description. The
 * description is the full name at the same index in a parallel array.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class ShippingStateAdapter(
    context: Context,
    stateList: Array<String>,
    private val stateFullNameList: Array<String>,
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stateList) {
    init {
        // The closed spinner uses the simple item layout; the open list uses the dropdown layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // If the full-name array is shorter than the label list, the description is null
            // instead of throwing.
            contentDescription = getStateFullName(position)
        }

    fun getStateFullName(stateIndex: Int): String? {
        return stateFullNameList.getOrNull(stateIndex)
    }
}
